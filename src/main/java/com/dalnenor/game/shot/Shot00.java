/*
 * Renders a fixed screen with no state: a background, then, under the camera's projection, a panel
 * sprite and a caption sharing the centre (4.0, 2.05).
 */
package com.dalnenor.game.shot;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.game.assets.AstBg;
import com.dalnenor.game.assets.AstCmn;
import com.dalnenor.game.assets.AstLang;

public class Shot00 {
	
	public Shot00 () {
	}
	
	public void present (Camera2D cam2d, SpriteBatcher batcher) {
		//--- render wave bg ---
		batcher.beginBatch(AstBg.bg2_Tx);
		// The background is drawn before setViewportAndMatrices, so it uses whatever projection is
		// active on entry, not the camera's.
		batcher.drawSprite(4.0f, 6.4f, 8.0f, 12.8f+0.02f, AstBg.bg2_Rg);
		batcher.endBatch();
		//--- orthogonal projection ---
		cam2d.setViewportAndMatrices();
		//--- render panel ---
		batcher.beginBatch(AstCmn.cmn_Tx);
		//--- orientation ---
		batcher.drawSpriteR(4.0f, 2.05f, 10.0f, 1.3f, 2.0f, 0.75f, AstCmn.bg02_Rg);
		batcher.endBatch();
		// render text
		AstLang.detail_features_14_Ts.drawSprite(batcher, 4.0f, 2.05f, 7.2f, 0.6f, 2.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				TextureString.Align.Center);
	}
}
