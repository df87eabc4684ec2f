/*
 * Keeps the game's settings, five ten-entry high-score tables and play counters as static state,
 * and saves them to one file and loads them back. The static initializer resets everything, `load`
 * then overwrites it from the file, and `save` writes nothing until `load` has run once. After a
 * load, `save` is called with the latest state, including after scores or achievements are sent
 * through `Info`. The fields are read in a fixed line order and every value passes through
 * `Cryptographer.checkSumAdd`, so a checksum at the end of the file can show that it was altered.
 */
package com.dalnenor.game.main;

import com.dalnenor.fw.file.Inf_FileIO;
import com.dalnenor.fw.utility.Cryptographer;
import com.dalnenor.fw.utility.Info;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/*=============================================================================
    Setting/Record
=============================================================================*/
public class Settings {
    /* - Setting - */
    public static boolean bgmEnabled;
    public static boolean seEnabled;
    public static boolean notificationEnabled;
    public static int selDifficult;
    
    /* - Record - */
    public static final Record[][] records = new Record[5][10];
    /**
     * One table entry; `toString` gives a fixed-width row whose date and time follow the current
     * locale patterns in `yyyymmdd` and `hhmm`.
     */
    public static class Record {
        public int highscore, level;
        public String recordedDay;
        public boolean isSubmit;
        public Record(){highscore=0; level=0;
            // The default timestamp uses the same "yyyy/MM/dd HH:mm" layout as `addScore`, so
            // `toString` can cut characters 0-10 for the date and 11-16 for the time.
            recordedDay = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    .format(new Date()) + " 00:00"; isSubmit=true;}
        public Record(int p, int l, String d, boolean s) {highscore=p;level=l;recordedDay=d;isSubmit=s;}
        /**
         * The score is padded to 7 characters, which matches the 9999999 cap in `addScore`, and
         * the level is padded to 2.
         */
        @Override public String toString() {return
                   addSp(String.valueOf(highscore), 7) +" "+ addSp(String.valueOf(level), 2) +" "+
                   dateFormat(recordedDay.substring( 0,10), yyyymmdd) +" "+
                   timeFormat(recordedDay.substring(11,16), hhmm)    ;
        }
    }
    
    /* - Others - */
    public static final float WORLD_WIDTH = 8f, WORLD_HEIGHT = 12.8f;          // (0.8:1.28=0.625) WIDTH_1:HEIGHT_1
    /**
     * The three leaderboards are indexed by table row, so `retrySubmitScore` only walks rows 0 to
     * 2; rows 3 and 4 have no leaderboard.
     */
    public static final int[] LB = {R.string.leaderboard_easy,
                                    R.string.leaderboard_normal,
                                    R.string.leaderboard_hard};
    public static boolean evaluateMsgEnabled;
    public static int evaluateMsgCount;
    public static boolean firstBonus;
    public static int playGameCount;
    public static int playDayCount;
    public static String countedDate;
    public static final String HIZA_GAMES_URL = "https://play.google.com/store/apps/dev?id=0000000000000000000";
    public static final String MARKET_URL = "https://play.google.com/store/apps/details?id=com.dalnenor.game.main";
    /**
     * The year is taken once, when the class loads.
     */
    public static String yyyy = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
    public static String yyyymmdd, hhmm;
    public static final Random rand = new Random();
    /**
     * This is set only in `load`'s finally block, so a `save` that runs before any load cannot
     * replace the stored file with freshly reset defaults.
     */
    static boolean isSaveOK = false;                // Prevent over-write
    private static final String filePath = ".hizagames", file = ".combo3";
    private static final int SAVE_FORMAT_VERSION = 4;
    
    static { init(false); }
    
    /**
     * `isFirstTime` only affects `evaluateMsgEnabled`; everything else is reset the same way in
     * both cases.
     */
    public static void init(boolean isFirstTime) {
        clearScore();
        clearSetting(isFirstTime);
    }
    public static void clearScore() {
        // New `Record` objects are created rather than existing ones being changed, because
        // `addScore` shifts references within a row and `load` writes into whatever objects are
        // present.
        for(int y=0; y<5; y++) {
        for(int x=0; x<10; x++) {records[y][x] = new Record();}}
    }
    public static void clearSetting(boolean isFirstTime) {
        bgmEnabled = true;
        seEnabled = true;
        notificationEnabled = true;
        // On a reset that is not the first one, debug builds flip this flag, and that includes the
        // static initializer's call.
        if(isFirstTime) evaluateMsgEnabled = true;
        else if(Info.isDebugMode) evaluateMsgEnabled = !evaluateMsgEnabled;
        evaluateMsgCount = 0;
        firstBonus = false;
        playGameCount = 0;
        playDayCount = 0;
        countedDate = "20160301";
        
        // Sub method
        yyyymmdd = Info.res.getString(R.string.lang_date);
        hhmm     = Info.res.getString(R.string.lang_time);
    }
    
    // Save
       // 0:bgm, 1:se, 2:notification, 3:evaluateMsg, 4:evaluateMsgCount, 5:playGameCount, 6:playDayCount,
       // 7:countedPlayDay, 8:yyyymmddStyle, 9:hhmmStyle, Records[5][10][4]
    public static void load(Inf_FileIO fileIO) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(fileIO.readFile(filePath, file)));
            int saveFormatVersion = 0;
            String line1st = "", key = "";
            line1st = br.readLine();
            if(line1st.length() == 1) {                
                saveFormatVersion = Integer.parseInt(line1st);
                   // don't need line2nd
            } else {
                key = Cryptographer.decrypt("hogehoge", line1st);
                saveFormatVersion = Integer.parseInt(
                        Cryptographer.decrypt(key, br.readLine()));
                // This must be reset before the first field is read; otherwise the sum from an
                // earlier load or save would be carried into the comparison.
                Cryptographer.checkSum = 0;
            }
            switch(saveFormatVersion){
            case 4:
                bgmEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(br.readLine()));
                seEnabled  = Boolean.parseBoolean(Cryptographer.checkSumAdd(br.readLine()));
                notificationEnabled  = Boolean.parseBoolean(Cryptographer.checkSumAdd(br.readLine()));
                evaluateMsgEnabled   = Boolean.parseBoolean(Cryptographer.checkSumAdd(br.readLine()));
                evaluateMsgCount     = Integer.parseInt(Cryptographer.checkSumAdd(br.readLine()));
                firstBonus = false;
                playGameCount = Integer.parseInt(Cryptographer.checkSumAdd(br.readLine()));
                playDayCount  = Integer.parseInt(Cryptographer.checkSumAdd(br.readLine()));
                countedDate = Cryptographer.checkSumAdd(br.readLine());
                yyyymmdd    = Cryptographer.checkSumAdd(br.readLine());
                hhmm        = Cryptographer.checkSumAdd(br.readLine());
                for(int y=0; y<5; y++) {
                for(int x=0; x<10; x++) {
                    records[y][x].highscore = Integer.parseInt(Cryptographer.checkSumAdd(br.readLine()));
                    records[y][x].level     = Integer.parseInt(Cryptographer.checkSumAdd(br.readLine()));
                    records[y][x].recordedDay  = Cryptographer.checkSumAdd(br.readLine());
                    records[y][x].isSubmit     = Boolean.parseBoolean(Cryptographer.checkSumAdd(br.readLine()));
                }}
                break;
            case 3:
                bgmEnabled = Boolean.parseBoolean(Cryptographer.checkSumAdd(br.readLine()));
                // Format 3 keeps a line here that has no matching field. It is still added to the
                // checksum, so the total matches what was written.
                Cryptographer.checkSumAdd(br.readLine());
                seEnabled  = Boolean.parseBoolean(Cryptographer.checkSumAdd(br.readLine()));
                Cryptographer.checkSumAdd(br.readLine());
                evaluateMsgEnabled   = Boolean.parseBoolean(Cryptographer.checkSumAdd(br.readLine()));
                evaluateMsgCount     = Integer.parseInt(Cryptographer.checkSumAdd(br.readLine()));
                firstBonus = false;
                playGameCount = Integer.parseInt(Cryptographer.checkSumAdd(br.readLine()));
                playDayCount  = Integer.parseInt(Cryptographer.checkSumAdd(br.readLine()));
                countedDate = Cryptographer.checkSumAdd(br.readLine());
                for(int y=0; y<5; y++) {
                for(int x=0; x<10; x++) {
                    records[y][x].highscore = Integer.parseInt(Cryptographer.checkSumAdd(br.readLine()));
                    records[y][x].level     = Integer.parseInt(Cryptographer.checkSumAdd(br.readLine()));
                    records[y][x].recordedDay  = Cryptographer.checkSumAdd(br.readLine());
                    records[y][x].isSubmit     = Boolean.parseBoolean(Cryptographer.checkSumAdd(br.readLine()));
                }}
                break;
            case 2:
                bgmEnabled = Boolean.parseBoolean(br.readLine());
                seEnabled  = Boolean.parseBoolean(br.readLine());
                evaluateMsgEnabled   = Boolean.parseBoolean(br.readLine());
                evaluateMsgCount     = Integer.parseInt(br.readLine());
                firstBonus = false;
                // Format 2 has no `isSubmit` lines, so those flags keep the values from earlier
                // initialisation.
                for(int y=0; y<5; y++) {
                for(int x=0; x<10; x++) {
                    records[y][x].highscore = Integer.parseInt(br.readLine());
                    records[y][x].level     = Integer.parseInt(br.readLine());
                    records[y][x].recordedDay  = br.readLine();
                }}
                break;
            case 1:
                bgmEnabled = Boolean.parseBoolean(br.readLine());
                for(int y=0; y<5; y++) {
                for(int x=0; x<10; x++) {
                    records[y][x].highscore = Integer.parseInt(br.readLine());
                    records[y][x].level     = Integer.parseInt(br.readLine());
                    records[y][x].recordedDay  = br.readLine();}}
                break;
            }
            if(saveFormatVersion > 2) {
            int checkSum = Integer.parseInt(Cryptographer.decrypt(key, br.readLine()));
            if(Cryptographer.checkSum != checkSum) {
                // A checksum mismatch quietly resets scores and settings to defaults, and the file
                // contents are thrown away.
                init(false);}}
        } catch(Exception e) {
            if(Info.isDebugMode)e.printStackTrace();
            // Any read or parse failure, including a missing file, is treated as a first run, and
            // `firstBonus` is set for it.
            init(true);
            firstBonus = true;
        } finally {
            isSaveOK = true;
            if(br != null) try{br.close();}catch(IOException e){}
        }
    }
    
    public static void save(Inf_FileIO fileIO) {
        if(!isSaveOK)return;
        
        BufferedWriter bw = null;
        try {
            // The write order below must match `load`'s case 4 line for line, because the reader
            // has no field names to go by.
            bw = new BufferedWriter(new OutputStreamWriter(fileIO.writeFile(file)));
            // A new key is created on every save; only that key is stored, encrypted with the
            // fixed key.
            String key = Cryptographer.getNewKey();
            bw.write(Cryptographer.encrypt("hogehoge", key));
             bw.write("\n");
            bw.write(Cryptographer.encrypt(key, Integer.toString(SAVE_FORMAT_VERSION)));
             bw.write("\n");
            Cryptographer.checkSum = 0;
            bw.write(Cryptographer.checkSumAdd(Boolean.toString(bgmEnabled)));
             bw.write("\n");
            bw.write(Cryptographer.checkSumAdd(Boolean.toString(seEnabled)));
             bw.write("\n");
            bw.write(Cryptographer.checkSumAdd(Boolean.toString(notificationEnabled)));
             bw.write("\n");
            bw.write(Cryptographer.checkSumAdd(Boolean.toString(evaluateMsgEnabled)));
             bw.write("\n");
            bw.write(Cryptographer.checkSumAdd(String.valueOf(evaluateMsgCount)));
             bw.write("\n");
            bw.write(Cryptographer.checkSumAdd(String.valueOf(playGameCount)));
             bw.write("\n");
            bw.write(Cryptographer.checkSumAdd(String.valueOf(playDayCount)));
             bw.write("\n");
            bw.write(Cryptographer.checkSumAdd(countedDate));
             bw.write("\n");
            bw.write(Cryptographer.checkSumAdd(yyyymmdd));
             bw.write("\n");
            bw.write(Cryptographer.checkSumAdd(hhmm));
             bw.write("\n");
            for(int y=0; y<5; y++) {
            for(int x=0; x<10; x++) {
                bw.write(Cryptographer.checkSumAdd(Integer.toString(records[y][x].highscore)));
                bw.write("\n");
                bw.write(Cryptographer.checkSumAdd(Integer.toString(records[y][x].level)));
                bw.write("\n");
                bw.write(Cryptographer.checkSumAdd(records[y][x].recordedDay));
                bw.write("\n");
                bw.write(Cryptographer.checkSumAdd(Boolean.toString(records[y][x].isSubmit)));
                bw.write("\n");
            }}
            // The checksum line has no trailing newline, and `load` reads it as the last line.
            bw.write(Cryptographer.encrypt(key, Integer.toString(Cryptographer.checkSum)));
        } catch(Exception e) {
            if(Info.isDebugMode) e.printStackTrace();
        } finally {
            if(bw != null) try {
                bw.close();
            } catch(IOException e) {}
        }
    }
    
    /**
     * The new score goes above the first entry with a strictly lower score, so it ranks below any
     * existing equal scores. For example, with the row 500, 300, 300, 100, a score of 300 goes to
     * index 3 and 100 moves to index 4. The last entry is dropped. The method returns the index
     * 0-9, or 10 when the score is not placed, which is the same value `User.ranking` starts with.
     */
    public static int addScore(int y, int score, int level, boolean isSubmit) {
        if(score > 9999999)score = 9999999;
        for(int x=0; x<10; x++) {
            if(records[y][x].highscore >= score)continue;
            
            // This copies references from the bottom up, so each entry moves down one slot without
            // being overwritten first.
            for(int i=9; i>x; i--) {records[y][i] = records[y][i-1];}
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            records[y][x] = new Record(score, level, format.format(new Date()), isSubmit);
            return x;
        }
        return 10;
    }
    
    public static void incrementPlayDay() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // Comparing the yyyyMMdd strings as integers orders dates by day, so the counter goes up
        // at most once per calendar day; a clock set back never goes up.
        if(Integer.parseInt(countedDate) < Integer.parseInt(today)) {
            // not counted this day
            playDayCount = (playDayCount + 1 <= 9999) ? playDayCount + 1 : 9999;
            countedDate = today;
        }
    }
    
    public static void retrySubmitScore() {
        try{
        if(((MainActivity)Info.activity).isFirstTimeCreate())return;
        boolean isSaved = false;
        // Rows are sorted from highest score down, so the first row entry with `isSubmit` false is
        // the best unsent score, and only that one is sent.
        for(int y=0; y<3; y++) {
            int submitScore = 0;
            for(int x=0; x<records[y].length; x++) {
                if(!records[y][x].isSubmit) {
                    submitScore = records[y][x].highscore; break;
                }
            }
            if(submitScore > 0 && Info.submitScore(LB[y], submitScore)) {
                // After a successful send, the whole row is marked as sent, including lower scores
                // that were never sent on their own.
                for(int x=0; x<records[y].length; x++) {records[y][x].isSubmit = true;}
                isSaved = true;
            }
        }
        if(isSaved)Settings.save(Info.activity.getFileIO());
        }catch(Exception e) {if(Info.isDebugMode)e.printStackTrace();}
    }
    
    public static void submitAchievements() {
        try{
        if(((MainActivity)Info.activity).isFirstTimeCreate())return;
        boolean isSaved = false;
        // Only the first increment in each chain decides success; when it works, the others are
        // sent and their results are ignored. The counter is then set to zero, so it only holds
        // plays that have not been sent yet.
        if(playGameCount > 0 && Info.increment(R.string.achievement_beginner_player, playGameCount)) {
            Info.increment(R.string.achievement_middle_player, playGameCount);
            Info.increment(R.string.achievement_ruby_player, playGameCount);
            Info.increment(R.string.achievement_sapphire_player, playGameCount);
            Info.increment(R.string.achievement_emerald_player, playGameCount);
            Info.increment(R.string.achievement_diamond_player, playGameCount);
            playGameCount = 0; isSaved = true;
        }
        if(playDayCount > 0 && Info.increment(R.string.achievement_turtle, playDayCount)) {
            Info.increment(R.string.achievement_cat, playDayCount);
            Info.increment(R.string.achievement_fox, playDayCount);
            Info.increment(R.string.achievement_horse, playDayCount);
            Info.increment(R.string.achievement_cheetah, playDayCount);
            Info.increment(R.string.achievement_speed_star, playDayCount);
            playDayCount = 0; isSaved = true;
        }
        if(isSaved)Settings.save(Info.activity.getFileIO());
        }catch(Exception e) {if(Info.isDebugMode)e.printStackTrace();}
    }
    
    /* Sub method */
    public static String addSp(String str, int len){while(str.length()< len) {str = "!"+ str;}return str;}
    public static String addZero(String str, int len){while(str.length()< len) {str = "0"+ str;}return str;}
    public static String numFormat (String str, String rev) {
        // The decimal point is replaced by the character at index 3 of `rev`.
        return str.replace('.', rev.charAt(3));
    }
    public static String dateFormat(String str, String rev) {
        // `rev` is a localized sample date built from the tokens "2016", "12" and "31". It is
        // turned into a pattern and filled from `str` at the fixed positions of "yyyy/MM/dd", so
        // the order and separators come from the locale.
        String format = rev.replace("2016", "yyyy").replace("12", "MM").replace("31", "dd");
        return format.replace("yyyy", str.substring(0, 4))
                     .replace("MM"  , str.substring(5, 7))
                     .replace("dd"  , str.substring(8,10));
    }
    public static String timeFormat(String str, String rev) {
        // The same idea is used for the time: the sample tokens "23" and "59" become HH and mm,
        // which are filled from characters 0-2 and 3-5 of "HH:mm".
        String format = rev.replace("23", "HH").replace("59", "mm");
        return format.replace("HH", str.substring(0, 2))
                     .replace("mm", str.substring(3, 5));
    }
}
