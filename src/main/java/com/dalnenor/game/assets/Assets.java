/*
 * Loads, reloads and frees the game's assets by delegating to the background, common, language and
 * audio holders; reload and dispose cover only the background and common textures plus language,
 * leaving audio untouched.
 */
package com.dalnenor.game.assets;

public class Assets {

    /**
     * テクスチャのロード
     */
    public static void load() {

        /** 背景 */
        AstBg.load();

        /** 共通 */
        AstCmn.load();

        /** 言語 */
        AstLang.load();

        /** 音系 */
        AstAudio.load();
    }

    /**
     * リロード
     */
    public static void reload() {

        /** 背景 */
        AstBg.bg_Tx.reload();

        /** 共通 */
        AstCmn.cmn_Tx.reload();

        /** 言語 */
        AstLang.reload();
    }

    /**
     * すべてのテクスチャの破棄TODO:使っていないものはnullにする
     */
    public static void dispose() {

        /** 背景 */
        if( AstBg.bg_Tx != null ) {
            AstBg.bg_Tx.dispose();
            // Nulling after disposal makes a second dispose call skip this texture.
            AstBg.bg_Tx = null;
        }

        /** 共通 */
        if( AstCmn.cmn_Tx != null ) {
            AstCmn.cmn_Tx.dispose();
            AstCmn.cmn_Tx = null;
        }

        AstLang.dispose();
    }
}
