/*
 * Drives the World board directly: a line clears and scores times the combo factor, a swap that
 * clears nothing goes back, and cleared blocks are refilled from above. A fourth test plays the
 * running game to show that a board with no moves is replaced by a new World. setUp boots the game
 * through Play so that Info.glGraphics exists, and seeds Settings.rand so new colours repeat. It
 * then lays out a settled board with one swap ready to make a row. Touches are sent as a down, a
 * drag and an up in one update, converted from cells to the 320 by 470 pixel space the world
 * reads.
 */
package com.dalnenor.game.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalnenor.fw.gl.render.SpriteBatcher;
import com.dalnenor.fw.input.Inf_Input.TouchEvent;
import com.dalnenor.fw.utility.Info;
import com.dalnenor.game.item.Block;
import com.dalnenor.game.item.Slot;
import com.dalnenor.game.main.Play;
import com.dalnenor.game.main.Settings;
import com.dalnenor.game.main.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorldTest {
    static final List<TouchEvent> NONE = new ArrayList<TouchEvent>();
    Play p;
    World world;

    @Before
    public void setUp() {
        p = new Play().start();
        User.init(1);
        Settings.rand.setSeed(7);
        world = new World(Info.glGraphics, new SpriteBatcher(Info.glGraphics, 1000));
        arrange(world);
        // Colour 5 goes on cells (0,0), (0,1) and (1,2). Swiping (1,2) down to (0,2) then makes a
        // row of three along row 0.
        colour(5, 0, 0, 0, 1, 1, 2);
    }

    /** Four colours in a 2 x 2 pattern, settled: no line and no move. */
    static void arrange(World w) {
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                Block b = w.blocks[i][j];
                // Even rows alternate colours 0 and 1 and odd rows alternate 2 and 3, so no three
                // alike ever stand in a line.
                b.blockColor = (i % 2) * 2 + j % 2;
                b.state = Block.STATE_NORMAL;
                // Row i, column j is centred at x = 0.5 + j and y = 2.2 + i in world units. The
                // destination is set to the same point, so nothing moves.
                b.position.set(0.5f + j, 2.2f + i);
                b.destination.set(b.position);
                b.bounds.lowerLeft.set(b.position).sub(0.5f, 0.5f);
            }
        }
    }

    /** Gives the colour to the cells (row, column pairs). */
    void colour(int colour, int... cells) {
        for (int k = 0; k < cells.length; k += 2) world.blocks[cells[k]][cells[k + 1]].blockColor = colour;
    }

    static TouchEvent event(int type, int row, int col) {
        TouchEvent e = new TouchEvent();
        e.type = type;
        // Maps the cell centre to pixels with y flipped. Row 0, column 2 gives x = 2.5 / 8 * 320 =
        // 100 and y = (1 - 2.2 / 12.8) * 470, which is 389 after rounding.
        e.x = Math.round((0.5f + col) / 8 * 320);
        e.y = Math.round((1 - (2.2f + row) / 12.8f) * 470);
        return e;
    }

    void swipe(int row, int col, int row2, int col2) {
        world.update(1 / 60f, Arrays.asList(event(0, row, col), event(2, row2, col2), event(1, row2, col2)));
    }

    void run(float seconds) {
        // Steps the world at 60 updates a second with no input, so one second is 60 updates.
        for (int i = 0; i < Math.round(seconds * 60); i++) world.update(1 / 60f, NONE);
    }

    boolean settled() {
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                Block b = world.blocks[i][j];
                // Exact float comparison holds only once every block is back in the normal state
                // at the very centre that arrange gave its cell.
                if (b.state != Block.STATE_NORMAL || b.position.x != 0.5f + j || b.position.y != 2.2f + i) return false;
            }
        }
        return true;
    }

    @Test
    public void linesClearAndScoreTimesTheComboFactor() {
        Block down = world.blocks[0][2];
        swipe(1, 2, 0, 2);
        // Waits up to one second of updates for the clear to score.
        for (int i = 0; i < 60 && world.score == 0; i++) world.update(1 / 60f, NONE);
        assertEquals(30, world.score);
        assertEquals(1f, User.lifePool, 1e-5f);
        for (int j = 0; j < 3; j++) assertEquals(Block.STATE_MATCH_2, world.blocks[0][j].state);
        // The swap put the row-1 block into row 0, and the block from row 0 now sits in row 1,
        // untouched by the clear.
        assertSame(down, world.blocks[1][2]);
        assertEquals(Block.STATE_NORMAL, down.state);
        assertEquals(0, world.coinList.size());

        // A column of four in colour 4 is made while the first line is still clearing. The next
        // update scores it under a combo factor of 1.2, adding 72, which is 1.2 times 60.
        colour(4, 2, 7, 3, 7, 4, 7, 5, 7);
        world.update(1 / 60f, NONE);
        assertEquals(1.2f, world.comboOdds, 1e-5f);
        assertEquals(30 + 72, world.score);
        for (int i = 2; i < 6; i++) assertEquals(Block.STATE_MATCH_2, world.blocks[i][7].state);
        assertEquals(1, world.coinList.size());
        assertEquals(Slot.STATE_ROLL, world.slot.state);
    }

    @Test
    public void swapThatClearsNothingSwapsBack() {
        Block left = world.blocks[3][3], right = world.blocks[3][4];
        swipe(3, 3, 3, 4);
        // The swap shows at once, and only after a second of updates has it gone back.
        assertSame(right, world.blocks[3][3]);
        run(1);
        assertTrue(settled());
        assertSame(left, world.blocks[3][3]);
        assertSame(right, world.blocks[3][4]);
        assertEquals(0, world.score);
        assertFalse(world.isChg);
    }

    @Test
    public void clearedBlocksAreFilledFromAboveAndAnew() {
        // This makes a column of three at rows 2 to 4 of column 5 and a row of three at columns 1
        // to 3 of row 6, both cleared together.
        colour(4, 2, 5, 3, 5, 4, 5);
        colour(5, 6, 1, 6, 2, 6, 3);
        Block[] above = {world.blocks[5][5], world.blocks[6][5], world.blocks[7][5]};
        Block[] top = {world.blocks[7][1], world.blocks[7][2], world.blocks[7][3]};
        Block[] cleared = {world.blocks[2][5], world.blocks[3][5], world.blocks[4][5], world.blocks[6][1]};
        world.update(1 / 60f, NONE);
        for (int i = 0; i < 300 && !settled(); i++) world.update(1 / 60f, NONE);
        assertTrue(settled());
        assertEquals(World.WORLD_STATE_RUNNING, world.state);
        for (int k = 0; k < 3; k++) {
            // Column 5 drops its three upper blocks three rows, and the top row's blocks drop one
            // row into row 6.
            assertSame(above[k], world.blocks[2 + k][5]);
            assertSame(top[k], world.blocks[6][1 + k]);
        }
        List<Block> refilled = Arrays.asList(world.blocks[5][5], world.blocks[6][5], world.blocks[7][5],
                world.blocks[7][1]);
        // The cleared Block objects are reused in the emptied top cells, each given a colour that
        // the current level allows.
        for (Block b : cleared) assertTrue(refilled.contains(b));
        for (Block b : refilled) assertTrue(User.level.getUseColor()[b.blockColor]);
    }

    @Test
    public void boardWithoutMovesIsRenewed() {
        // Two taps with pauses between them lead from the opening screen to the GameScreen, which
        // the assertion below confirms.
        p.frames(0.5f);
        p.step("tap 4 7.38");
        p.frames(0.5f);
        p.step("tap 4 3.2");
        p.frames(1);
        Object screen = p.activity.getCurrentScreen();
        assertEquals("GameScreen", p.screen());
        World old = ReflectionHelpers.getField(screen, "world");
        // Laying the settled pattern on the live world leaves no move. Within 0.1 s it stops play,
        // and within 4 s the screen holds a new World that keeps the score and the same slot, with
        // life at 50.
        arrange(old);
        old.score = 120;
        p.frames(0.1f);
        assertEquals(World.WORLD_STATE_CANNOT_ACT, old.state);
        p.frames(4);
        World renewed = ReflectionHelpers.getField(screen, "world");
        assertNotSame(old, renewed);
        assertEquals(World.WORLD_STATE_RUNNING, renewed.state);
        assertEquals(120, renewed.score);
        assertSame(old.slot, renewed.slot);
        assertEquals(50f, User.life, 0.01f);
        assertSame(screen, p.activity.getCurrentScreen());
    }
}
