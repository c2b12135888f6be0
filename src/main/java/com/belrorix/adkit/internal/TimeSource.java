package com.belrorix.adkit.internal;

/**
 * The clock that a ToggleTimer and its Stopwatch read.
 */
public interface TimeSource {
    /**
     * One method, so a lambda such as () -> now[0] serves as a clock.
     */
    long currentTimeMillis();
}
