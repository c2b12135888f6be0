package com.belrorix.adkit.internal;

/**
 * Measures the time between start and stop on the given clock.
 */
public class Stopwatch {
    private final TimeSource clock;
    private long startMillis;
    private long elapsedMillis;

    public Stopwatch(TimeSource timeSource) {
        this.clock = timeSource;
    }

    public void start() {
        this.startMillis = this.clock.currentTimeMillis();
    }

    public void stop() {
        // Before any start, startMillis is 0, so this gives the raw clock reading.
        this.elapsedMillis = this.clock.currentTimeMillis() - this.startMillis;
    }

    public long getElapsedMillis() {
        return this.elapsedMillis;
    }
}
