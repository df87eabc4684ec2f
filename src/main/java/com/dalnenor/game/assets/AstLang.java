/*
 * Builds and keeps every text texture the game draws, each rendered from an Android string
 * resource at a fixed size. load creates the shared menu and game labels, and load_helpTS and
 * remove_helpTS add and drop the help pages on demand. Every texture made through addList also
 * goes into one private list, so reload and dispose can redraw or free all of them in one pass.
 * load has to run after Info.activity and Info.res are set, because every addList call reads them.
 * getString fills "[]" placeholders in a text with given values.
 */
package com.dalnenor.game.assets;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.region.TextureStringTwoline;
import com.dalnenor.fw.utility.Info;
import com.dalnenor.game.main.R;

import java.util.ArrayList;

public class AstLang {
	/**
	 * Holds every texture created through addList, in creation order, so reload and dispose reach
	 * each one; removeList is the only way a single entry leaves it.
	 */
	private static ArrayList<TextureString> list = new ArrayList<TextureString>();
	
	public static TextureString app_name_Ts;
	public static TextureString lang_help_Ts;
	public static TextureString lang_credits_Ts;
	public static TextureString lang_completed_Ts;
	public static TextureString lang_settings_Ts;
	public static TextureString lang_pause_Ts;
	public static TextureString lang_share_Ts;
	public static TextureString lang_leaderboards_Ts;
	public static TextureString lang_achievements_Ts;
	public static TextureString lang_retry_Ts;
	public static TextureString lang_music_Ts;
	public static TextureString lang_sound_Ts;
	public static TextureString lang_notification_Ts;
	public static TextureString lang_resume_Ts;
	public static TextureString lang_play_Ts;
	public static TextureString lang_quit_Ts;
	public static TextureString lang_close_Ts;
	public static TextureString lang_reset_Ts;
	public static TextureString lang_review_Ts;
	public static TextureString lang_hiza_games_Ts;
	public static TextureString lang_format_Ts;
	public static TextureString [] lang_difficulty_Ts;
	public static TextureString lang_gameover_Ts;
	public static TextureString lang_score_Ts;
	public static TextureString lang_level_Ts;
	public static TextureString lang_can_not_Ts;
	public static TextureString lang_agree_Ts;
	/**
	 * Set in load from lang_level_Ts, so it only holds a value once load has run.
	 */
	public static float width_level;
	
	public static TextureString detail_features_08_Ts;
	public static TextureString detail_features_14_Ts;
	public static TextureString detail_features_15_Ts;
	public static TextureString detail_features_17_Ts;
	public static TextureString detail_features_18_Ts;
	public static TextureString detail_features_19_Ts;
	
	public static void load() {
		app_name_Ts			= addList(R.string.app_name, TextureString.SIZE_45);
		lang_help_Ts		= addList(R.string.lang_help, TextureString.SIZE_45);
		lang_credits_Ts		= addList(R.string.lang_credits, TextureString.SIZE_45);
		lang_completed_Ts	= addList(R.string.lang_completed, TextureString.SIZE_45);
		lang_settings_Ts	= addList(R.string.lang_settings, TextureString.SIZE_45);
		lang_pause_Ts		= addList(R.string.lang_pause, TextureString.SIZE_45);
		lang_share_Ts		= addList(R.string.lang_share, TextureString.SIZE_35);
		lang_leaderboards_Ts= addList(R.string.lang_leaderboards, TextureString.SIZE_35);
		lang_achievements_Ts= addList(R.string.lang_achievements, TextureString.SIZE_35);
		lang_retry_Ts		= addList(R.string.lang_retry, TextureString.SIZE_35);
		lang_music_Ts		= addList(R.string.lang_music, TextureString.SIZE_35);
		lang_sound_Ts		= addList(R.string.lang_sound, TextureString.SIZE_35);
		lang_notification_Ts= addList(R.string.lang_notification, TextureString.SIZE_35);
		lang_resume_Ts		= addList(R.string.lang_resume, TextureString.SIZE_35);
		lang_play_Ts		= addList(R.string.lang_play, TextureString.SIZE_35);
		lang_quit_Ts		= addList(R.string.lang_quit, TextureString.SIZE_35);
		lang_level_Ts		= addList(R.string.lang_level, TextureString.SIZE_40);
		// Must stay after the line above, because it measures the texture that line has just
		// built.
		width_level			= lang_level_Ts.getWidth(2f, 0.6f);
		lang_close_Ts		= addList(R.string.lang_close, TextureString.SIZE_35);
		lang_reset_Ts		= addList(R.string.lang_reset, TextureString.SIZE_35);
		lang_review_Ts		= addList(R.string.lang_review, TextureString.SIZE_35);
		lang_hiza_games_Ts	= addList(R.string.lang_hiza_games, TextureString.SIZE_35);
		lang_format_Ts		= addList(R.string.lang_format, TextureString.SIZE_35);
		// Slots 0, 1 and 2 hold easy, normal and hard, so a difficulty index can pick its label
		// straight from the array.
		lang_difficulty_Ts	= new TextureString[3];
		lang_difficulty_Ts[0] = addList(R.string.lang_easy,TextureString.SIZE_40);
		lang_difficulty_Ts[1] = addList(R.string.lang_normal,TextureString.SIZE_40);
		lang_difficulty_Ts[2] = addList(R.string.lang_hard,TextureString.SIZE_40);
		lang_gameover_Ts	= addList(R.string.lang_gameover, TextureString.SIZE_45);
		lang_score_Ts		= addList(R.string.lang_score, TextureString.SIZE_40);
		lang_can_not_Ts		= addList(R.string.lang_can_not, TextureString.SIZE_45);
		lang_agree_Ts		= addList(R.string.lang_agree, TextureString.SIZE_35);
		// The feature captions are two-line textures with their own limit and lineWidth values,
		// and they are only built when Info.isScreenShot is set. Otherwise these fields stay null.
		if (Info.isScreenShot) {
			detail_features_08_Ts = addList(R.string.detail_features_08, TextureString.SIZE_40, true, 7.2f, 0.6f);
			detail_features_14_Ts = addList(R.string.detail_features_14, TextureString.SIZE_40, true, 7.2f, 0.6f);
			detail_features_15_Ts = addList(R.string.detail_features_15, TextureString.SIZE_40, true, 7.2f, 0.6f);
			detail_features_17_Ts = addList(R.string.detail_features_17, TextureString.SIZE_40, true, 7.2f, 0.6f);
			detail_features_18_Ts = addList(R.string.detail_features_18, TextureString.SIZE_40, true, 5.7f, 0.6f);
			detail_features_19_Ts = addList(R.string.detail_features_19, TextureString.SIZE_40, true, 5.7f, 0.6f);
		}
	}
	
	/**
	 * Every overload ends here. twoMode picks TextureStringTwoline, which gets limit and
	 * lineWidth, while a plain TextureString ignores both values. The new texture is added to the
	 * list before it is returned, so later reload and dispose calls cover it.
	 */
	public static TextureString addList(String sText, int size, boolean twoMode, float limit, float lineWidth) {
		TextureString tString;
		if (twoMode) {
			tString = new TextureStringTwoline(Info.activity, sText, size, limit, lineWidth);
		} else {
			tString = new TextureString(Info.activity, sText, size);
		}
		list.add(tString);
		return tString;
	}
	
	public static TextureString addList(String sText, int size) {
		return addList(sText, size, false, 0f, 0f);
	}
	
	/**
	 * Resolves the resource id to its text through Info.res before the texture is built.
	 */
	public static TextureString addList(int iText, int size, boolean twoMode, float limit, float lineWidth) {
		return addList(Info.res.getString(iText), size, twoMode, limit, lineWidth);
	}
	
	public static TextureString addList(int iText, int size) {
		return addList(Info.res.getString(iText), size, false, 0f, 0f);
	}
	
	/**
	 * A null argument is ignored, so slots that were never loaded can be passed in. A texture that
	 * is removed is also disposed here, so the caller must not draw it afterward.
	 */
	public static void removeList(TextureString tString) {
		if (tString != null) {
			list.remove(tString);
			tString.dispose();
		}
	}
	
	/**
	 * Replaces each "[]" in turn with the next item, left to right. For example, "Level [] of []"
	 * with {"3", "10"} gives "Level 3 of 10". Items left over once no "[]" remains are dropped by
	 * the break. With fewer items than placeholders the extra "[]" stay in the text, and a null
	 * items array returns str unchanged.
	 */
	public static String getString(String str, String [] items) {
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (str.lastIndexOf("[]") >= 0) {
					str = str.replaceFirst("\\[\\]", items[i]);
				} else {
					break;
				}
			}
		}
		return str;
	}
	
	public static String getString(int iText, String [] items) {
		return AstLang.getString(Info.res.getString(iText), items);
	}
	
	/**
	 * Redraws each registered texture in place in list order, keeping the same objects, so the
	 * static fields stay valid afterward.
	 */
	public static void reload() {
		int length = list.size();
		for (int i = 0; i < length; i++) {
			if (list.get(i) instanceof TextureStringTwoline) {
				((TextureStringTwoline)list.get(i)).reload();
			} else {
				list.get(i).reload();
			}
		}
	}
	
	/**
	 * Frees every texture and empties the list. The static fields still point at the disposed
	 * objects, so load has to run again before anything is drawn.
	 */
	public static void dispose() {
		int length = list.size();
		for (int i = 0; i < length; i++) {
			list.get(i).dispose();
		}
		list.clear();
	}
	
	public static TextureString[] help_1_Ts;
	public static TextureString[] help_2_Ts;
	
	/**
	 * Each page string gets its own two-line width limit. Calling this twice without remove_helpTS
	 * leaves the first set of textures in the list.
	 */
	public static void load_helpTS() {
		help_1_Ts = new TextureString[4];
		help_1_Ts[0] = addList(R.string.help_1_1, TextureString.SIZE_40, true, 4.45f, 0.4f);
		help_1_Ts[1] = addList(R.string.help_1_2, TextureString.SIZE_40, true, 3.76f, 0.4f);
		help_1_Ts[2] = addList(R.string.help_1_3, TextureString.SIZE_40, true, 3.33f, 0.4f);
		help_1_Ts[3] = addList(R.string.help_1_4, TextureString.SIZE_40, true, 5.7f, 0.4f);

		help_2_Ts = new TextureString[4];
		help_2_Ts[0] = addList(R.string.help_2_1, TextureString.SIZE_40, true, 4.42f, 0.4f);
		help_2_Ts[1] = addList(R.string.help_2_2, TextureString.SIZE_40, true, 3.63f, 0.4f);
		help_2_Ts[2] = addList(R.string.help_2_3, TextureString.SIZE_40, true, 5.29f, 0.4f);
		help_2_Ts[3] = addList(R.string.help_2_4, TextureString.SIZE_40, true, 7.2f, 0.5f);
	}

	/**
	 * Expects load_helpTS to have run; the arrays are nulled after their textures are removed from
	 * the list and disposed.
	 */
	public static void remove_helpTS() {
		AstLang.removeList(help_1_Ts[0]);
		AstLang.removeList(help_1_Ts[1]);
		AstLang.removeList(help_1_Ts[2]);
		AstLang.removeList(help_1_Ts[3]);
		help_1_Ts = null;

		AstLang.removeList(help_2_Ts[0]);
		AstLang.removeList(help_2_Ts[1]);
		AstLang.removeList(help_2_Ts[2]);
		AstLang.removeList(help_2_Ts[3]);
		help_2_Ts = null;
	}
}
