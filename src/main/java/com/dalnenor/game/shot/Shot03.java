/*
 * Renders a fixed in-game view: a background, then score and level readouts with their labels and
 * a difficulty label around y 12, all before the camera applies its projection. After that come a
 * panel and a caption under the camera's projection.
 */
package com.dalnenor.game.shot;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.game.assets.AstBg;
import com.dalnenor.game.assets.AstCmn;
import com.dalnenor.game.assets.AstLang;

public class Shot03 {
	
	String scoreString;
	String levelString;
	
	public Shot03 () {
		// Fixed values that present draws; nothing in this class changes them.
		scoreString = "6950";
		levelString = "3";
	}
	
	public void present (Camera2D cam2d, SpriteBatcher batcher) {
		//--- render wave bg ---
		batcher.beginBatch(AstBg.bg2_Tx);
		batcher.drawSprite(4.0f, 6.4f, 8.0f, 12.8f+0.02f, AstBg.bg2_Rg);
		batcher.endBatch();
		//--- render hud ---
		batcher.beginBatch(AstCmn.cmn_Tx);
		// score
		AstCmn.font.drawTextR(batcher, scoreString, 2.3f, 12.05f, 0.256f, 0.4f);
		// level
		AstCmn.font.drawTextR(batcher, levelString, 4.8f, 12.05f, 0.256f, 0.4f);
		batcher.endBatch();
		// render labels
		AstLang.lang_score_Ts.drawSprite(batcher, 1.15f, 12.55f, 2.3f, 0.48f, 1.0f, 0.52f, 0.39f, 1.0f,
				TextureString.Align.Left);
		AstLang.lang_level_Ts.drawSprite(batcher, 3.65f, 12.55f, 2.3f, 0.48f, 1.0f, 0.52f, 0.39f, 1.0f,
				TextureString.Align.Left);
		// Always uses difficulty entry 1, whatever any setting holds, right-aligned at x 6.4.
		AstLang.lang_difficulty_Ts[1].drawSprite(batcher, 6.4f, 12.3f, 2.8f, 0.6f, 0.98f, 0.98f, 0.98f, 1.0f,
				TextureString.Align.Right);
		//--- orthogonal projection ---
		cam2d.setViewportAndMatrices();
		//--- features ---
		batcher.beginBatch(AstCmn.cmn_Tx);
		// Panel and caption share the centre (4.0, 0.85), so the text sits on the panel.
		batcher.drawSpriteR(4.0f, 0.84999996f, 10.0f, 1.3f, 2.0f, AstCmn.bg01_Rg);
		batcher.endBatch();
		AstLang.detail_features_15_Ts.drawSprite(batcher, 4.0f, 0.84999996f, 7.2f, 0.6f, 2.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				TextureString.Align.Center);
	}
}
