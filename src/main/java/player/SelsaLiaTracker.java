package player;

import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.model.cq5.features.SelsaLiaOnDevice;

import app.features2.FeatureLoader;
import concurrency.ExecutorProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import valsarex.ValsaRexStore;
import valsarex.ValsaRexStoreImpl;

/**
 * Counts how long the player shows a station for the most-watched-on-device lane (SelsaLiaOnDevice).
 * A station counts once it has played for channelAdditionDelay (delayedUpdate, FlagSetterTask);
 * from then on the watched time is written to the watch sessions table every valsaRexUpdatePeriod
 * and on stop: a new row for the first write of a station, then added to that row. A null profile
 * id stores sessions for every profile of the device.
 */
public final class SelsaLiaTracker {
    public final Function0 stationIdProvider;
    public final String profileId;
    public final SelsaLiaOnDevice feature = FeatureLoader.getFeature(SelsaLiaOnDevice.class);
    public final ValsaRexStore store = new ValsaRexStoreImpl(lh0.b_2.I(ExecutorProvider.class, null, null, 6));
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable delayedUpdate = new FlagSetterTask(this);
    public volatile boolean sessionActive;
    private final WatchTimer tracker = new WatchTimer();

    public SelsaLiaTracker(Function0 stationIdProvider, String profileId) {
        this.stationIdProvider = stationIdProvider;
        this.profileId = profileId;
        store.deleteStaleSessions();
    }

    public WatchTimer getTracker() {
        return tracker;
    }

    /** Paused playback stops counting; resuming restarts the addition delay for the station. */
    public void setPaused(boolean paused) {
        handler.removeCallbacks(delayedUpdate);
        if (paused) {
            tracker.stop();
        } else {
            handler.postDelayed(delayedUpdate, Math.max(0L, feature.getChannelAdditionDelay()));
            tracker.start();
        }
    }

    /** Measures the watched time since the last write and writes it periodically. */
    public final class WatchTimer implements Runnable {
        private long lastMark;
        private boolean running;
        private String storedStationId;

        public void start() {
            if (running) {
                return;
            }
            running = true;
            lastMark = System.currentTimeMillis();
            schedule();
        }

        public void stop() {
            if (!running) {
                return;
            }
            handler.removeCallbacks(this);
            write();
            running = false;
        }

        @Override
        public void run() {
            write();
            schedule();
        }

        private void schedule() {
            long period = feature.getValsaRexUpdatePeriod();
            if (period > 0) {
                handler.postDelayed(this, period);
            }
        }

        private void write() {
            long now = System.currentTimeMillis();
            long duration = now - lastMark;
            lastMark = now;
            Object station = stationIdProvider.invoke();
            String stationId = station == null ? "" : station.toString();
            if (!sessionActive || stationId.isEmpty() || duration <= 0) {
                return;
            }
            Function0<Unit> done = () -> Unit.INSTANCE;
            if (stationId.equals(storedStationId)) {
                store.updateSession(profileId, stationId, duration, done);
            } else {
                storedStationId = stationId;
                store.insertSession(profileId, stationId, duration, done);
            }
        }
    }
}
