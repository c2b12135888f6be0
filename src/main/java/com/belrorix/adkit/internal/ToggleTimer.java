/*
 * Times one run at a time: start records the clock time and starts a stopwatch, and stop halts it
 * and stores the elapsed time. A shared atomic flag gates both, so start succeeds only when idle
 * and stop only when running.
 */
package com.belrorix.adkit.internal;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records when it was started and, on stop, how long it ran.
 * Start and stop each take effect only once per cycle.
 */
public abstract class ToggleTimer {
    public final TimeSource clock;
    public long elapsedMillis;
    public final AtomicBoolean running;
    public long startTimeMillis;
    public final Stopwatch stopwatch;

    public ToggleTimer(TimeSource timeSource) {
        this.clock = timeSource;
        this.running = new AtomicBoolean(false);
        this.stopwatch = new Stopwatch(timeSource);
    }

    public final long getStartTimeMillis() {
        return this.startTimeMillis;
    }

    public final long getElapsedTimeMillis() {
        return this.elapsedMillis;
    }

    public boolean stop(Callback callback) {
        // Among concurrent callers only one can flip true to false; the others get false and leave
        // elapsedMillis untouched.
        boolean stopped = this.running.compareAndSet(true, false);
        if (stopped) {
            this.stopwatch.stop();
            // Keeps the last finished run's duration until a later successful stop replaces it.
            this.elapsedMillis = this.stopwatch.getElapsedMillis();
        }
        return stopped;
    }

    public boolean start(Boolean bool) {
        boolean started = this.running.compareAndSet(false, true);
        if (started) {
            // Set only when the flag flips, so a repeated start keeps the first start time.
            this.startTimeMillis = this.clock.currentTimeMillis();
            this.stopwatch.start();
        }
        return started;
    }
}
