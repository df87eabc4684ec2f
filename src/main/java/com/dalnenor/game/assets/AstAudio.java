/*
 * Holds the looping background track and the sound effects in shared static fields. load picks the
 * opening track and creates all nine effects, so it must run before playSound is handed one of
 * them. selectMusic swaps tracks by disposing the old one first, and every playback path checks
 * the Settings flag for music or effects before acting.
 */
package com.dalnenor.game.assets;

import com.dalnenor.fw.audio.Inf_Music;
import com.dalnenor.fw.audio.Inf_Sound;
import com.dalnenor.fw.game.Inf_Game;
import com.dalnenor.fw.utility.Info;
import com.dalnenor.game.main.Settings;

public class AstAudio {

    /** BGM */
    public static Inf_Music music;

    /** SE */
    public static Inf_Sound clickSound;
    public static Inf_Sound matchSound;
    public static Inf_Sound swapSound;
    public static Inf_Sound coinSound;
    public static Inf_Sound slotstartSound;
    public static Inf_Sound slotstopSound;
    public static Inf_Sound reachSound;
    public static Inf_Sound hit_sSound;
    public static Inf_Sound hit_bSound;

    /**
     * Info.activity is used as the game object here, so it must be set before load; the opening
     * track may already start playing during this call.
     */
    public static void load() {

        /** BGM読み込み設定 */
        selectMusic(Info.activity, MusicId.opening_bgm);

        /**
         * 効果音読み込み
         */
        clickSound = Info.activity.getAudio().newSound("click.ogg");
        matchSound = Info.activity.getAudio().newSound("match.ogg");
        swapSound = Info.activity.getAudio().newSound("swap.ogg");
        coinSound = Info.activity.getAudio().newSound("coin.ogg");
        slotstartSound = Info.activity.getAudio().newSound("slotstart.ogg");
        slotstopSound = Info.activity.getAudio().newSound("slotstop.ogg");
        reachSound = Info.activity.getAudio().newSound("reach.ogg");
        hit_sSound = Info.activity.getAudio().newSound("hit_s.ogg");
        hit_bSound = Info.activity.getAudio().newSound("hit_b.ogg");
    }



    public enum MusicId {
        game_bgm,                //ゲーム画面
        opening_bgm,             //オープニング画面（TOP画面）
        highscore_bgm,           //ハイスコア画面
    }

    /**
     * BGMの再生処理・読み込み処理
     */
    public static void selectMusic(Inf_Game game, MusicId musicId) {

        /** 以前の音楽解放 */
        if(music != null) {
            // The old track is released before the field is overwritten, so only one music object
            // stays open at a time.
            music.dispose();
        }

        // A null musicId throws here; the opening and high-score screens share music.mp3 and only
        // the game screen uses music2.mp3.
        switch(musicId) {

            case opening_bgm :
                music = game.getAudio().newMusic("music.mp3");  //オープニング画面
                break;

            case game_bgm :
                music = game.getAudio().newMusic("music2.mp3"); //ゲーム
                break;

            case highscore_bgm :
                music = game.getAudio().newMusic("music.mp3");  //ランキング画面
                break;

            // Reached only by a constant with no case above; it falls back to the opening track.
            default:    //デフォルトはオープニング
                music = game.getAudio().newMusic("music.mp3");
                break;
        }

        // Looping is set on every new track, so each screen's music repeats until it is replaced
        // or paused.
        music.setLooping(true);

        //TODO BGM音量の調整
        music.setVolume(1.0f);

        //TODO　もし設定画面からのON/OFFがONなら
        if(Settings.bgmEnabled){
            //BGMを流す
            music.play();
        }
    }

    /**
     * BGMを流す
     */
    public static void playMusic(){
        // Does nothing when music is turned off or no track has been selected yet.
        if(Settings.bgmEnabled){
            if(music != null){
                music.play();
            }
        }
    }

    /**
     * BGMを止める
     */
    public static void pauseMusic(){
        if(Settings.bgmEnabled){
            if(music != null){
                music.pause();
            }
        }
    }

    /**
     * sound must be non-null, so callers can pass one of the fields above only after load has run.
     */
    public static void playSound(Inf_Sound sound) {
        if(Settings.seEnabled){
            //TODO 効果音音量の調整
            sound.play(1.0f);
        }
    }
}
