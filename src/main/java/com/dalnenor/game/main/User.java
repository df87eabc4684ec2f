/*
 * Holds the current run's player state in static fields, and `init` resets it before each game.
 */
package com.dalnenor.game.main;

import com.dalnenor.game.world.Level;

public class User {
    // User
    public static int score;
    public static Level level;
    public static float life; public static float lifePool;
    public static int ranking;
    // Game data
    public static boolean isRetry;
    public static boolean isEvaluateMsg;
    
    static{init(1);}                         // level start number
    public static void init(int startLevel) {
        score = 0;
        // 10 means the player has no table place, the same value `Settings.addScore` returns when
        // a score is not placed.
        ranking = 10;
        level = new Level(startLevel);
        life = 050f; lifePool = 000f;
        isRetry = false;
        isEvaluateMsg = false;
    }
}
