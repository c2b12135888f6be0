package com.belrorix.adkit.internal;

/**
 * Passed to ToggleTimer.stop.
 */
public interface Callback {
}
