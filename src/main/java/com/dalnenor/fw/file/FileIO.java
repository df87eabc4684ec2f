/*
 * Gives the game streams for three places: read-only packaged assets, the app's private files
 * directory, and a folder on external storage. Reads of data files prefer the private copy, and
 * every write goes to private storage. A saved file therefore shadows an external file of the same
 * name.
 */
package com.dalnenor.fw.file;

import android.content.res.AssetManager;
import android.os.Environment;

import com.dalnenor.fw.game.GLGame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileIO implements Inf_FileIO
{
	AssetManager	assets;
    String	externalStoragePath;
    String	appDataPath;

    public FileIO (GLGame glGame)
    {
        this.assets = glGame.getAssets();
        this.externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        this.appDataPath = glGame.getFilesDir().getPath() + File.separator;
    }

	@Override
    public InputStream readAsset (String filePath) throws IOException
    {
        return this.assets.open(filePath);
    }

	@Override
    public boolean isExistAsset (String filePath) throws IOException
    {
        // Only the entries directly under the asset root are listed, so filePath is matched
        // against those bare names.
        for (String assetName : this.assets.list(""))
        {
            if (assetName.equals((filePath)))
            {
            	return true;
            }
        }

        return false;
    }

	@Override
    public InputStream readFile (String directoryPath, String filePath) throws IOException
    {
        // アプリ内のファイルを優先する
        if (new File(this.appDataPath + filePath).exists())
        {
            return new FileInputStream(this.appDataPath + filePath);
        }

        // directoryPath is used only for this external fallback; the private lookup uses the bare
        // file name.
        return new FileInputStream(this.externalStoragePath + directoryPath + File.separator + filePath);
    }

	@Override
    public OutputStream writeFile (String filePath) throws IOException
    {
        return new FileOutputStream(this.appDataPath + filePath);
    }
}
