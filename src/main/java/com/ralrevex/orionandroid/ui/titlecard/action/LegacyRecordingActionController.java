/*
 * Runs one record action for a listing or a media group. A recording list subscription turns each
 * recording's resolved status into an action state for the listener, and processAction posts a
 * recording request to one box, or to a box picked in a dialog, which feeds a separate result
 * callback. Both paths report through postActionState or postRecordingStatus, which move the work
 * onto the main looper. boxes is shared by both paths and tracks which boxes resolved to status 4.
 * Notifications stay silent until processAction has run.
 */
package com.ralrevex.orionandroid.ui.titlecard.action;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.collection.SparseArrayCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.action.LocalRecordingStatusResolver;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider;
import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.interfaces.titlecard.ActionParamsItemType;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.recordings.RecordingRequest;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.mediabox.MediaBoxSelectDialog;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.IActionViewController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.IRecordingStateListener;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.RecordingError;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.recording.BoxRecordingEntity;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingEditor;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.java.KoinJavaComponent;

public class LegacyRecordingActionController implements IActionViewController {

    /**
     * Resolved through Koin on the first getValue(), then shared by the result callback, the
     * delayed re-check and requestRecording.
     */
    final Lazy<IRecordingEditor> recordingEditor = KoinJavaComponent.inject(IRecordingEditor.class);

    /**
     * Receives results both from postRecording and from the delayed re-check, so one request can
     * produce several results.
     */
    private final IUpdate<IRecordingModel> recordingCallback = new IUpdate<IRecordingModel>() {

        @Override
        public final void onResult(IRecordingModel model) {
            if (model != null) {
                int status = LocalRecordingStatusResolver.getRecordingStatus(model.getStatus());
                // Any status other than 4 or -1 deletes the listing's recording and queries it
                // again after 8 seconds with this same callback. The cycle repeats until a later
                // result resolves to 4 or -1. Example: 1, then 1, then 4 gives two re-checks
                // before the box is marked.
                if (status != 4
                        && status != -1) {
                    recordingEditor.getValue().deleteRecordingByListingId(model.getListingId());

                    // check the recording state again after a short delay
                    ScheduledExecutorService recheckExecutor = Executors.newSingleThreadScheduledExecutor();
                    recheckExecutor.schedule(new Runnable() {

                        @Override
                        public final void run() {
                            recordingEditor.getValue().getRecordingByListingId(model.getListingId(), recordingCallback);
                        }
                    }, 8, TimeUnit.SECONDS);
                    // Shutting down straight after schedule still lets the delayed task run under
                    // the default scheduled executor policy; the thread then ends instead of
                    // lingering.
                    recheckExecutor.shutdown();

                    // Only the action state is posted here: no notification and no
                    // UPDATE_RECORDINGS broadcast for this intermediate result.
                    postActionState(status);
                    return;
                }

                // The card's box is marked before the status is posted, so a listener reacting to
                // state 4 sees it already recorded.
                if (status == 4) {
                    boxes.record(model.getSmartCardId());
                }
                recordingModelListener.onModelUpdated(model);
                postRecordingStatus(status, errorFor(model));
            }
        }

        @Override
        public final void onError(Throwable e) {
            // Failures are only tracked; no state is posted, so the listener keeps its previous
            // state.
            ILgiTracker.Impl.get().trackErrorRemoteBooking(CurrentPage.get().getLastCategory());
        }
    };

    /**
     * Broadcasts the station id for every resolved status except 1.
     */
    final IRecordingModelUpdateListener recordingModelListener = new IRecordingModelUpdateListener() {
        @Override
        public final void onModelUpdated(IRecordingModel model) {
            if (LocalRecordingStatusResolver.getRecordingStatus(model.getStatus()) != 1) {
                Intent intent = new Intent("UPDATE_RECORDINGS");
                intent.putExtra("station_to_notify", model.getStationId());
                LocalBroadcastManager.getInstance(ContextHolder.get()).sendBroadcast(intent);
            }
        }
    };

    @Override
    public void startActionStateLoading() {
        // Prevents a second subscription while one is active.
        if (mLoading) {
            return;
        }

        if (recordingCall != null) {
            recordingCall.enqueueAutoUnsubscribe(recordingListUpdate);
        }

        // State 0 is posted as the starting state before any list result arrives.
        postActionState(0);

        mLoading = true;
    }

    @Override
    public void stopActionStateLoading() {
        // mLoading is cleared only when a call exists, so without one later starts keep returning
        // early.
        if (recordingCall != null) {
            recordingCall.unsubscribe(recordingListUpdate);
            mLoading = false;
        }
    }

    @Override
    public void processAction(final View view) {
        // Set before any box is chosen and never cleared in this class, so every later result may
        // show notifications.
        mActionRequested = true;

        // With no boxes, nothing is requested; only the flag changes.
        if (boxes.getSize() == 1) {
            requestRecording(boxes.get(0).getId());
        } else if (boxes.getSize() > 1) {
            new MediaBoxSelectDialog(boxes, new Function1<RemoteDeviceModel, Unit>() {
                @Override
                public Unit invoke(RemoteDeviceModel boxModel) {
                    requestRecording(boxModel.getId());
                    return Unit.INSTANCE;
                }
            }).show(mContext);
        }
    }

    /**
     * Null or unmapped status codes fall back to genericError, so the result is never null.
     * Example: 1205 gives the RB_ERROR_1205 entry, and 404 gives genericError.
     */
    static RecordingError errorFor(IRecordingModel model) {
        if (model.getStatusCode() == null) {
            return genericError;
        }

        RecordingError result = errorsByCode.get(model.getStatusCode());
        if (result == null) {
            return genericError;
        }

        return result;
    }

    private void updateActionState(int actionState) {
        // Progress starts only for state 1 after a user request. List results from before any
        // request just update the state.
        if (actionState == 1 && mActionRequested) {
            mStateListener.onActionStartProgress();
        }

        mStateListener.onActionStateUpdated(actionState, true);

        // Checked after every update, so the listener hears "not able" each time no box is
        // available.
        if (boxes.getAvailableBoxes().isEmpty()) {
            mStateListener.onActionNotAble();
        }
    }

    final void showRecordingStatus(int actionState, RecordingError error) {
        if (!mActionRequested) {
            return;
        }

        // States not listed here, such as 2 or 3, show nothing.
        switch (actionState) {
            case 4:
                RecordingActionControllerNotifications.showRecordedStatus(mContext, mNotificationManager);
                return;
            case -1:
            case 0:
                RecordingActionControllerNotifications.showFailedStatus(mContext, mNotificationManager, error);
                return;
            case 5:
                RecordingActionControllerNotifications.showBoxConnectingStatus(mContext, mNotificationManager, error);
                return;
            case 6:
                RecordingActionControllerNotifications.showBoxConnectedStatus(mContext, mNotificationManager, error);
                return;
            case 1:
                // Callers that pass errorFor never pass null, so for them state 1 is turned into 0
                // with a failure notification.
                if (error != null) {
                    updateActionState(0);
                    RecordingActionControllerNotifications.showFailedStatus(mContext, mNotificationManager, error);
                }
                break;
        }
    }

    private void requestRecording(String box) {
        // Shown at once on the calling thread, before the request is sent; the action state is
        // left unchanged.
        showRecordingStatus(5, new RecordingError(R.string.RECORDING_CONNECTING_TO_THE_BOX, 1));

        final RecordingRequest recording = new RecordingRequest();
        // listingId is null for media-group controllers, since only the LISTING constructor path
        // assigns it.
        recording.setListingId(listingId);
        recording.setSmartCardId(box);
        recording.setOverwriteExisting(Boolean.TRUE);
        // The outcome arrives in recordingCallback, not in the list subscription.
        recordingEditor.getValue().postRecording(recording, recordingCallback);
    }

    final IAliveUpdate<List<IRecordingModel>> recordingListUpdate = new IAliveUpdate<List<IRecordingModel>>() {
        @Override
        public final boolean isAlive() {
            // Lets the call stop delivering results once mContext is no longer alive.
            return ContextKt.isContextAlive(mContext);
        }

        @Override
        public final void onResult(List<IRecordingModel> result) {
            // Reset before the items are applied, so box marks come only from this result.
            boxes.reset();

            // An empty list is shown as state 0 with genericError, which means a failure
            // notification if the user has acted.
            if (result.isEmpty()) {
                postRecordingStatus(0, genericError);
            } else {
                // Each item posts its own status; the posts run in order, so the listener ends on
                // the last item's state.
                for (IRecordingModel item : result) {
                    boolean isRecorded = false;

                    recordingModelListener.onModelUpdated(item);
                    int actionState = LocalRecordingStatusResolver.getRecordingStatus(item.getStatus());
                    switch (actionState) {
                        case 4:
                            isRecorded = true;
                    }

                    if (isRecorded) {
                        boxes.record(item.getSmartCardId());
                    }
                    // Bookings are tracked only after a user request, and only for states 4 and
                    // -1.
                    if (mActionRequested) {
                        switch (actionState) {
                            case 4:
                            case -1:
                                trackRemoteBooking(item);
                                break;
                        }
                    }

                    postRecordingStatus(actionState, errorFor(item));
                }
            }
        }

        @Override
        public final void onError(Throwable e) {
            ILgiTracker.Impl.get().trackErrorRemoteBooking(CurrentPage.get().getLastCategory());
        }
    };

    private final IRecordingStateListener mStateListener;

    private final Context mContext;

    private final INotificationManager mNotificationManager;

    /**
     * Set in the constructor to a query by listing id or by media group id, depending on the item
     * type.
     */
    private ICall<List<IRecordingModel>> recordingCall;

    /**
     * Bound to the main looper so that all listener and notification updates from the post methods
     * run on the UI thread.
     */
    final Handler mHandler;

    private boolean mLoading;

    private boolean mActionRequested;

    /**
     * Assigned only for LISTING items.
     */
    String listingId;

    final BoxRecordingEntity boxes;

    static final RecordingError genericError;
    /**
     * Keyed by status code, with capacity 33 to hold the 12 codes from 200 to 509 (second argument
     * 1) and the 21 codes from 1201 to 1221 (second argument 2).
     */
    static final SparseArrayCompat<RecordingError> errorsByCode;

    static {
        errorsByCode = new SparseArrayCompat<>(33);

        errorsByCode.put(200, new RecordingError(R.string.RB_ERROR_200, 1));
        errorsByCode.put(201, new RecordingError(R.string.RB_ERROR_201, 1));
        errorsByCode.put(500, new RecordingError(R.string.RB_ERROR_500, 1));
        errorsByCode.put(501, new RecordingError(R.string.RB_ERROR_501, 1));
        errorsByCode.put(502, new RecordingError(R.string.RB_ERROR_502, 1));
        errorsByCode.put(503, new RecordingError(R.string.RB_ERROR_503, 1));
        errorsByCode.put(504, new RecordingError(R.string.RB_ERROR_504, 1));
        errorsByCode.put(505, new RecordingError(R.string.RB_ERROR_505, 1));
        errorsByCode.put(506, new RecordingError(R.string.RB_ERROR_506, 1));
        errorsByCode.put(507, new RecordingError(R.string.RB_ERROR_507, 1));
        errorsByCode.put(508, new RecordingError(R.string.RB_ERROR_508, 1));
        errorsByCode.put(509, new RecordingError(R.string.RB_ERROR_509, 1));

        errorsByCode.put(1201, new RecordingError(R.string.RB_ERROR_1201, 2));
        errorsByCode.put(1202, new RecordingError(R.string.RB_ERROR_1202, 2));
        errorsByCode.put(1203, new RecordingError(R.string.RB_ERROR_1203, 2));
        errorsByCode.put(1204, new RecordingError(R.string.RB_ERROR_1204, 2));
        errorsByCode.put(1205, new RecordingError(R.string.RB_ERROR_1205, 2));
        errorsByCode.put(1206, new RecordingError(R.string.RB_ERROR_1206, 2));
        errorsByCode.put(1207, new RecordingError(R.string.RB_ERROR_1207, 2));
        errorsByCode.put(1208, new RecordingError(R.string.RB_ERROR_1208, 2));
        errorsByCode.put(1209, new RecordingError(R.string.RB_ERROR_1209, 2));
        errorsByCode.put(1210, new RecordingError(R.string.RB_ERROR_1210, 2));
        errorsByCode.put(1211, new RecordingError(R.string.RB_ERROR_1211, 2));
        errorsByCode.put(1212, new RecordingError(R.string.RB_ERROR_1212, 2));
        errorsByCode.put(1213, new RecordingError(R.string.RB_ERROR_1213, 2));
        errorsByCode.put(1214, new RecordingError(R.string.RB_ERROR_1214, 2));
        errorsByCode.put(1215, new RecordingError(R.string.RB_ERROR_1215, 2));
        errorsByCode.put(1216, new RecordingError(R.string.RB_ERROR_1216, 2));
        errorsByCode.put(1217, new RecordingError(R.string.RB_ERROR_1217, 2));
        errorsByCode.put(1218, new RecordingError(R.string.RB_ERROR_1218, 2));
        errorsByCode.put(1219, new RecordingError(R.string.RB_ERROR_1219, 2));
        errorsByCode.put(1220, new RecordingError(R.string.RB_ERROR_1220, 2));
        errorsByCode.put(1221, new RecordingError(R.string.RB_ERROR_1221, 2));

        // Used for missing or unknown codes and for an empty recording list.
        genericError = new RecordingError(R.string.RECORDING_FAILED_BODY, 2);
    }

    public LegacyRecordingActionController(final Context context, INotificationManager notificationManager, String id,
                                           ActionParamsItemType type, IRecordingStateListener listener) {
        mStateListener = listener;
        mContext = context;
        mNotificationManager = notificationManager;
        mHandler = new Handler(Looper.getMainLooper());

        // Filled once here with the provider's boxes; later results only reset or mark entries.
        boxes = new BoxRecordingEntity();
        boxes.putAll(IBoxProvider.Impl.get().getBoxes(0, //
                1, //
                3));

        // Any type other than LISTING is treated as a media group id.
        if (type == ActionParamsItemType.LISTING) {
            listingId = id;
            recordingCall = IViewModelFactory.Impl.get().getRecordingModelListByListingId(listingId);
        } else {
            recordingCall = IViewModelFactory.Impl.get().getRecordingModelListByMediaGroupId(id);
        }
    }

    /**
     * Used for intermediate results that must change the state without showing a notification.
     */
    final void postActionState(final int actionState) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                updateActionState(actionState);
            }
        });
    }

    /**
     * Updates the state before the notification inside one main-thread task, so the case 1
     * downgrade to 0 overrides the state just set.
     */
    private void postRecordingStatus(final int status, final RecordingError error) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                updateActionState(status);
                showRecordingStatus(status, error);
            }
        });
    }

    /**
     * Sends the recording's station, program, status, transaction and box type to the tracker.
     */
    static void trackRemoteBooking(IRecordingModel item) {
        ILgiTracker.Impl.get().trackRemoteBooking(
                item.getStationId(),
                item.getStationTitle(),
                item.getProgramId(),
                item.getProgramTitle(),
                item.getStatus(),
                item.getTxId(),
                item.getBoxType());
    }

}
