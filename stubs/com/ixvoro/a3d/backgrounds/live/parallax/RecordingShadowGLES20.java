/*
 * Test stand-in: a Robolectric shadow of GLES20 that also counts the draws and keeps the last six
 * matrices handed to glUniformMatrix4fv, so tests can see the layers drawn and the view moving.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(GLES20.class)
public class RecordingShadowGLES20 extends ShadowGLES20 {

    public static final AtomicInteger draws = new AtomicInteger();
    private static final ArrayDeque<float[]> matrices = new ArrayDeque<>();

    /**
     * The last matrices drawn with, oldest first.
     */
    public static List<float[]> lastMatrices(int count) {
        synchronized (matrices) {
            List<float[]> all = new ArrayList<>(matrices);
            return all.subList(all.size() - count, all.size());
        }
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        draws.incrementAndGet();
    }

    @Implementation
    protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
        synchronized (matrices) {
            matrices.addLast(Arrays.copyOfRange(value, offset, offset + 16));
            if (matrices.size() > 6) {
                matrices.removeFirst();
            }
        }
    }
}
