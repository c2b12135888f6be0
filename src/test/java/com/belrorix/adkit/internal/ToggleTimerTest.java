/*
 * Tests a ToggleTimer on a clock that reads the one-element array now, so assigning now[0] moves
 * time. A repeated start, or a stop without a start, is expected to return false and change
 * nothing.
 */
package com.belrorix.adkit.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToggleTimerTest {
    @Test
    public void startAndStopTakeEffectOncePerCycleOnTheGivenClock() {
        long[] now = {1000};
        ToggleTimer timer = new ToggleTimer(() -> now[0]) {
        };
        assertFalse(timer.stop(null));
        assertTrue(timer.start(true));
        now[0] = 1500;
        assertFalse(timer.start(true));
        assertEquals(1000, timer.getStartTimeMillis());

        now[0] = 1750;
        assertTrue(timer.stop(null));
        // 750 is 1750 minus 1000: the start at 1500 was refused and left the start time unchanged.
        assertEquals(750, timer.getElapsedTimeMillis());
        now[0] = 2000;
        assertFalse(timer.stop(null));
        assertEquals(750, timer.getElapsedTimeMillis());

        assertTrue(timer.start(true));
        assertEquals(2000, timer.getStartTimeMillis());
    }
}
