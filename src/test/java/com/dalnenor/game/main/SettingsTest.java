/*
 * Tests the high-score table, the date and time display forms and the save and load round trip of
 * Settings, whose state is all static and so carries over between tests unless a test resets it.
 * Each test first boots the game through Play, which makes the activity, its file I/O and its
 * files directory exist. Saving writes ".combo3" there, and the tests read or rewrite that file
 * between save and load to check what load accepts. A loaded file that was altered resets every
 * value to its default, while a one-character first line selects an older plain layout.
 */
package com.dalnenor.game.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnenor.fw.file.Inf_FileIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Play p;
    Inf_FileIO fileIO;
    File file;

    @Before
    public void setUp() {
        p = new Play().start();
        fileIO = p.activity.getFileIO();
        // Save is expected to write this file, so the tests can read its text and write altered
        // text back before calling load.
        file = new File(p.activity.getFilesDir(), ".combo3");
    }

    /**
     * Copies the ten highscores of one difficulty row, top rank first, so a whole row can be
     * compared in one assertion.
     */
    static int[] scores(int difficulty) {
        int[] scores = new int[10];
        for (int x = 0; x < 10; x++) scores[x] = Settings.records[difficulty][x].highscore;
        return scores;
    }

    @Test
    public void addScoreKeepsTheTopTenInOrder() {
        Settings.clearScore();
        // The result is the rank the score took, counted from 0, and 10 means it did not enter. A
        // zero against the cleared table is not placed, since it does not beat the zeros already
        // there.
        assertEquals(10, Settings.addScore(0, 0, 1, true));
        for (int i = 1; i <= 10; i++) assertEquals(0, Settings.addScore(0, i * 100, i, true));
        // A tie with the lowest entry does not push it out: 100 against the last 100 still answers
        // 10.
        assertEquals(10, Settings.addScore(0, 100, 1, true));
        assertArrayEquals(new int[] {1000, 900, 800, 700, 600, 500, 400, 300, 200, 100}, scores(0));

        assertEquals(5, Settings.addScore(0, 550, 7, false));
        // Equal scores go below those already there, so the second 550 lands at rank 6, after the
        // first at 5.
        assertEquals(6, Settings.addScore(0, 550, 8, true));
        assertEquals(0, Settings.addScore(0, 12345678, 9, false));
        // The oversized score is stored capped at 9999999, and the ten lowest rows shift down one
        // place.
        assertArrayEquals(new int[] {9999999, 1000, 900, 800, 700, 600, 550, 550, 500, 400}, scores(0));
        Settings.Record r = Settings.records[0][6];
        assertEquals(7, r.level);
        assertFalse(r.isSubmit);
        // The day is stamped with the current time in the fixed stored form, whatever display form
        // is chosen.
        assertTrue(r.recordedDay, r.recordedDay.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        assertEquals(8, Settings.records[0][7].level);
        assertArrayEquals(new int[10], scores(1));
    }

    @Test
    public void dateAndTimeFollowTheChosenForms() {
        // The second argument is the sample date written in the chosen form, and the stored date
        // is rewritten to match it. With "31-12-2016", the date 2024/03/07 becomes 07-03-2024.
        assertEquals("07-03-2024", Settings.dateFormat("2024/03/07", "31-12-2016"));
        assertEquals("2024/03/07", Settings.dateFormat("2024/03/07", "2016/12/31"));
        assertEquals("2024.03.07.", Settings.dateFormat("2024/03/07", "2016.12.31."));
        assertEquals("03.07.2024", Settings.dateFormat("2024/03/07", "12.31.2016"));
        assertEquals("09:05", Settings.timeFormat("09:05", "23:59"));
        assertEquals("09.05", Settings.timeFormat("09:05", "23.59"));

        // Record.toString reads these static forms. They must be set before the call, and they
        // stay set for later tests.
        Settings.yyyymmdd = "31/12/2016";
        Settings.hhmm = "23.59";
        assertEquals("!!!1234 !5 07/03/2024 09.05",
                new Settings.Record(1234, 5, "2024/03/07 09:05", true).toString());
    }

    @Test
    public void saveThenLoadGivesTheSameValues() throws Exception {
        // Every value is moved off its default so that each assertion after load proves the value
        // came from the file.
        Settings.bgmEnabled = false;
        Settings.seEnabled = false;
        Settings.notificationEnabled = false;
        Settings.evaluateMsgEnabled = false;
        Settings.evaluateMsgCount = 3;
        Settings.playGameCount = 12;
        Settings.playDayCount = 7;
        Settings.countedDate = "20240307";
        Settings.yyyymmdd = "2016.12.31.";
        Settings.hhmm = "23.59";
        Settings.addScore(2, 4321, 9, false);
        Settings.addScore(4, 55, 2, true);
        // The day is kept because addScore stamps the current time, which the test cannot write
        // out in advance.
        String day = Settings.records[2][0].recordedDay;
        Settings.save(fileIO);

        String first = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).get(0);
        // A save writes a first line longer than one character. A single-character first line is
        // read as the older plain layout, shown in the next test.
        assertTrue(first.length() > 1);
        // Values are reset before load, and firstBonus is set to true, so the assertions show that
        // load restores each value and clears firstBonus.
        Settings.init(true);
        Settings.firstBonus = true;
        Settings.load(fileIO);
        assertFalse(Settings.bgmEnabled || Settings.seEnabled || Settings.notificationEnabled
                || Settings.evaluateMsgEnabled || Settings.firstBonus);
        assertEquals(3, Settings.evaluateMsgCount);
        assertEquals(12, Settings.playGameCount);
        assertEquals(7, Settings.playDayCount);
        assertEquals("20240307", Settings.countedDate);
        assertEquals("2016.12.31.", Settings.yyyymmdd);
        assertEquals("23.59", Settings.hhmm);
        Settings.Record r = Settings.records[2][0];
        assertEquals(4321, r.highscore);
        assertEquals(9, r.level);
        assertEquals(day, r.recordedDay);
        assertFalse(r.isSubmit);
        assertEquals(55, Settings.records[4][0].highscore);
        assertTrue(Settings.records[4][0].isSubmit);
        // Only one score was added in row 2, so the rest of that row stays empty.
        assertEquals(0, Settings.records[2][1].highscore);
    }

    @Test
    public void changedLineResetsAndOneCharFirstLineIsThePlainFormat() throws Exception {
        Settings.bgmEnabled = false;
        Settings.yyyymmdd = "2016-12-31";
        Settings.addScore(1, 4321, 9, false);
        Settings.save(fileIO);
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Changing one saved score, which sits alone on its own line, makes load reject the file.
        // Every value then returns to its default: music on, the date form "12/31/2016" and an
        // empty table.
        Files.write(file.toPath(), text.replace("\n4321\n", "\n4322\n").getBytes(StandardCharsets.UTF_8));
        Settings.load(fileIO);
        assertTrue(Settings.bgmEnabled);
        assertEquals("12/31/2016", Settings.yyyymmdd);
        assertEquals(0, Settings.records[1][0].highscore);
        assertFalse(Settings.firstBonus);

        // The plain layout is a single-character first line, then the music, sound and
        // evaluate-message flags and the message count, then 50 records of three lines each:
        // score, level and day.
        StringBuilder old = new StringBuilder("2\nfalse\ntrue\nfalse\n2\n");
        // With ten records to a difficulty, record 10 is the first one of difficulty 1, so it
        // loads into records[1][0].
        for (int i = 0; i < 50; i++) old.append(i == 10 ? "777\n5\n2015/01/02 03:04\n" : "0\n0\n2015/01/01 00:00\n");
        Files.write(file.toPath(), old.toString().getBytes(StandardCharsets.UTF_8));
        Settings.load(fileIO);
        assertFalse(Settings.bgmEnabled);
        assertTrue(Settings.seEnabled);
        assertFalse(Settings.evaluateMsgEnabled);
        assertEquals(2, Settings.evaluateMsgCount);
        assertEquals(777, Settings.records[1][0].highscore);
        assertEquals(5, Settings.records[1][0].level);
        assertEquals("2015/01/02 03:04", Settings.records[1][0].recordedDay);
        assertFalse(Settings.firstBonus);
    }
}
