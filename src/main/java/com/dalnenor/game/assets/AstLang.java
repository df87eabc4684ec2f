package com.dalnenor.game.assets;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.region.TextureStringTwoline;
import com.dalnenor.fw.utility.Info;
import com.dalnenor.game.main.R;

import java.util.ArrayList;

public class AstLang {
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
	public static float width_level;
	
	public static TextureString detail_features_08_Ts;
	public static TextureString detail_features_14_Ts;
	public static TextureString detail_features_15_Ts;
	public static TextureString detail_features_17_Ts;
	public static TextureString detail_features_18_Ts;
	public static TextureString detail_features_19_Ts;
	
	public static void load() {
		app_name_Ts			= addList(R.string.app_name, 45);
		lang_help_Ts		= addList(R.string.lang_help, 45);
		lang_credits_Ts		= addList(R.string.lang_credits, 45);
		lang_completed_Ts	= addList(R.string.lang_completed, 45);
		lang_settings_Ts	= addList(R.string.lang_settings, 45);
		lang_pause_Ts		= addList(R.string.lang_pause, 45);
		lang_share_Ts		= addList(R.string.lang_share, 35);
		lang_leaderboards_Ts= addList(R.string.lang_leaderboards, 35);
		lang_achievements_Ts= addList(R.string.lang_achievements, 35);
		lang_retry_Ts		= addList(R.string.lang_retry, 35);
		lang_music_Ts		= addList(R.string.lang_music, 35);
		lang_sound_Ts		= addList(R.string.lang_sound, 35);
		lang_notification_Ts= addList(R.string.lang_notification, 35);
		lang_resume_Ts		= addList(R.string.lang_resume, 35);
		lang_play_Ts		= addList(R.string.lang_play, 35);
		lang_quit_Ts		= addList(R.string.lang_quit, 35);
		lang_level_Ts		= addList(R.string.lang_level, 40);
		width_level			= lang_level_Ts.getWidth(2f, 0.6f);
		lang_close_Ts		= addList(R.string.lang_close, 35);
		lang_reset_Ts		= addList(R.string.lang_reset, 35);
		lang_review_Ts		= addList(R.string.lang_review, 35);
		lang_hiza_games_Ts	= addList(R.string.lang_hiza_games, 35);
		lang_format_Ts		= addList(R.string.lang_format, 35);
		lang_difficulty_Ts	= new TextureString[3];
		lang_difficulty_Ts[0] = addList(R.string.lang_easy,40);
		lang_difficulty_Ts[1] = addList(R.string.lang_normal,40);
		lang_difficulty_Ts[2] = addList(R.string.lang_hard,40);
		lang_gameover_Ts	= addList(R.string.lang_gameover, 45);
		lang_score_Ts		= addList(R.string.lang_score, 40);
		lang_can_not_Ts		= addList(R.string.lang_can_not, 45);
		lang_agree_Ts		= addList(R.string.lang_agree, 35);
		if (Info.isScreenShot) {
			detail_features_08_Ts = addList(R.string.detail_features_08, 40, true, 7.2f, 0.6f);
			detail_features_14_Ts = addList(R.string.detail_features_14, 40, true, 7.2f, 0.6f);
			detail_features_15_Ts = addList(R.string.detail_features_15, 40, true, 7.2f, 0.6f);
			detail_features_17_Ts = addList(R.string.detail_features_17, 40, true, 7.2f, 0.6f);
			detail_features_18_Ts = addList(R.string.detail_features_18, 40, true, 5.7f, 0.6f);
			detail_features_19_Ts = addList(R.string.detail_features_19, 40, true, 5.7f, 0.6f);
		}
	}
	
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
	
	public static TextureString addList(int iText, int size, boolean twoMode, float limit, float lineWidth) {
		return addList(Info.res.getString(iText), size, twoMode, limit, lineWidth);
	}
	
	public static TextureString addList(int iText, int size) {
		return addList(Info.res.getString(iText), size, false, 0f, 0f);
	}
	
	public static void removeList(TextureString tString) {
		if (tString != null) {
			list.remove(tString);
			tString.dispose();
		}
	}
	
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
	
	public static void dispose() {
		int length = list.size();
		for (int i = 0; i < length; i++) {
			list.get(i).dispose();
		}
		list.clear();
	}
	
	public static TextureString[] help_1_Ts;
	public static TextureString[] help_2_Ts;
	
	public static void load_helpTS() {
		help_1_Ts = new TextureString[4];
		help_1_Ts[0] = addList(R.string.help_1_1, 40, true, 4.45f, 0.4f);
		help_1_Ts[1] = addList(R.string.help_1_2, 40, true, 3.76f, 0.4f);
		help_1_Ts[2] = addList(R.string.help_1_3, 40, true, 3.33f, 0.4f);
		help_1_Ts[3] = addList(R.string.help_1_4, 40, true, 5.7f, 0.4f);

		help_2_Ts = new TextureString[4];
		help_2_Ts[0] = addList(R.string.help_2_1, 40, true, 4.42f, 0.4f);
		help_2_Ts[1] = addList(R.string.help_2_2, 40, true, 3.63f, 0.4f);
		help_2_Ts[2] = addList(R.string.help_2_3, 40, true, 5.29f, 0.4f);
		help_2_Ts[3] = addList(R.string.help_2_4, 40, true, 7.2f, 0.5f);
	}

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
