/*
 * Checks how Level's tuning changes across the three difficulties and stages 1 to 99, and checks
 * that getUseColor returns a fresh array on each call. Levels are built directly with the stage
 * written into their public field, so no game needs to run.
 */
package com.dalnenor.game.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.dalnenor.game.item.Slot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /**
     * The constructor takes only the difficulty, so the stage is set afterwards through the public
     * field.
     */
    static Level level(int difficulty, int stage) {
        Level level = new Level(difficulty);
        level.level = stage;
        return level;
    }

    @Test
    public void harderWithDifficultyAndLevel() {
        int bonusWeights = 0;
        // getLot must stay above the sum of the Slot.bounus weights at every stage and difficulty.
        for (int w : Slot.bounus) bonusWeights += w;
        for (int d = 0; d < 3; d++) {
            for (int stage = 1; stage <= 99; stage++) {
                Level l = level(d, stage);
                assertTrue(l.getLot() > bonusWeights);
                assertTrue(l.getComboTime() >= 1.2f);
                // Step by step, a stage drains life faster, allows no more combo time and raises
                // the lot. The check stops at 98 so that stage + 1 never passes 99.
                if (stage < 99) {
                    Level next = level(d, stage + 1);
                    assertTrue(next.getLifeSubTime() > l.getLifeSubTime());
                    assertTrue(next.getComboTime() <= l.getComboTime());
                    assertTrue(next.getLot() > l.getLot());
                }
                if (d < 2) {
                    Level harder = level(d + 1, stage);
                    assertTrue(harder.getLifeSubTime() > l.getLifeSubTime());
                    assertTrue(harder.getComboTime() <= l.getComboTime());
                    assertTrue(harder.getHintLife() < l.getHintLife());
                    assertTrue(harder.getLot() > l.getLot());
                }
            }
        }
        // These fix the ends of the combo time curve: 3.0 at the easiest start and 2.0 at the
        // hardest, down to the 1.2 floor at stage 99.
        assertEquals(3.0f, level(0, 1).getComboTime(), 1e-5f);
        assertEquals(2.0f, level(2, 1).getComboTime(), 1e-5f);
        assertEquals(1.2f, level(2, 99).getComboTime(), 1e-5f);
        assertEquals(0.8f, level(0, 1).getLifeSubTime(), 1e-5f);
        assertEquals(1.2f, level(2, 1).getLifeSubTime(), 1e-5f);
    }

    @Test
    public void coloursGrowWithDifficultyInAFreshArray() {
        for (int d = 0; d < 3; d++) {
            Level l = level(d, 1);
            boolean[] colours = l.getUseColor();
            assertEquals(8, colours.length);
            int count = 0;
            for (int i = 0; i < 8; i++) {
                if (colours[i]) count++;
                if (i < 4) assertTrue(colours[i]);
            }
            // The first four colours are always on, and each difficulty step adds one more of the
            // eight: 5, 6 and then 7 colours.
            assertEquals(5 + d, count);
            // Clearing a colour in the returned array must not reach the Level, since the next
            // call still has colour 0 set.
            colours[0] = false;
            boolean[] again = l.getUseColor();
            assertNotSame(colours, again);
            assertTrue(again[0]);
        }
    }
}
