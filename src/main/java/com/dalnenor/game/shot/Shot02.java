/*
 * Renders a fixed screen: a background first, then, under the camera's projection, a panel and
 * caption centred at (4.0, 11.05).
 */
package com.dalnenor.game.shot;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.game.assets.AstBg;
import com.dalnenor.game.assets.AstCmn;
import com.dalnenor.game.assets.AstLang;

public class Shot02 {
	
	public Shot02 () {
	}
	
	public void present (Camera2D cam2d, SpriteBatcher batcher) {
		//--- render wave bg ---
		batcher.beginBatch(AstBg.bg2_Tx);
		batcher.drawSprite(4.0f, 6.4f, 8.0f, 12.8f+0.02f, AstBg.bg2_Rg);
		batcher.endBatch();
		//--- orthogonal projection ---
		cam2d.setViewportAndMatrices();
		//--- render panel ---
		batcher.beginBatch(AstCmn.cmn_Tx);
		//--- orientation ---
		batcher.drawSpriteR(4.0f, 11.05f, 10.0f, 1.3f, 2.0f, 0.75f, AstCmn.bg02_Rg);
		// The batch is closed before the caption is drawn, so the caption lands over the panel
		// rather than under it.
		batcher.endBatch();
		// render text
		AstLang.detail_features_17_Ts.drawSprite(batcher, 4.0f, 11.05f, 7.2f, 0.6f, 2.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				TextureString.Align.Center);
	}
}
