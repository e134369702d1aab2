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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.koin.java.KoinJavaComponent;

import android.database.Cursor;

import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrRecordingResultType;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionError;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionResult;

import app.coachmark.DeepLinkKt;
import app.dvr.recordings.LdvrActionServiceImpl;
import app.query.Query;
import app.task.DefaultActiveSubscriber;
import app.theme2.CursorUtils;
import app.tracking.TrackingReporter;
import kotlin.Pair;
import recording.state.RecordingStateController;
import tracking.ldvr.ActionStatus;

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
    public final ConflictListener conflictListener = new ConflictListener();
    /** How long a box gets to answer a request (guess: no config names it). */
    public static final long RESPONSE_TIMEOUT_MILLIS = 30000L;
    /** The requests sent to a box and not answered yet, by request number. */
    public final Map<Integer, List<Pair<LdvrOnlineActionRequest, LdvrRecordingResultType>>> pendingRequests = new ConcurrentHashMap<>();
    /** Back office bookings for a box in standby, until the box's recording shows up planned or ongoing. */
    public final CopyOnWriteArrayList<LdvrOfflineActionResult> lukewarmResults = new CopyOnWriteArrayList<>();
    /** Where the lukewarm results are checked, off the caller's thread. */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final TrackingReporter trackingReporter = KoinJavaComponent.get(TrackingReporter.class);
    public final StateHolder stateHolder = new StateHolder(this);

    public LdvrActionManager() {
        KoinJavaComponent.get(RecordingStateController.class).addListener(new ExecutorNotifier(this));
    }

    /** A resolved tuner conflict ends the progress of the events that caused it. */
    public final class ConflictListener implements TunerConflictListener {
        /** The request whose tuner conflict waits on the user's answer; its timeout is put off meanwhile. */
        public volatile Integer pendingId;

        @Override
        public void onConflictResolved(LdvrTunerConflictRecordingItem item, boolean always, boolean back, boolean avoid) {
            pendingEvents.removeAll(item.getEventIds());
            pendingId = null;
        }
    }

    /** The manager the booking tracking reports through. */
    public static final class StateHolder {
        public final LdvrActionManager this$0;

        StateHolder(LdvrActionManager manager) {
            this$0 = manager;
        }
    }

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
            sendToBackOffice((LdvrOfflineActionRequest) request);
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
        List<Pair<LdvrOnlineActionRequest, LdvrRecordingResultType>> sent = new ArrayList<>();
        sent.add(new Pair<>(request, null));
        pendingRequests.put(requestId, sent);
        scheduleTimeout(requestId, RESPONSE_TIMEOUT_MILLIS);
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

    /**
     * A box that is off gets the booking through the back office; a box in standby records it
     * once it wakes, so that result waits in lukewarmResults for the box's recording state.
     */
    public void sendToBackOffice(final LdvrOfflineActionRequest request) {
        new LdvrActionServiceImpl().performBackendAction(request).start(new DefaultActiveSubscriber<LdvrOfflineActionResult>() {
            @Override
            public void onResult(LdvrOfflineActionResult result) {
                DeepLinkKt.executeAsync(new TrackingTask(LdvrActionManager.this, request, ActionStatus.SUCCESSFULL));
                if (result.awakeFromLukewarm) {
                    lukewarmResults.add(result);
                } else {
                    pendingEvents.remove(request.getEventId());
                    handler.post(new ActionResultNotifier(LdvrActionManager.this, result));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                DeepLinkKt.executeAsync(new TrackingTask(LdvrActionManager.this, request, ActionStatus.FAILED));
                pendingEvents.remove(request.getEventId());
                handler.post(new ActionErrorNotifier(LdvrActionManager.this, new LdvrActionError(String.valueOf(throwable.getMessage()))));
            }
        });
    }

    /** The box recording states stored for the event, by event id. */
    public Map<String, RecordingState> loadRecordingStates(String eventId) {
        Map<String, RecordingState> states = new HashMap<>();
        Query query = CursorUtils.newQuery();
        query.table = NdvrRecordingState.TABLE;
        query.columns = new String[]{"recordingState"};
        query.selection = "recordingId = ? OR listingId = ?";
        query.selectionArgs(eventId, eventId);
        Cursor cursor = query.first();
        if (cursor != null) {
            try {
                states.put(eventId, RecordingState.resolveBy(cursor.getString(0), RecordingState.UNDEFINED));
            } finally {
                cursor.close();
            }
        }
        return states;
    }

    /** The request ends as RESPONSE_TIMEOUT unless the box answers within the timeout. */
    public void scheduleTimeout(int requestId, Long timeout) {
        handler.postDelayed(new TimeoutScheduler(this, requestId, timeout), timeout);
    }

    /** Ends the request: its events leave progress and the screens get the outcome as an error. */
    public void handleResult(int requestId, LdvrRecordingResultType result) {
        List<Pair<LdvrOnlineActionRequest, LdvrRecordingResultType>> requests = pendingRequests.remove(requestId);
        if (requests == null) {
            return;
        }
        for (Pair<LdvrOnlineActionRequest, LdvrRecordingResultType> pair : requests) {
            for (LdvrActionDetails details : pair.getFirst().getActionDetails()) {
                pendingEvents.remove(details.getEventId());
            }
            handler.post(new ActionErrorNotifier(this, new LdvrActionError(result.name())));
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
