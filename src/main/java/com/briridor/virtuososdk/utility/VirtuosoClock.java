package com.briridor.virtuososdk.utility;

import android.content.Context;

import app.cookie.ClockSync;

/**
 * The SDK requests' name for the shared trusted clock (app.cookie.ClockSync); each call hands on
 * to it the way app.backplane2.BackplaneRequest uses it.
 */
public final class VirtuosoClock {
    private final ClockSync clock;

    private VirtuosoClock(ClockSync clock) {
        this.clock = clock;
    }

    /** The clock is one per process; context and authority are those of the caller. */
    public static VirtuosoClock getInstance(Context context, String authority) {
        return new VirtuosoClock(ClockSync.getInstance());
    }

    public VirtuosoClock reloadIfNeeded() {
        clock.reload();
        return this;
    }

    public long timeInSeconds() {
        return clock.getCurrentTimeSeconds();
    }

    public boolean trusted() {
        return clock.hasValidTime();
    }

    /** Marks the time for a fresh network sync (after a 401) and reloads. */
    public void forceReload() {
        clock.invalid = true;
        clock.reload();
    }
}
