/*
 * Renders a fixed high-score screen: a background, half-transparent strips at y 12.2 and 0.65, a
 * ten-row table with column headers, close, share, review and play buttons with captions, and
 * last, under the camera's projection, a panel with a caption. The constructor builds the buttons,
 * icon and row strings once; present only reads them, plus User.ranking, User.level and
 * Settings.selDifficult to choose a highlighted row.
 */
package com.dalnenor.game.shot;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.object.Button;
import com.dalnenor.fw.object.StaticObject;
import com.dalnenor.game.assets.AstBg;
import com.dalnenor.game.assets.AstCmn;
import com.dalnenor.game.assets.AstLang;
import com.dalnenor.game.main.Settings;
import com.dalnenor.game.main.User;

public class Shot04 {
	
	Button closeButton;
	Button shareButton;
	Button reviewButton;
	Button playButton;
	StaticObject icon;
	
	/**
	 * Ten ready-made table rows, index 0 being rank 1; present draws them in reverse, so index 9
	 * is placed at the lowest y.
	 */
	String[] highScores;
	
	public Shot04 () {
		icon = new StaticObject(0.6f, 12.2f, 0.9f, 0.9f);
		
		// Close, share and review sit in one line at y 12.33 with x 7.5, 6.45 and 5.4, spaced 1.05
		// apart; play sits apart at (4.0, 3.217).
		closeButton = new Button(7.5f, 12.33f, 1.0f, 1.5f);
		closeButton.outHeight = 1.0f;
		shareButton = new Button(6.45f, 12.33f, 1.0f, 1.5f);
		shareButton.outHeight = 1.0f;
		reviewButton = new Button(5.4f, 12.33f, 1.0f, 1.5f);
		reviewButton.outHeight = 1.0f;
		playButton = new Button(4.0f, 3.217f, 2.0f, 2.0f);
		
		//--- initialize highScores ---
		highScores = new String[10];
		
		// Each row joins rank, score, level, date and time with single spaces. The rank prefix is
		// typed as three characters (" 1 " up to "10 "), and scores and levels go through
		// Settings.addSp with widths 7 and 2, so the columns line up under the headers.
		highScores[0] = " 1 " + Settings.addSp("145190", 7) + " " + Settings.addSp("12", 2) + " "
				+ Settings.dateFormat("2017/04/07", Settings.yyyymmdd) + " "
				+ Settings.timeFormat("17:18", Settings.hhmm);
		highScores[1] = " 2 " + Settings.addSp("117236", 7) + " " + Settings.addSp("10", 2) + " "
				+ Settings.dateFormat("2017/06/15", Settings.yyyymmdd) + " "
				+ Settings.timeFormat("11:20", Settings.hhmm);
		highScores[2] = " 3 " + Settings.addSp("105862", 7) + " " + Settings.addSp("10", 2) + " "
				+ Settings.dateFormat("2017/01/18", Settings.yyyymmdd) + " "
				+ Settings.timeFormat("14:05", Settings.hhmm);
		highScores[3] = " 4 " + Settings.addSp("89257", 7) + " " + Settings.addSp("9", 2) + " "
				+ Settings.dateFormat("2017/07/22", Settings.yyyymmdd) + " "
				+ Settings.timeFormat("22:48", Settings.hhmm);
		highScores[4] = " 5 " + Settings.addSp("72185", 7) + " " + Settings.addSp("8", 2) + " "
				+ Settings.dateFormat("2017/05/30", Settings.yyyymmdd) + " "
				+ Settings.timeFormat("21:14", Settings.hhmm);
		highScores[5] = " 6 " + Settings.addSp("70518", 7) + " " + Settings.addSp("8", 2) + " "
				+ Settings.dateFormat("2017/02/07", Settings.yyyymmdd) + " "
				+ Settings.timeFormat("18:28", Settings.hhmm);
		highScores[6] = " 7 " + Settings.addSp("65638", 7) + " " + Settings.addSp("7", 2) + " "
				+ Settings.dateFormat("2017/04/12", Settings.yyyymmdd) + " "
				+ Settings.timeFormat("22:52", Settings.hhmm);
		highScores[7] = " 8 " + Settings.addSp("60433", 7) + " " + Settings.addSp("6", 2) + " "
				+ Settings.dateFormat("2017/05/28", Settings.yyyymmdd) + " "
				+ Settings.timeFormat("19:41", Settings.hhmm);
		highScores[8] = " 9 " + Settings.addSp("41527", 7) + " " + Settings.addSp("5", 2) + " "
				+ Settings.dateFormat("2017/10/10", Settings.yyyymmdd) + " "
				+ Settings.timeFormat("20:34", Settings.hhmm);
		highScores[9] = "10 " + Settings.addSp("40389", 7) + " " + Settings.addSp("5", 2) + " "
				+ Settings.dateFormat("2017/09/04", Settings.yyyymmdd) + " "
				+ Settings.timeFormat("24:05", Settings.hhmm);
	}
	
	public void present (Camera2D cam2d, SpriteBatcher batcher) {
		float casePosY, caseWidth;
		//--- top bg ---
		batcher.beginBatch(AstBg.bg_Tx);
		// Uses AstBg.bg_Tx rather than the bg2 texture the other screens use, spanning y 1.49 to
		// 12.81.
		batcher.drawSprite(4.0f, 7.15f, 8.0f, 11.3f+0.02f, AstBg.bg_Rg);
		batcher.endBatch();
		//--- panel bg ---
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSprite(4.0f, 12.2f, 8.0f, 1.2f, 1.0f, 1.0f, 1.0f, 0.5f, AstCmn.etc_mask);
		batcher.drawSprite(4.0f, 0.65f, 8.0f, 1.3f, 1.0f, 1.0f, 1.0f, 0.5f, AstCmn.etc_mask);
		batcher.endBatch();
		
		//--- hi score board ---
		batcher.beginBatch(AstCmn.cmn_Tx);
		batcher.drawSpriteObj(icon, AstCmn.block[3]);
		// score list bg
		batcher.drawSprite(4.0f, 7.732f, 8.0f, 6.2040005f, 1.0f, 1.0f, 1.0f, 0.5f, AstCmn.etc_mask);
		// scores texts, drawn from the bottom row upwards
		float posY = 5.35f;
		// Starting at 5.35 and stepping 0.48, the ten rows end at 5.35 + 9 × 0.48 = 9.67 for rank
		// 1, and posY leaves the loop at 10.15, one row higher, where the header is drawn.
		for (int i = highScores.length - 1; i >= 0; i--) {
			// A row is highlighted only when its index equals User.ranking and the selected
			// difficulty equals User.level's. The highlight is drawn before the text so the text
			// stays on top, and its 0.48 height equals the row step.
			if (i == User.ranking && Settings.selDifficult == User.level.difficult) {
				// render current highlight
				batcher.drawSprite(4.0f, posY, 7.04f, 0.48f, 0.98f, 0.98f, 0.78f, 1.0f, AstCmn.white);
			}
			// render highscore texts
			AstCmn.font.drawTextL(batcher, highScores[i], 0.68f, posY, 0.23040001f, 0.36f,
					1.0f, 1.0f, 1.0f, 1.0f);
			posY += 0.48000002f;
		}
		//--- highscore header ---
		casePosY = posY;
		// rank
		caseWidth = 0.92160004f;
		// Header cells step in units of 0.2304, the width argument given to drawTextL, from the
		// text start 0.68. Rank is centred 2 units in (1.1408) and 4 units wide; score is 7.5
		// units in (2.408) and 5 wide; level is 12 units in; date is 16 units in.
		batcher.drawSprite(1.1408f, casePosY, caseWidth, 0.4f, AstCmn.rank_header_Rg);
		// score
		caseWidth = 1.1520001f;
		batcher.drawSprite(2.408f, casePosY, caseWidth, 0.4f, AstCmn.score_header_Rg);
		// level
		caseWidth = 0.6912f;
		batcher.drawSprite(3.4448001f, casePosY, caseWidth, 0.4f, AstCmn.lv_header_Rg);
		// date
		caseWidth = 0.92160004f;
		batcher.drawSprite(4.3664002f, casePosY, caseWidth, 0.4f, AstCmn.date_header_Rg);
		// x button
		batcher.drawSpriteObj(closeButton, AstCmn.etc_close, 0.75f, 1.0f, 1.0f, 1.0f, 1.0f);
		// share button
		batcher.drawSpriteObj(shareButton, AstCmn.share_Rg, 0.75f, 1.0f, 1.0f, 1.0f, 1.0f);
		// rate button
		batcher.drawSpriteObj(reviewButton, AstCmn.rate_Rg, 0.75f, 1.0f, 1.0f, 1.0f, 1.0f);
		// render play button
		batcher.drawSpriteObj(playButton, AstCmn.btn_waku_big, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
		// render button icon
		batcher.drawSpriteObj(playButton, AstCmn.etc_next, 0.75f, 1.0f, 1.0f, 1.0f, 1.0f);
		// Captions are drawn after this batch ends, so they land over the button sprites.
		batcher.endBatch();
		// difficulty label
		AstLang.lang_difficulty_Ts[1].drawSprite(batcher, 2.9699998f, 12.2f, 3.54f,
				0.6f, 1.0f, 1.0f, 1.0f, 1.0f, TextureString.Align.Left);
		// button labels
		AstLang.lang_close_Ts.drawSprite(batcher, closeButton, false, 1.0f, 1.0f, 1.0f, 1.0f, TextureString.Align.Center);
		AstLang.lang_review_Ts.drawSprite(batcher, reviewButton, false, 1.0f, 1.0f, 1.0f, 1.0f, TextureString.Align.Center);
		AstLang.lang_share_Ts.drawSprite(batcher, shareButton, false, 1.0f, 1.0f, 1.0f, 1.0f, TextureString.Align.Center);
		// The play caption sits 1.28 below the button centre, outside the button frame.
		AstLang.lang_play_Ts.drawSprite(batcher, playButton.position.x, playButton.position.y - 1.28f,
				1.92f, 0.57600003f, 1.0f, 1.0f, 1.0f, 1.0f, TextureString.Align.Center);
		
		//--- orthogonal projection ---
		cam2d.setViewportAndMatrices();
		//--- render panel ---
		batcher.beginBatch(AstCmn.cmn_Tx);
		//--- orientation ---
		batcher.drawSpriteR(4.0f, 0.84999996f, 10.0f, 1.3f, 2.0f, AstCmn.bg01_Rg);
		batcher.endBatch();
		// render text
		AstLang.detail_features_08_Ts.drawSprite(batcher, 4.0f, 0.84999996f, 7.2f, 0.6f, 2.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				TextureString.Align.Center);
	}
}
