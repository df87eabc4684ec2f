/*
 * Builds the shared fonts, sprite regions and coin animation from one atlas, cmn.png, into static
 * fields that screens read directly. load must run first: it creates cmn_Tx and then cuts each
 * font and region from that one texture object. Assets.reload reloads that same object in place,
 * while Assets.dispose releases it and nulls the field, after which load has to run again before
 * these regions are drawn.
 */
package com.dalnenor.game.assets;

import com.dalnenor.fw.gl.region.Animation;
import com.dalnenor.fw.gl.region.Font;
import com.dalnenor.fw.gl.region.Texture;
import com.dalnenor.fw.gl.region.TextureRegion;
import com.dalnenor.fw.utility.Info;

/**
 * 共通テクスチャ
 */
public class AstCmn {

    /** ファイル名 */
    public static final String FILE_NAME_CMN = "cmn.png";

    //共通
    public static Texture cmn_Tx;                     //共通テクスチャ

    /**
     * All three fonts are cut from cmn_Tx and differ in two constructor arguments and in their
     * glyph replacement and width overrides.
     */
    public static Font font;                          //フォント
    public static Font font2;                         //フォント２
    public static Font font3;                         //ヘルプフォント

    public static TextureRegion etc_title;            //TITLEロゴ
    public static TextureRegion etc_hiza_games;       //メーカーロゴ
    public static TextureRegion white;                //白い背景
    public static TextureRegion icon_Rg;              //アイコン

    //ゲーム画面上部関連
    public static TextureRegion btn_waku_big;         //SCOREボタン「枠のみ」
    public static TextureRegion btn_waku_sml1;        //時間ボタン「枠のみ」
    public static TextureRegion btn_waku_sml2;        //TARGETボタン「枠のみ」
    public static TextureRegion btn_waku_sml3;        //REELボタン「枠のみ」
    public static TextureRegion etc_batu;             //もどるボタン
    public static TextureRegion etc_close;            //閉じるボタン
    public static TextureRegion etc_mask;             //アタリマエマスク
    public static TextureRegion line01;               //アタリマエライン「上のマス」
    public static TextureRegion line02;               //アタリマエライン「下のマス」
    public static TextureRegion bigchance_msg;        //BigChance!!
    public static TextureRegion bonus_msg;            //Bonus!!
    public static TextureRegion score;                //SCORE
    public static TextureRegion level;                //LEVEL
    public static TextureRegion break_msg;            //Break!
    public static TextureRegion slowly_msg;           //Slowly...


    //リールターゲット関連
    public static TextureRegion target;               //ターゲット「狙い」
    /**
     * Uses the same eight cells as block in another order; see load for the mapping.
     */
    public static TextureRegion[] reel;               //リール
    public static TextureRegion hit_action1;          //HIT時の色

    //リール関連
    public static TextureRegion[] block;              //液晶
    public static TextureRegion[] bg;                 //液晶背景
    public static TextureRegion combo;                //コンボ
    public static TextureRegion arrow1;               //矢印{右}
    public static TextureRegion arrow2;               //矢印{左}

    //ボール関連
    public static TextureRegion ball;                 //ボール

    //コインアニメーション
    public static Animation coinAnim;

    //メニュー画面関連
    public static TextureRegion share_Rg;             //シェアボタン
    public static TextureRegion date_header_Rg;       //日付
    public static TextureRegion score_header_Rg;      //スコア
    public static TextureRegion rank_header_Rg;       //ランク
    public static TextureRegion lv_header_Rg;         //レベル
    public static TextureRegion kurukuru;             //くるくる

    public static TextureRegion init_Rg;
    public static TextureRegion replay_Rg;
    public static TextureRegion rate_Rg;
    public static TextureRegion lock_Rg;
    public static TextureRegion notification_Rg;
    public static TextureRegion etc_help;
    public static TextureRegion etc_music;
    public static TextureRegion etc_se;
    public static TextureRegion info_Rg;

    public static TextureRegion etc_exit;
    public static TextureRegion googleMedal_Rg;       // Google Medal
    public static TextureRegion googleRanking_Rg;     // Google Ranking
    public static TextureRegion etc_setting;          // 設定ボタン
    public static TextureRegion timer01;              // Timer1
    public static TextureRegion timer02;              // Timer2

    public static TextureRegion bg01_Rg;             // 背景1
    public static TextureRegion bg02_Rg;             // 背景2
    public static TextureRegion bg03_Rg;             // 背景3

    public static TextureRegion nextA_Rg;               // 次へタグ
    public static TextureRegion hizagames_Rg;
    public static TextureRegion etc_next;             // 次へ（ボタン）

    public static TextureRegion hit_action2;        //HIT時の色
    public static TextureRegion hit_action3;        //HIT時の色

    public static TextureRegion[] stock_off;        // ストック
    public static TextureRegion[] stock_on;         // ストック
    public static TextureRegion[] stock_big;        // ストック


    public static void load() {

        // Created before anything else because every font and region below is cut from this
        // texture.
        cmn_Tx = new Texture(Info.activity, FILE_NAME_CMN);

        font = new Font(cmn_Tx, 0, 738, 16, 1, 40, 48, '0', 2){

            //記号の変換
            @Override
            protected int replaceGlyph(int glyph){
                // These are separate ifs rather than else-if, so a replaced value is tested again
                // by the lines below; that stays harmless only because 59 to 63 never equal '-',
                // '.', '/' or 'v' (45, 46, 47 and 118). A new mapping whose target equals a later
                // tested character would be remapped twice.
                if(glyph == 'x')        {glyph = 59;} //x
                if(glyph == '-')        {glyph = 60;} //-
                if(glyph == '.')        {glyph = 61;} //.
                if(glyph == '/')        {glyph = 62;} ///
                if(glyph == 'v')        {glyph = 63;} //v
                return glyph;
            }

            //記号の幅変換
            @Override
            protected float getGlyphsW(int glyph){
                // Returns 0.6 for ':', '=' and '>' and 1 for every other value. 61 and 62, the
                // values '.' and '/' become above, are the char codes of '=' and '>', so they also
                // land on 0.6 whenever a replaced value reaches this method.
                if( glyph == ':'){  //:
                    return 0.6f;
                }else if( glyph == '='){     //=
                    return 0.6f;
                }else if( glyph == '>'){   //>
                    return 0.6f;
                }else{
                    return 1f;
                }
            }
        };

        font2 = new Font(cmn_Tx, 0, 92, 12, 1, 40, 48, '0', 2){

            //記号の変換
            @Override
            protected int replaceGlyph(int glyph){
                // '.' becomes 58, the char code of ':', which getGlyphsW below narrows to 0.6
                // whenever it receives the replaced value; 'x' becomes 59.
                if(glyph == '.')        {glyph = 58;}
                if(glyph == 'x')        {glyph = 59;}
                return glyph;
            }

            //記号の幅変換
            @Override
            protected float getGlyphsW(int glyph){
                if( glyph == ':'){      //:
                    return 0.6f;
                }else{
                    return 1f;
                }
            }
        };

        font3 = new Font(cmn_Tx, 0, 246, 16, 1, 40, 48, '0', 2){

            //記号の変換
            @Override
            protected int replaceGlyph(int glyph){
                // Same mapping as font2: '.' to 58 and 'x' to 59.
                if(glyph == '.')        {glyph = 58;}
                if(glyph == 'x')        {glyph = 59;}
                return glyph;
            }

            //記号の幅変換
            @Override
            protected float getGlyphsW(int glyph){
                // Only ':' is narrowed here; every other value gets 1.
                if( glyph == ':'){      //:
                    return 0.6f;
                }else{
                    return 1f;
                }
            }
        };

        etc_title = new TextureRegion(cmn_Tx, 0, 859, 510, 163);
        etc_hiza_games = new TextureRegion(cmn_Tx, 0, 788, 326, 59);
        icon_Rg = new TextureRegion(cmn_Tx, 410, 164, 80, 80);

        btn_waku_big = new TextureRegion(cmn_Tx, 0, 410, 162, 162);
        btn_waku_sml1 = new TextureRegion(cmn_Tx, 246, 656, 162, 80);
        btn_waku_sml2 = new TextureRegion(cmn_Tx, 0, 656, 226, 80);
        btn_waku_sml3 = new TextureRegion(cmn_Tx, 0, 574, 326, 80);

        nextA_Rg = new TextureRegion(cmn_Tx, 164, 410, 80, 162);

        // Button icons are 80-wide cells on an 82 step along row y 0: notification 0, etc_next 82,
        // replay 164, etc_exit 246, and so on up to etc_batu at 820, leaving a gap of 2 between
        // cells.
        etc_next = new TextureRegion(cmn_Tx, 82, 0, 80, 80);
        etc_exit = new TextureRegion(cmn_Tx, 246, 0, 80, 80);
        etc_setting = new TextureRegion(cmn_Tx, 328, 0, 80, 80);
        etc_music = new TextureRegion(cmn_Tx, 410, 0, 80, 80);
        etc_se = new TextureRegion(cmn_Tx, 492, 0, 80, 80);
        etc_help = new TextureRegion(cmn_Tx, 574, 0, 80, 80);
        etc_close = new TextureRegion(cmn_Tx, 738, 0, 80, 80);
        etc_batu = new TextureRegion(cmn_Tx, 820, 0, 80, 80);

        // The second icon row at y 82 keeps the same step: info 574, medal 656, share 738.
        share_Rg = new TextureRegion(cmn_Tx, 738, 82, 80, 80);
        googleRanking_Rg	 = new TextureRegion(cmn_Tx, 656, 0, 80, 80);
        googleMedal_Rg	     = new TextureRegion(cmn_Tx, 656, 82, 80, 80);
        notification_Rg	 = new TextureRegion(cmn_Tx, 0, 0, 80, 80);
        info_Rg              = new TextureRegion(cmn_Tx, 574, 82, 80, 80);
        replay_Rg = new TextureRegion(cmn_Tx, 164, 0, 80, 80);

        // Third row at y 164: rate_Rg 0, init_Rg 164, lock_Rg 246, with icon_Rg at 410 set above.
        rate_Rg = new TextureRegion(cmn_Tx, 0, 164, 80, 80);
        hizagames_Rg = new TextureRegion(cmn_Tx, 82, 164, 80, 80);
        init_Rg = new TextureRegion(cmn_Tx, 164, 164, 80, 80);
        lock_Rg = new TextureRegion(cmn_Tx, 246, 164, 80, 80);
        etc_mask = new TextureRegion(cmn_Tx, 822, 330, 76, 76);
        white = new TextureRegion(cmn_Tx, 902, 328, 80, 80);

        // Three 80 by 30 strips side by side on the same 82 step.
        bg01_Rg = new TextureRegion(cmn_Tx, 0, 296, 80, 30);
        bg02_Rg = new TextureRegion(cmn_Tx, 82, 296, 80, 30);
        bg03_Rg = new TextureRegion(cmn_Tx, 164, 296, 80, 30);


        // Each stock array has exactly four entries, so callers index 0 to 3. Off and on cells are
        // 59 wide on a 61 step along y 788: stock_off at x 328, 389, 450 and 511, and stock_on
        // continuing at 572.
        stock_off = new TextureRegion[4];
        stock_off[0] = new TextureRegion(cmn_Tx, 328, 788, 59, 59);
        stock_off[1] = new TextureRegion(cmn_Tx, 389, 788, 59, 59);
        stock_off[2] = new TextureRegion(cmn_Tx, 450, 788, 59, 59);
        stock_off[3] = new TextureRegion(cmn_Tx, 511, 788, 59, 59);

        stock_on = new TextureRegion[4];
        stock_on[0] = new TextureRegion(cmn_Tx, 572, 788, 59, 59);
        stock_on[1] = new TextureRegion(cmn_Tx, 633, 788, 59, 59);
        stock_on[2] = new TextureRegion(cmn_Tx, 694, 788, 59, 59);
        stock_on[3] = new TextureRegion(cmn_Tx, 755, 788, 59, 59);

        stock_big = new TextureRegion[4];
        // stock_big[0] ends the y 788 row at 816; entries 1 to 3 continue on the next row at y 849
        // (788 + 61) starting from x 694.
        stock_big[0] = new TextureRegion(cmn_Tx, 816, 788, 59, 59);
        stock_big[1] = new TextureRegion(cmn_Tx, 694, 849, 59, 59);
        stock_big[2] = new TextureRegion(cmn_Tx, 755, 849, 59, 59);
        stock_big[3] = new TextureRegion(cmn_Tx, 816, 849, 59, 59);





        // Headers and messages are 39 high and stack in rows at y 574, 615 and 697, a step of 41.
        rank_header_Rg = new TextureRegion(cmn_Tx, 440, 574, 126, 39);
        score_header_Rg = new TextureRegion(cmn_Tx, 440, 615, 152, 39);
        lv_header_Rg = new TextureRegion(cmn_Tx, 594, 615, 100, 39);
        date_header_Rg = new TextureRegion(cmn_Tx, 568, 574, 126, 39);

        score = new TextureRegion(cmn_Tx,       440, 655, 126, 39);
        level = new TextureRegion(cmn_Tx,       568, 656, 54, 39);

        break_msg = new TextureRegion(cmn_Tx,  440, 697, 126, 39);
        slowly_msg = new TextureRegion(cmn_Tx, 568, 697, 126, 39);

        bigchance_msg = new TextureRegion(cmn_Tx,  492, 164, 244, 39);
        bonus_msg = new TextureRegion(cmn_Tx, 492, 205, 244, 39);

        // Both lines span 510, the same width as etc_title.
        line01 = new TextureRegion(cmn_Tx, 0, 849, 510, 8);
        line02 = new TextureRegion(cmn_Tx, 0, 82, 510, 8);

        timer01 = new TextureRegion(cmn_Tx, 740, 164, 76, 39);
        timer02 = new TextureRegion(cmn_Tx, 740, 205, 76, 39);

        // The three hit colours are 162 squares from different spots, the same size as
        // btn_waku_big.
        hit_action1 = new TextureRegion(cmn_Tx, 820, 164, 162, 162);
        hit_action2 = new TextureRegion(cmn_Tx, 860, 574, 162, 162);
        hit_action3 = new TextureRegion(cmn_Tx, 696, 574, 162, 162);
        target = new TextureRegion(cmn_Tx, 512, 849, 173, 173);
        kurukuru = new TextureRegion(cmn_Tx, 902, 788, 120, 120);

        combo = new TextureRegion(cmn_Tx, 687, 910, 335, 112);
        arrow1 = new TextureRegion(cmn_Tx, 902, 0, 39, 80);
        arrow2 = new TextureRegion(cmn_Tx, 943, 0, 39, 80);
        ball = new TextureRegion(cmn_Tx, 738, 246, 80, 80);

        // Eight 80 cells on row y 328 in order, so block[k] starts at x = 82 * k; for example
        // block[5] is at 410.
        block = new TextureRegion[8];
        block[0] = new TextureRegion(cmn_Tx, 0, 328, 80, 80);
        block[1] = new TextureRegion(cmn_Tx, 82, 328, 80, 80);
        block[2] = new TextureRegion(cmn_Tx, 164, 328, 80, 80);
        block[3] = new TextureRegion(cmn_Tx, 246, 328, 80, 80);
        block[4] = new TextureRegion(cmn_Tx, 328, 328, 80, 80);
        block[5] = new TextureRegion(cmn_Tx, 410, 328, 80, 80);
        block[6] = new TextureRegion(cmn_Tx, 492, 328, 80, 80);
        block[7] = new TextureRegion(cmn_Tx, 574, 328, 80, 80);

        // reel takes block's cells in the order 2, 1, 3, 5, 4, 6, 0, 7 as separate region objects,
        // so reel[i] shares coordinates with block[i] only for i = 1, 4 and 7.
        reel = new TextureRegion[8];
        reel[0] = new TextureRegion(cmn_Tx, 164, 328, 80, 80);
        reel[1] = new TextureRegion(cmn_Tx, 82, 328, 80, 80);
        reel[2] = new TextureRegion(cmn_Tx, 246, 328, 80, 80);
        reel[3] = new TextureRegion(cmn_Tx, 410, 328, 80, 80);
        reel[4] = new TextureRegion(cmn_Tx, 328, 328, 80, 80);
        reel[5] = new TextureRegion(cmn_Tx, 492, 328, 80, 80);
        reel[6] = new TextureRegion(cmn_Tx, 0, 328, 80, 80);
        reel[7] = new TextureRegion(cmn_Tx, 574, 328, 80, 80);

        // These 76 squares, like etc_mask, start 2 inside an 82-grid cell (656 + 2, 738 + 2, 328 +
        // 2), giving the inner part of an 80 cell.
        bg = new TextureRegion[2];
        bg[0] = new TextureRegion(cmn_Tx, 658, 330, 76, 76);
        bg[1] = new TextureRegion(cmn_Tx, 740, 330, 76, 76);

        // Coin frames come row by row from a 2 by 4 grid with step 41 and size 39, at index i * 4
        // + j; for example frame 5 (i 1, j 1) sits at x 861, y 123, and the array is passed in
        // that order.
        TextureRegion[] frames = new TextureRegion[8];
        int index = 0;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                frames[index] = new TextureRegion(cmn_Tx, 820+j*41, 82+i*41, 39, 39);
                index++;
            }
        }
        coinAnim = new Animation(0.025f, frames);


    }
}
