/*
 * Reports push results for playback-session tracking by handing each report to PushTrackingTask on
 * the shared cached pool, either at once through trackPush or after a delay. trackPending adds an
 * entry holding a timeout placeholder to a static list and schedules a TimeoutTask. updateResult
 * rewrites entries while they wait. Each TimeoutTask later removes and reports the oldest entry.
 */
package app.tracking5;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;

import java.util.Iterator;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import app.task.Scheduler;
import app.tracking4.BoxTrackingBundle;
import app.tracking4.PushResultTrackingBundle;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class PushTrackingManager implements PushTracker, zg0.d_2 {
    /**
     * Static, so entries queued through one instance can be updated and flushed through any other.
     * Copy-on-write iteration works on a snapshot, so updateResult does not fail when TimeoutTask
     * removes an entry meanwhile.
     */
    public static final CopyOnWriteArrayList<TrackData> pendingTracks = new CopyOnWriteArrayList<>();
    /**
     * One timer thread serves all instances; since every task uses the same delay, tasks fire in
     * the order trackPending scheduled them.
     */
    public static final Timer timeoutTimer = new Timer();
    public final Lazy trackingService;
    public final Lazy trackingCallFactory;

    public PushTrackingManager() {
        this.trackingService = AppUtils.lazyValue(new TrackingServiceLookup(getKoin().I, null, null));
        this.trackingCallFactory = AppUtils.lazyValue(new TrackingCallFactoryLookup(getKoin().I, null, null));
    }

    public final class TimeoutTask extends TimerTask {
        public TimeoutTask() {
            Intrinsics.checkNotNullParameter(PushTrackingManager.this, "this$0");
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public void run() {
            // Takes the head of the list, not the entry queued with this task; each trackPending
            // adds one entry and one task, so entries leave oldest first.
            CopyOnWriteArrayList<TrackData> list = PushTrackingManager.pendingTracks;
            if (!list.isEmpty()) {
                TrackData trackData = list.get(0);
                PushTrackingManager.pendingTracks.remove(0);
                PushTrackingManager pushTrackingManager = PushTrackingManager.this;
                BoxTrackingBundle boxTrackingBundle = trackData.boxTrackingBundle;
                PlayerStatePush playerStatePush = trackData.playerState;
                PushResultTrackingBundle pushResultTrackingBundle = trackData.pushResultTrackingBundle;
                Objects.requireNonNull(pushTrackingManager);
                Intrinsics.checkNotNullParameter(pushResultTrackingBundle, "pushResultTrackingBundle");
                // Reports whatever result updateResult left on the entry, or the timeout
                // placeholder if nothing arrived in time.
                Scheduler.Executors2.cachedPool.execute(new PushTrackingTask(boxTrackingBundle, pushTrackingManager, pushResultTrackingBundle, playerStatePush));
            }
        }
    }

    @Override // app.tracking5.PushTracker
    public void trackPush(final BoxTrackingBundle boxTrackingBundle, final PlayerStatePush playerState, final PushResultTrackingBundle pushResultTrackingBundle) {
        Intrinsics.checkNotNullParameter(pushResultTrackingBundle, "pushResultTrackingBundle");
        Scheduler.Executors2.cachedPool.execute(new PushTrackingTask(boxTrackingBundle, this, pushResultTrackingBundle, playerState));
    }

    @Override // app.tracking5.PushTracker
    public void trackPending(BoxTrackingBundle boxTrackingBundle, PlayerStatePush playerState) {
        Intrinsics.checkNotNullParameter(boxTrackingBundle, "boxTrackingBundle");
        Intrinsics.checkNotNullParameter(playerState, "playerState");
        // updateResult recognises an unanswered entry by exactly these two strings.
        pendingTracks.add(new TrackData(boxTrackingBundle, playerState, new PushResultTrackingBundle("Remote Error", "Timeout")));
        // A result has 10000 ms to reach updateResult before the entry is reported with the
        // placeholder.
        timeoutTimer.schedule(new TimeoutTask(), 10000L);
    }

    @Override // app.tracking5.PushTracker
    public void updateResult(String result, String errorDetails) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Applies to every waiting entry. Example: a placeholder entry becomes ("Success", null)
        // after updateResult("Success", null), then ("Error", "x") after updateResult("Error",
        // "x"); a third call with "Success" leaves it unchanged.
        Iterator<TrackData> it = pendingTracks.iterator();
        while (it.hasNext()) {
            TrackData next = it.next();
            PushResultTrackingBundle pushResultTrackingBundle = next.pushResultTrackingBundle;
            if (Intrinsics.areEqual(pushResultTrackingBundle.result, "Remote Error") && Intrinsics.areEqual(pushResultTrackingBundle.errorDetails, "Timeout")) {
                PushResultTrackingBundle updated = new PushResultTrackingBundle(result, errorDetails);
                Intrinsics.checkNotNullParameter(updated, "<set-?>");
                next.pushResultTrackingBundle = updated;
            } else if (Intrinsics.areEqual(pushResultTrackingBundle.result, "Success") && !Intrinsics.areEqual(result, "Success")) {
                PushResultTrackingBundle updated = new PushResultTrackingBundle(result, errorDetails);
                Intrinsics.checkNotNullParameter(updated, "<set-?>");
                next.pushResultTrackingBundle = updated;
            }
        }
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }
}
