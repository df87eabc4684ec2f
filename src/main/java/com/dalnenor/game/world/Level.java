package com.dalnenor.game.world;

public class Level {
    // Difficulty (0 easy, 1 normal, 2 hard)
    public int difficult;
    // Stage number (1 - 99)
    public int level;

    public Level(int difficulty) {
        difficult = difficulty;
        level = 1;
    }

    // Colours: easy 5, normal 6, hard 7 (0-3 always)
    public boolean[] getUseColor() {
        boolean[] isUseColor = new boolean[8];
        for (int i = 0; i < 5 + difficult; i++) {
            isUseColor[i] = true;
        }
        return isUseColor;
    }

    // Life lost per second: easy 0.8, normal 1.0, hard 1.2; +0.03 per level
    public float getLifeSubTime() {
        return 0.8f + difficult * 0.2f + (level - 1) * 0.03f;
    }

    // Combo time: easy 3.0, normal 2.5, hard 2.0 seconds; -0.02 per level, at least 1.2
    public float getComboTime() {
        float time = 3.0f - difficult * 0.5f - (level - 1) * 0.02f;
        return (time < 1.2f ? 1.2f : time);
    }

    // Hint below life: easy 40, normal 30, hard 20
    public float getHintLife() {
        return 40.0f - difficult * 10.0f;
    }

    // Slot lot: easy 70, normal 85, hard 100; +1 per level (bonus weights add up to 47)
    public int getLot() {
        return 70 + difficult * 15 + (level - 1);
    }
}
