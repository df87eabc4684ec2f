/*
 * Opens Android's share chooser for the game. The shared text is the game's name followed by the
 * message, score and hash tag when they are not empty, and the link, one per line.
 */
package com.dalnenor.fw.input.share;

import android.content.Intent;

import com.dalnenor.fw.utility.Info;

public class Share
{
	public void shareGame(String appName, String message, String score, String hashTag, String url)
	{
		StringBuilder text = new StringBuilder(appName);
		for (String part : new String[] { message, score, hashTag, url })
		{
			if (part.length() > 0)
			{
				text.append("\n").append(part);
			}
		}

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		Info.activity.startActivity(Intent.createChooser(intent, appName));
	}
}
