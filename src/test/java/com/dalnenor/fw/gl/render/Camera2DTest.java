/*
 * Checks Camera2D against a 320 by 470 pixel view that shows an 8 by 12.8 world. setUp gives
 * GLGraphics a proxy GL10 that records each glViewport and glOrthof call with its arguments and
 * ignores every other call. The viewport test can then compare the exact list of calls. The touch
 * test makes no GL calls and reads only the mapped point.
 */
package com.dalnenor.fw.gl.render;

import static org.junit.Assert.assertEquals;

import android.opengl.GLSurfaceView;

import com.dalnenor.fw.game.GLGraphics;
import com.dalnenor.fw.math.Vector2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class Camera2DTest {
    final List<String> calls = new ArrayList<String>();
    Camera2D cam;

    @Before
    public void setUp() {
        GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
        // The camera maps from the view's laid-out size. At 320 px across 8 units one unit is 40
        // px wide, and 470 px over 12.8 units gives 36.71875 px per unit up.
        view.layout(0, 0, 320, 470);
        GLGraphics glGraphics = new GLGraphics(view);
        glGraphics.setGL((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glViewport") || method.getName().equals("glOrthof")) {
                        calls.add(method.getName() + Arrays.toString(args));
                    }
                    return null;
                }));
        cam = new Camera2D(glGraphics, 8, 12.8f);
    }

    /**
     * Maps the pixel point in place and checks that it lands within 1e-4 of the expected world
     * point.
     */
    void assertWorld(float px, float py, float wx, float wy) {
        Vector2 touch = new Vector2(px, py);
        cam.touchToWorld(touch);
        assertEquals(wx, touch.x, 1e-4f);
        assertEquals(wy, touch.y, 1e-4f);
    }

    @Test
    public void touchToWorldMapsTheViewOntoTheWorldWithYUp() {
        // Screen y grows down and world y grows up, so pixel 0,0 is world 0,12.8. The centre
        // 160,235 gives 160/40 = 4 across and 12.8 - 235/36.71875 = 6.4 up.
        assertWorld(0, 0, 0, 12.8f);
        assertWorld(320, 0, 8, 12.8f);
        assertWorld(0, 470, 0, 0);
        assertWorld(320, 470, 8, 0);
        assertWorld(160, 235, 4, 6.4f);
    }

    @Test
    public void viewportCoversTheWholeViewOrOneWorldRectangle() {
        cam.setViewportAndMatrices();
        // The rectangle at 1,2 of size 4 gives x 1*40 = 40 and width 160. Its y is 2*36.72 = 73.4,
        // expected as 73, and its height is 146.9, expected as 147. The orthographic box is the
        // rectangle itself; 1.7 and 8 likewise give 62 and 294.
        cam.setViewportAndMatrices(1, 2, 4, 4);
        cam.setViewportAndMatrices(0, 1.7f, 8, 8);
        assertEquals(Arrays.asList(
                "glViewport[0, 0, 320, 470]", "glOrthof[0.0, 8.0, 0.0, 12.8, 1.0, -1.0]",
                "glViewport[40, 73, 160, 147]", "glOrthof[1.0, 5.0, 2.0, 6.0, 1.0, -1.0]",
                "glViewport[0, 62, 320, 294]", "glOrthof[0.0, 8.0, 1.7, 9.7, 1.0, -1.0]"), calls);
    }
}
