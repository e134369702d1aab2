/*
 * Tracks playback time from the injected clock's elapsedRealtime readings: accumulated holds time
 * already counted, and while running the span since startTime is added, scaled by the speed's
 * multiplier unless its rate is exactly 1.
 */
package app.player2;

import app.playback6.PlaybackTimeUtils;
import app.playback6.SectionLoader;

public final class PlaybackClock implements SavedContentProviders {
    public final Clock clock;

    public long startTime;
    public long accumulated;
    public boolean running;
    public SectionLoader speed;

    public PlaybackClock(Clock clock) {
        this.clock = clock;
        this.speed = SectionLoader.DEFAULT;
    }

    public void start() {
        // A second start while running keeps the existing base point, so no time is lost or double
        // counted.
        if (!running) {
            startTime = clock.elapsedRealtime();
            running = true;
        }
    }

    @Override
    public void setSpeed(SectionLoader speed) {
        if (running) {
            // Counts the time run at the old speed and resets the base point, so the new
            // multiplier applies only after this call.
            setElapsed(getElapsed());
        }

        this.speed = speed;
    }

    public void setElapsed(long elapsed) {
        accumulated = elapsed;

        if (running) {
            startTime = clock.elapsedRealtime();
        }
    }

    @Override
    public SectionLoader getSpeed() {
        return speed;
    }

    /**
     * @return the stored elapsed time plus, while running, the time since the last base point
     * adjusted by the current speed.
     */
    @Override
    public long getElapsed() {
        long elapsed = accumulated;

        if (running) {
            long delta = clock.elapsedRealtime() - startTime;
            if (speed.rate == 1F) {
                elapsed += PlaybackTimeUtils.normalize(delta);
            } else {
                // Example: with multiplier 2, 500 ms since startTime adds 1000 to accumulated.
                elapsed += delta * speed.multiplier;
            }
        }

        return elapsed;
    }
}
