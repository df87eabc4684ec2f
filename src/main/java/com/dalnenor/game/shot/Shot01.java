/*
 * Renders a fixed screen: a background, then, under the camera's projection, two copies of the
 * same panel sprite at y 8.85 and 3.15, each with its own caption drawn over it.
 */
package com.dalnenor.game.shot;

import com.dalnenor.fw.gl.region.TextureString;
import com.dalnenor.fw.gl.render.Camera2D;
import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.game.assets.AstBg;
import com.dalnenor.game.assets.AstCmn;
import com.dalnenor.game.assets.AstLang;

public class Shot01 {
	
	public Shot01 () {
	}
	
	public void present (Camera2D cam2d, SpriteBatcher batcher) {
		//--- render wave bg ---
		batcher.beginBatch(AstBg.bg2_Tx);
		batcher.drawSprite(4.0f, 6.4f, 8.0f, 12.8f+0.02f, AstBg.bg2_Rg);
		batcher.endBatch();
		//--- orthogonal projection ---
		cam2d.setViewportAndMatrices();
		//--- features ---
		batcher.beginBatch(AstCmn.cmn_Tx);
		// The third argument is -10.0 for this panel and 10.0 for the next, and the captions are
		// shifted to x 3.25 and 4.75, 0.75 either side of the shared centre 4.0.
		batcher.drawSpriteR(4.0f, 8.85f, -10.0f, 1.3f, 2.0f, AstCmn.bg03_Rg);
		batcher.drawSpriteR(4.0f, 3.1499999f, 10.0f, 1.3f, 2.0f, AstCmn.bg03_Rg);
		batcher.endBatch();
		// render text
		AstLang.detail_features_18_Ts.drawSprite(batcher, 3.25f, 8.85f, 5.7f, 0.6f, 2.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				TextureString.Align.Center);
		AstLang.detail_features_19_Ts.drawSprite(batcher, 4.75f, 3.1499999f, 5.7f, 0.6f, 2.0f, 1.0f, 1.0f, 1.0f, 1.0f,
				TextureString.Align.Center);
	}
}
