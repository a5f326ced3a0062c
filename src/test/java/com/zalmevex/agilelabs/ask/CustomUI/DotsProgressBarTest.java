/*
 * Steps the main looper to see which dot of a DotsProgressBar is active, sampling mActiveIndex
 * once after a plain idle and then after every further 300 ms. The expected values show three dots
 * by default, with the index bouncing from 0 up to 2 and back. After setDotsCount(1) and a
 * restart, the single dot stays at 0.
 */
package com.zalmevex.agilelabs.ask.CustomUI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DotsProgressBarTest {

    @Test
    public void activeDotBouncesBetweenTheEnds() {
        DotsProgressBar bar = new DotsProgressBar(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(0, 1, 2, 1, 0, 1), steps(bar, 6));

        bar.setDotsCount(1);
        bar.startAnimation();
        assertEquals(Arrays.asList(0, 0, 0), steps(bar, 3));
    }

    private static List<Integer> steps(DotsProgressBar bar, int count) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<Integer> seen = new ArrayList<>();
        // The first sample follows a plain idle, so it reads the index before any delay has
        // passed.
        looper.idle();
        seen.add(bar.mActiveIndex);
        for (int i = 1; i < count; i++) {
            looper.idleFor(Duration.ofMillis(300));
            seen.add(bar.mActiveIndex);
        }
        return seen;
    }
}
