package app.recordings3;

import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionDetails;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import recording2.ConflictChecker;
import recording2.LdvrActionController;
import recording2.TunerConflictListener;

/**
 * The box recording (LDVR) actions: the events of the requests handed in and not yet answered, and
 * the screens told about each request on the main thread.
 */
public final class LdvrActionManager implements LdvrActionController {
    public final CopyOnWriteArrayList<ActionCallback> listeners = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Event ids of the requests in progress. */
    public final Set<String> pendingEvents = ConcurrentHashMap.newKeySet();
    public final ConflictChecker conflictChecker = new LdvrTunerConflictChecker();
    /** A resolved tuner conflict ends the progress of the events that caused it. */
    public final TunerConflictListener conflictListener = new TunerConflictListener() {
        @Override
        public void onConflictResolved(LdvrTunerConflictRecordingItem item, boolean always, boolean back, boolean avoid) {
            pendingEvents.removeAll(item.getEventIds());
        }
    };

    @Override
    public void addCallback(ActionCallback callback) {
        listeners.addIfAbsent(callback);
    }

    @Override
    public void removeCallback(ActionCallback callback) {
        listeners.remove(callback);
    }

    /** Marks the request's events in progress and tells the screens it was requested. */
    @Override
    public void performAction(LdvrActionRequest request) {
        if (request instanceof LdvrOfflineActionRequest) {
            String eventId = ((LdvrOfflineActionRequest) request).getEventId();
            if (eventId != null) {
                pendingEvents.add(eventId);
            }
        } else if (request instanceof LdvrOnlineActionRequest) {
            for (LdvrActionDetails details : ((LdvrOnlineActionRequest) request).getActionDetails()) {
                pendingEvents.add(details.getEventId());
            }
        }
        handler.post(new ActionRequestNotifier(this, request));
    }

    @Override
    public void performActions(List<? extends LdvrOnlineActionRequest> requests) {
        for (LdvrOnlineActionRequest request : requests) {
            performAction(request);
        }
    }

    @Override
    public boolean isScheduled(String recordingId) {
        return pendingEvents.contains(recordingId);
    }

    /** No second action on a recording while one is in progress, whatever its source. */
    @Override
    public boolean isActionAllowed(String recordingId, ActionSource source) {
        return !isScheduled(recordingId);
    }

    @Override
    public ConflictChecker getConflictChecker() {
        return conflictChecker;
    }

    @Override
    public TunerConflictListener getConflictListener() {
        return conflictListener;
    }
}
