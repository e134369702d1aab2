package app.recordings3;

import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionDetails;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrEditActionDetails;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineBatchEditActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineBookingActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineSingleEditActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.koin.java.KoinJavaComponent;

import app.recordings2.LdvrRemoteApi;
import mqtt.subscription.MqttComponents;

import recording2.ConflictChecker;
import recording2.LdvrActionController;
import recording2.TunerConflictListener;
import time.ClockService;

/**
 * The box recording (LDVR) actions: the events of the requests handed in and not yet answered, and
 * the screens told about each request on the main thread.
 */
public final class LdvrActionManager implements LdvrActionController {
    /** Numbers the requests sent to a box; the box's answer names its request by this number. */
    public final AtomicInteger requestIds = new AtomicInteger();
    public final CopyOnWriteArrayList<ActionCallback> listeners = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Event ids of the requests in progress. */
    public final Set<String> pendingEvents = ConcurrentHashMap.newKeySet();
    public final ConflictChecker conflictChecker = new LdvrTunerConflictChecker();
    /** The server clock recording rows recalculate their state against. */
    public final ClockService serverTime = KoinJavaComponent.get(ClockService.class);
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
            sendToBox((LdvrOnlineActionRequest) request);
        }
        handler.post(new ActionRequestNotifier(this, request));
    }

    /**
     * An online box gets the request over the broker (MqttComponents' box handler): a booking as
     * CPE.newRemote, an edit or a batch delete as CPE.delete, on the box's localRecordings topic.
     */
    public void sendToBox(LdvrOnlineActionRequest request) {
        LdvrRemoteApi box = KoinJavaComponent.get(MqttComponents.class).boxHandler;
        int requestId = requestIds.incrementAndGet();
        if (request instanceof LdvrOnlineBookingActionRequest) {
            box.createBooking(requestId, request.getBoxId(), ((LdvrOnlineBookingActionRequest) request).getBookingDetails().getBookingDetails());
        } else if (request instanceof LdvrOnlineSingleEditActionRequest) {
            box.editRecording(requestId, request.getBoxId(), ((LdvrOnlineSingleEditActionRequest) request).getSingleEditDetails().getEditDetails());
        } else if (request instanceof LdvrOnlineBatchEditActionRequest) {
            LdvrOnlineBatchEditActionRequest batch = (LdvrOnlineBatchEditActionRequest) request;
            List<LdvrEditDetails> edits = new ArrayList<>();
            for (LdvrEditActionDetails details : batch.getBatchDetails()) {
                edits.add(details.getEditDetails());
            }
            box.deleteRecordings(requestId, request.getBoxId(), edits, batch.getMultiDvrDeleteType());
        }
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
