/*
 * Drives a title card's record button: it loads the recording models for a listing or a media
 * group, shows their status through the metadata and action builders, and posts a recording
 * request to a chosen box. The constructor picks the query and loads the boxes.
 * initializeRecordings, also run by onAttachedToWindow, subscribes recordingsListener once.
 * onDetachedFromWindow unsubscribes and clears the flag, so the next attach subscribes again.
 * Results from the list and from postRecording become a local status plus an error, posted to the
 * main-thread handler as RecordingStatusUpdate runnables; the status codes map to errors through a
 * static table that RecordingModelCallback shares.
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
import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder;
import com.ralrevex.horizon.ui.primarymetadata.PrimaryMetadataBuilder;
import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider;
import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.recordings.RecordingRequest;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.mediabox.MediaBoxSelectDialog;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.IRecordingEventListener;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.RecordingError;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.recording.BoxRecordingEntity;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingEditor;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.java.KoinJavaComponent;

/**
 * Use this controller if you need recording action
 * <p>
 * Don't forget call initializeRecordings and call startRecording method when you click going record
 *
 * @see RecordingActionController#initializeRecordings()
 * @see RecordingActionController#startRecording()
 * @see RecordingActionController#onAttachedToWindow()
 * @see RecordingActionController#onDetachedFromWindow()
 */
@Deprecated
public class RecordingActionController extends BaseButtonController {

    /**
     * Kept only in source; its two string constants are still compile-time constants that other
     * code can read through the annotation type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordableStatus {
        String NOT_RECORDABLE = "notNetworkRecordable";
        String NOT_ORION_STREAMABLE = "notOrionStreamable";
    }

    /**
     * Not assigned within this class and may stay null, so every use checks it first.
     */
    IRecordingEventListener recordingEventListener;

    /**
     * Bound to the main looper; the status runnables posted through it from list and request
     * results run on the main thread.
     */
    final Handler handler;
    private final INotificationManager notificationManager;
    private final PrimaryMetadataBuilder metadataBuilder;
    /**
     * Resolved through Koin only on the first getValue(), which happens when a recording is posted
     * or deleted.
     */
    final Lazy<IRecordingEditor> recordingEditor = KoinJavaComponent.<IRecordingEditor>inject(IRecordingEditor.class);
    /**
     * Starts with the boxes from getBoxes(0, 1, 3); each list result resets it and marks the box
     * of every model with status 4 as recorded, and startRecording reads its size to choose a box.
     */
    final BoxRecordingEntity boxRecordings;
    private final TitleCardActionsBuilder actionsBuilder;
    private final Context context;
    /**
     * Set only when the constructor receives id type 0; it is the id sent in every
     * RecordingRequest and passed to the event listener.
     */
    String listingId;
    private String mediaGroupId;
    private ICall<List<IRecordingModel>> recordingModelCall;
    /**
     * Keeps initializeRecordings from subscribing twice; cleared on detach.
     */
    private boolean recordingsInitialized;
    /**
     * Set by startRecording and never cleared here; until it is set, showRecordingStatus shows
     * nothing and no remote booking is tracked.
     */
    private boolean recordingRequested;

    /**
     * Maps a model status code to a message and a second RecordingError argument; the initial
     * capacity 33 equals the number of entries below (2 + 10 + 21).
     */
    static final SparseArrayCompat<RecordingError> errorsByCode = new SparseArrayCompat<>(33);

    /**
     * Used when a model has no status code, when its code is missing from errorsByCode, and for an
     * empty result list.
     */
    static final RecordingError defaultError;

    static {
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
        defaultError = new RecordingError(R.string.RECORDING_FAILED_BODY, 2);
    }

    /**
     * Receives the single model answer to postRecording in startRecordingOnBox.
     */
    private final IUpdate<IRecordingModel> recordingModelCallback = new RecordingModelCallback(this);

    /**
     * Called for each model of a list result and for recorded or failed request results; any local
     * status other than 1 sends an in-process UPDATE_RECORDINGS broadcast with the station id,
     * while status 1 sends nothing.
     */
    final IRecordingModelUpdateListener modelUpdateListener = new IRecordingModelUpdateListener() {
        @Override
        public void onModelUpdated(IRecordingModel pUpdatedModel) {
            int localRecordingStatus = LocalRecordingStatusResolver.getRecordingStatus(pUpdatedModel.getStatus());
            if (localRecordingStatus != 1) {
                Intent intent = new Intent("UPDATE_RECORDINGS");
                intent.putExtra("station_to_notify", pUpdatedModel.getStationId());
                LocalBroadcastManager.getInstance(ContextHolder.get()).sendBroadcast(intent);
            }
        }
    };

    /**
     * Subscribed by initializeRecordings; each delivery carries the whole current list of this
     * item's recordings.
     */
    final IAliveUpdate<List<IRecordingModel>> recordingsListener = new IAliveUpdate<List<IRecordingModel>>() {

        @Override
        public void onResult(List<IRecordingModel> pResult) {
            boxRecordings.reset();
            // An empty list counts as status 0 with the default error, which shows the failure
            // notice if a recording was requested.
            if (pResult.isEmpty()) {
                handler.post(new RecordingStatusUpdate(RecordingActionController.this, 0,
                        defaultError));
            } else {
                for (IRecordingModel model : pResult) {
                    modelUpdateListener.onModelUpdated(model);
                    int recordingStatus = LocalRecordingStatusResolver.getRecordingStatus(model.getStatus());
                    boolean isRecorded = recordingStatus == 4;
                    boolean isFailed = recordingStatus == -1;
                    if (isRecorded) {
                        boxRecordings.record(model.getSmartCardId());
                    }
                    // Booking is tracked only after startRecording, and only for status 4 or -1,
                    // not for other states.
                    if (recordingRequested && (isRecorded || isFailed)) {
                        ILgiTracker.Impl.get().trackRemoteBooking(model.getStationId(), model.getStationTitle(), model.getProgramId(),
                                model.getProgramTitle(), model.getStatus(), model.getTxId(), model.getBoxType());
                    }
                    // Example: status code 1205 picks the RB_ERROR_1205 entry; a code missing from
                    // the table, such as 999, or a null code keeps defaultError.
                    RecordingError error = defaultError;
                    if (model.getStatusCode() != null) {
                        RecordingError recordingError = RecordingActionController.errorsByCode.get(model.getStatusCode());
                        if (recordingError != null) {
                            error = recordingError;
                        }
                    }
                    // One runnable per model, run in order, so with three models the button shows
                    // the last model's status.
                    handler.post(new RecordingStatusUpdate(RecordingActionController.this, recordingStatus, error));
                }
            }
        }

        // This listener counts as alive only while the controller's context passes
        // ContextKt.isContextAlive.
        @Override
        public boolean isAlive() {
            return ContextKt.isContextAlive(context);
        }

        // Failures are only tracked under the current page category; the UI is left as it is.
        @Override
        public void onError(Throwable pThrowable) {
            ILgiTracker.Impl.get().trackErrorRemoteBooking(CurrentPage.get().getLastCategory());
        }
    };

    /**
     * @param pIdType 0 if pDescription is a listing id, otherwise it is a media group id
     */
    public RecordingActionController(Context pContext, int pIdType, String pDescription,
                                     PrimaryMetadataBuilder pPrimaryMetadataBuilder,
                                     TitleCardActionsBuilder pTitleCardActionsBuilder,
                                     INotificationManager pNotificationManager) {
        // Example: id type 0 with description L1 queries models by listing id L1; any other type
        // stores the description as a media group id and queries by that.
        context = pContext;
        metadataBuilder = pPrimaryMetadataBuilder;
        actionsBuilder = pTitleCardActionsBuilder;
        notificationManager = pNotificationManager;
        // Uses the main looper whatever thread builds the controller, so posted status runnables
        // run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        boxRecordings = new BoxRecordingEntity();
        boxRecordings.putAll(IBoxProvider.Impl.get().getBoxes(0, 1, 3));
        if (pIdType == 0) {
            listingId = pDescription;
            recordingModelCall = IViewModelFactory.Impl.get().getRecordingModelListByListingId(listingId);
        } else {
            mediaGroupId = pDescription;
            recordingModelCall = IViewModelFactory.Impl.get().getRecordingModelListByMediaGroupId(mediaGroupId);
        }
    }

    /**
     * This method must be called when you intent start recording.
     * <p>
     * If only one box is available, recording starts on it; if there are several, a box selection dialog is shown.
     */
    public void startRecording() {
        // Set before the box check, so later status updates can show notifications even when no
        // box is available.
        recordingRequested = true;
        // With one box, recording starts at once; with more, MediaBoxSelectDialog opens and
        // recording starts on the picked box; with zero, nothing more happens.
        if (boxRecordings.getSize() == 1) {
            startRecordingOnBox(boxRecordings.get(0).getId());
        } else if (boxRecordings.getSize() > 1) {
            new MediaBoxSelectDialog(boxRecordings, new Function1<RemoteDeviceModel, Unit>() {
                @Override
                public Unit invoke(RemoteDeviceModel pRemoteDeviceModel) {
                    startRecordingOnBox(pRemoteDeviceModel.getId());
                    return Unit.INSTANCE;
                }
            }).show(context);
        }
    }

    /**
     * Each call returns a new listener that runs startRecording; updateRecordingState hands it to
     * setActionRecord.
     */
    @Override
    public View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                startRecording();
            }
        };
    }

    @Override
    public void processAutoAction() {
        // Runs the base auto action first, then starts recording just as a button click would.
        super.processAutoAction();
        startRecording();
    }

    /**
     * Called from posted runnables and from the delayed reset in RecordingModelCallback;
     * metadataBuilder may be null but actionsBuilder may not, and the third setActionRecord
     * argument is true only for status 1 after a request.
     */
    void updateRecordingState(int pStatus) {
        if (metadataBuilder != null) {
            metadataBuilder.setLocalRecordingStatus(pStatus, 0).build();
        }
        actionsBuilder.setActionRecord(pStatus, 0, pStatus == 1 && recordingRequested, getOnClickListener()).build();
        // The record button ends up enabled only when getAvailableBoxes() is not empty; the final
        // build() applies that.
        boolean isEnabled = boxRecordings.getAvailableBoxes().isEmpty();
        actionsBuilder.getButtonByType("record").setIsEnabled(!isEnabled);
        actionsBuilder.build();

    }

    /**
     * Subscribes once to the recording models; the state is updated with every model.
     *
     * @see RecordingActionController#onAttachedToWindow()
     * @see RecordingActionController#onDetachedFromWindow()
     */
    public void initializeRecordings() {
        // Later calls are ignored until a detach clears the flag.
        if (recordingsInitialized) {
            return;
        }
        if (recordingModelCall != null) {
            recordingModelCall.enqueueAutoUnsubscribe(recordingsListener);
        }
        // Set even when there is no call, so the null check runs once per attach.
        recordingsInitialized = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initializeRecordings();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing and clearing the flag lets the next attach or initializeRecordings call
        // subscribe again.
        if (recordingModelCall != null) {
            recordingModelCall.unsubscribe(recordingsListener);
            recordingsInitialized = false;
        }
    }

    final void showRecordingStatus(int pState, RecordingError pError) {
        // Until startRecording runs, updates change only the button and metadata, never the
        // notifications.
        if (!recordingRequested) {
            return;
        }
        // Status 4 shows the recorded notice, 0 and -1 show the failure with pError, 5 and 6 show
        // the box connecting and connected notices with pError.
        if (pState == 4) {
            RecordingActionControllerNotifications.showRecordedStatus(context, notificationManager);
        } else if (pState == 0 || pState == -1) {
            RecordingActionControllerNotifications.showFailedStatus(context, notificationManager, pError);
        } else if (pState == 5) {
            RecordingActionControllerNotifications.showBoxConnectingStatus(context, notificationManager, pError);
        } else if (pState == 6) {
            RecordingActionControllerNotifications.showBoxConnectedStatus(context, notificationManager, pError);
        } else if (pState == 1 && pError != null) {
            // With status 1 and an error, the button falls back to state 0 before the failure
            // notice; the runnables posted in this class always carry a non-null error, so every
            // state 1 they deliver after a request takes this branch.
            updateRecordingState(0);
            RecordingActionControllerNotifications.showFailedStatus(context, notificationManager, pError);
        }
    }

    private void startRecordingOnBox(String boxId) {
        // Shows the connecting notice before the request goes out; recordingRequested is already
        // true from startRecording, so the notice appears every time.
        showRecordingStatus(5,
                new RecordingError(R.string.RECORDING_CONNECTING_TO_THE_BOX, 1));
        RecordingRequest recordingRequest = new RecordingRequest();
        recordingRequest.setListingId(listingId);
        recordingRequest.setSmartCardId(boxId);
        // Requests overwriting of an existing recording; the single answer goes to
        // recordingModelCallback.
        recordingRequest.setOverwriteExisting(Boolean.TRUE);
        recordingEditor.getValue().postRecording(recordingRequest, recordingModelCallback);
    }
}
