/*
 * Keeps the background textures and the regions cut from them. setBackgroundTexture and
 * setBackgroundTexture2 replace a texture, disposing the previous one, and load then builds the
 * regions from whatever the texture fields hold at that moment, so a texture has to be set before
 * load for its region to be built on it.
 */
package com.dalnenor.game.assets;

import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.fw.gl.region.TextureRegion;
import com.dalnenor.fw.utility.Info;

public class AstBg {

    /** ファイル名 */
    public static final String FILE_NAME_BG_NOTHING = "bg_nothing.png";
    public static final String FILE_NAME_BG_OPTION = "bg_option.png";
    public static final String FILE_NAME_BG_HELP1 = "bg_help_1.png";  //背景（ヘルプ1ページ）
    public static final String FILE_NAME_BG_HELP2 = "bg_help_2.png";  //背景（ヘルプ2ページ）
    public static final String FILE_NAME_BG_MAINMENU = "bg_mainmenu.png";

    public static final String FILE_NAME_BG_SHOT01 = "Shot1.png";
    public static final String FILE_NAME_BG_SHOT02 = "Shot2.png";
    public static final String FILE_NAME_BG_SHOT03 = "Shot3.png";
    public static final String FILE_NAME_BG_SHOT04 = "Shot4.png";

    //背景関連
    public static Texture bg_Tx;         //背景テクスチャ
    public static TextureRegion bg_Rg;   //背景テクスチャリージョン

    public static Texture bg2_Tx;         //背景テクスチャ
    public static TextureRegion bg2_Rg;   //背景テクスチャリージョン


    public static void load() {

        // Reads bg_Tx as it is now; replacing the texture later leaves this region built on the
        // earlier object until load runs again.
        bg_Rg = new TextureRegion(bg_Tx, 0, 0, 397, 511);

        // The second background region is built only in screenshot mode.
        if( Info.isScreenShot ) {
            bg2_Rg = new TextureRegion(bg2_Tx, 0, 0, 639, 1023);
        }
    }

    /**
     * テクスチャを破棄して新しいテクスチャを登録
     * @param info_fileName ファイル名
     */
    public static void setBackgroundTexture(final String info_fileName) {

        if(bg_Tx != null){
            bg_Tx.dispose();
        }

        bg_Tx = new Texture(Info.activity, info_fileName);
        // Requests a garbage collection after the old texture has been released.
        System.gc();
    }

    public static void setBackgroundTexture2(final String info_fileName) {

        if(bg2_Tx != null){
            bg2_Tx.dispose();
        }

        bg2_Tx = new Texture(Info.activity, info_fileName);
        System.gc();
    }
}
