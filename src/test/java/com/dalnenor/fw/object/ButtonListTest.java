/*
 * Exercises how ButtonList turns pointers into each Button's pressed look. Pointers are put, moved
 * and removed by id, and isTouch follows them only after update_After runs. setUp, pointerClear
 * and setEnabled show their effect at once. The points used lie inside or outside the two buttons,
 * given in world units.
 */
package com.dalnenor.fw.object;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnenor.fw.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonListTest {
    ButtonList list;
    Button play, close;
    Vector2 point;

    @Before
    public void setUp() {
        list = new ButtonList();
        play = new Button(list, 4, 3, 2, 2);
        close = new Button(list, 7.5f, 12.3f, 1, 1);
        point = new Vector2();
    }

    @Test
    public void pointerOnAButtonShowsItPressedUntilRemoved() {
        // putPointer alone presses nothing; the press appears only after the next update_After.
        list.putPointer(0, point.set(4.5f, 3.5f));
        assertFalse(play.isTouch());
        list.update_After(0.016f);
        assertTrue(play.isTouch());
        assertFalse(close.isTouch());

        // Moving the caller's vector after putPointer does not move pointer 0, so the list keeps
        // its own copy of the position.
        point.set(7.5f, 12.3f);
        list.update_After(0.016f);
        assertTrue(play.isTouch());
        assertFalse(close.isTouch());

        list.putPointer(1, point);
        list.update_After(0.016f);
        assertTrue(play.isTouch());
        assertTrue(close.isTouch());

        list.removePointer(0);
        list.update_After(0.016f);
        assertFalse(play.isTouch());
        assertTrue(close.isTouch());

        // Putting an id that is already down replaces its position. The point 1,1 is outside both
        // buttons, so close is released.
        list.putPointer(1, point.set(1, 1));
        list.update_After(0.016f);
        assertFalse(close.isTouch());
    }

    @Test
    public void releaseShowsPressedForAShortTime() {
        // setUp shows the release at once. The look lasts past 0.1 s but is gone by 0.25 s in
        // total.
        play.setUp();
        assertTrue(play.isTouch());
        list.update_After(0.1f);
        assertTrue(play.isTouch());
        list.update_After(0.15f);
        assertFalse(play.isTouch());
    }

    @Test
    public void disabledButtonNeverShowsPressed() {
        play.setEnabled(false);
        list.putPointer(0, point.set(4, 3));
        list.update_After(0.016f);
        assertFalse(play.isTouch());
        play.setUp();
        assertFalse(play.isTouch());
        // Re-enabling shows the press straight away, with the pointer still down and no update in
        // between.
        play.setEnabled(true);
        assertTrue(play.isTouch());
    }

    @Test
    public void pointerClearForgetsEveryPointer() {
        list.putPointer(0, point.set(4, 3));
        list.putPointer(1, new Vector2(7.5f, 12.3f));
        list.update_After(0.016f);
        // pointerClear drops the press at once, and the next update finds no pointer to press it
        // again.
        list.pointerClear();
        assertFalse(play.isTouch());
        assertFalse(close.isTouch());
        list.update_After(0.016f);
        assertFalse(play.isTouch());
        assertFalse(close.isTouch());
    }
}
