/*
 * Drives Slot frame by frame, with each draw fixed through the seed of Settings.rand. draw finds a
 * seed whose first nextInt over User.level.getLot() gives the wanted number. On the easy level
 * that setUp picks, the lot is 70. Draws 0 to 46 win and the rest lose. The tests check which
 * symbol each draw stops on, the bonus each win starts, and the first-bonus rule.
 */
package com.dalnenor.game.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnenor.fw.utility.Info;
import com.dalnenor.game.main.Settings;
import com.dalnenor.game.main.User;
import com.dalnenor.game.world.Level;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SlotTest {
    Slot slot;

    @Before
    public void setUp() {
        // These static fields are set before any Slot is made and put back in tearDown.
        Info.res = RuntimeEnvironment.getApplication().getResources();
        Settings.seEnabled = false;
        Settings.firstBonus = false;
        User.level = new Level(0);
        slot = new Slot();
    }

    @After
    public void tearDown() {
        Settings.seEnabled = true;
        User.init(1);
    }

    /** Seeds the game's random so that the next draw gives n, then spends a coin. */
    void draw(int n) {
        // Counts up from seed 0 and ends only once a seed yields n, so n must be below the lot.
        long seed = 0;
        while (new Random(seed).nextInt(User.level.getLot()) != n) seed++;
        Settings.rand.setSeed(seed);
        // One stocked coin lets this single update start a roll.
        slot.stockGameCnt++;
        slot.update(0.016f);
    }

    void rollToTheEnd() {
        // Capped at 1200 frames, 20 s at 60 fps, so a roll that never ends fails the assert
        // instead of hanging.
        for (int i = 0; i < 1200 && slot.state == Slot.STATE_ROLL; i++) slot.update(1 / 60f);
    }

    void run(float seconds) {
        for (int i = 0; i < Math.round(seconds * 60); i++) slot.update(1 / 60f);
    }

    int shown(int reel) {
        return slot.reel[reel].pattern;
    }

    @Test
    public void eachWinningDrawStartsItsSymbolOnAllReels() {
        // Each pair is a draw and its stopped symbol, taken at both edges of each band: 0, 1-2,
        // 3-6, 7-14, 15-22, 23-30, 31-38 and 39-46. The band widths add up to 1+2+4+8*5 = 47
        // winning draws.
        int[][] drawSymbol = {{0, 7}, {1, 5}, {2, 5}, {3, 2}, {6, 2}, {7, 4}, {14, 4}, {15, 0}, {22, 0},
                {23, 1}, {30, 1}, {31, 3}, {38, 3}, {39, 6}, {46, 6}};
        for (int[] ds : drawSymbol) {
            slot = new Slot();
            draw(ds[0]);
            assertEquals(Slot.STATE_ROLL, slot.state);
            for (Reel r : slot.reel) assertEquals("draw " + ds[0], ds[1], r.patternStop);
        }
    }

    @Test
    public void threeEqualSymbolsStartTheirBonus() {
        draw(3);
        rollToTheEnd();
        assertEquals(Slot.STATE_HIT, slot.state);
        for (int i = 0; i < 3; i++) assertEquals(Reel.PTN_SUIKA, shown(i));
        assertTrue(slot.isHitMotion);
        assertEquals(30f, slot.suikaTime, 0.1f);
        assertEquals(0f, slot.bigTime, 0f);

        // With two coins stocked, the hit lasts past 1.9 s but not past 2.1 s. After that one coin
        // starts the next roll by itself.
        slot.stockGameCnt = 2;
        run(1.9f);
        assertEquals(Slot.STATE_HIT, slot.state);
        assertEquals(2, slot.stockGameCnt);
        run(0.2f);
        assertEquals(Slot.STATE_ROLL, slot.state);
        assertEquals(1, slot.stockGameCnt);

        slot = new Slot();
        draw(1);
        rollToTheEnd();
        for (int i = 0; i < 3; i++) assertEquals(Reel.PTN_BAR, shown(i));
        assertEquals(15f, slot.bigTime, 0.1f);
        assertTrue(slot.isHitMotion);
        assertTrue(slot.isHitMotionEnd);
        run(2.1f);
        // A 7 win while the bar's bigTime is running lifts bigTime above 30 and starts no hit
        // motion.
        draw(0);
        rollToTheEnd();
        for (int i = 0; i < 3; i++) assertEquals(Reel.PTN_7, shown(i));
        assertTrue(slot.bigTime > 30f);
        assertFalse(slot.isHitMotion);
    }

    @Test
    public void losingDrawNeverShowsThreeEqualSymbols() {
        for (long seed = 0; seed < 200; seed++) {
            // Skips winning draws and keeps only seeds whose first draw is 47 or more.
            if (new Random(seed).nextInt(User.level.getLot()) < 47) continue;
            slot = new Slot();
            Settings.rand.setSeed(seed);
            slot.stockGameCnt = 1;
            slot.update(0.016f);
            int[] stop = {slot.reel[0].patternStop, slot.reel[1].patternStop, slot.reel[2].patternStop};
            assertFalse(stop[0] == stop[1] && stop[1] == stop[2]);
            assertEquals(Slot.STATE_ROLL, slot.state);
        }
        // Only the last seed's slot is rolled out. It waits, and by 2.1 s later it has stopped.
        rollToTheEnd();
        assertEquals(Slot.STATE_WAIT, slot.state);
        for (int i = 0; i < 3; i++) assertEquals(slot.reel[i].patternStop, shown(i));
        assertFalse(slot.isHitMotion);
        assertEquals(0f, slot.suikaTime + slot.bigTime, 0f);
        run(2.1f);
        assertEquals(Slot.STATE_STOP, slot.state);
    }

    @Test
    public void firstBonusMakesTheFirstDrawASupernova() {
        Settings.firstBonus = true;
        // On easy the lot is 70, so 69 is the highest losing draw. With firstBonus on, this draw
        // stops reel 0 on PTN_7 and clears the flag.
        draw(69);
        assertEquals(Reel.PTN_7, slot.reel[0].patternStop);
        assertFalse(Settings.firstBonus);
        slot = new Slot();
        draw(69);
        assertFalse(slot.reel[0].patternStop == 7 && slot.reel[1].patternStop == 7);

        // On hard at level 1 the lot is 70 + 2*15 = 100. Draw 70 puts PTN_7 on reel 2, while draw
        // 71 makes no three sevens and leaves firstBonus on.
        User.level = new Level(2);
        Settings.firstBonus = true;
        slot = new Slot();
        draw(70);
        assertEquals(Reel.PTN_7, slot.reel[2].patternStop);
        Settings.firstBonus = true;
        slot = new Slot();
        draw(71);
        assertFalse(slot.reel[0].patternStop == 7 && slot.reel[1].patternStop == 7 && slot.reel[2].patternStop == 7);
        assertTrue(Settings.firstBonus);
    }
}
