/*
 * Requests a recording of one content item on a set-top box and follows it until it finishes. The
 * constructor loads the user's boxes into a RemoteDeviceTracker and chooses a recordings source.
 * attachView then records on the only box or opens a box picker, and createRecording sends the
 * request with SyncHolder as receiver. SyncHolder polls again every 8 seconds while the status is
 * pending. detachView starts a one-time list fetch handled by recordingsListCallback. Every result
 * reaches the UI through postResult on the main-thread handler. A box whose recording succeeded is
 * marked, so showStatus can disable the button once no boxes are left.
 */
package app.listings.actions;

import app.actions.ActionsContract;
import app.actions.RecordingError;
import app.actions.RecordButton.RecordingPresenterView;
import app.actions.ReplayMarker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.actions4.ActionType;
import app.box.RemoteBoxService;
import m30.MediaBoxPicker;
import app.actions3.RecordingStatusMapper;
import ui.button.AbstractButtonController;
import ui.button.ButtonView;
import app.dvr.recordings.RecordingRequestService;
import app.dvr.recordings.RemoteDeviceTracker;
import app.notifications.overlay.NotificationController;
import app.remote3.TvPushCallback;
import app.data.repository.ContentRepository;
import app.shared.SharedHolder;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.recordings.RecordingRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RecordingRequestPresenter implements ActionsContract {
    public static final RecordingError defaultError;
    public static final h1.i_2<RecordingError> errorMessages = new h1.i_2<>(33);
    /**
     * True between attachView and detachView. While it is true, createRecording shows the
     * connecting message and the list callback reports finished recordings to analytics.
     */
    public boolean active;
    public final Context context;
    public String contentId;
    /** The box the last recording was requested on; the poll reads the recording back for it. */
    public String boxId;
    public final ff0.c_2<TrackingReporter> analyticsTracker = lh0.b_2.B(TrackingReporter.class, null, null, 6);
    public final ff0.c_2<ContentRepository> recordingsRepository = lh0.b_2.B(ContentRepository.class, null, null, 6);
    public final ff0.c_2<TvPushCallback> recordingSetup = lh0.b_2.B(TvPushCallback.class, null, null, 6);
    public final ff0.c_2<RecordingRequestService> recordingService = lh0.b_2.B(RecordingRequestService.class, null, null, 6);
    /**
     * Set in the constructor from the action type and started at most once per subscription by
     * detachView.
     */
    public CancellableTask<List<RecordingModel>> recordingsSource;
    public final ActiveSubscriber<List<RecordingModel>> recordingsListCallback = new ActiveSubscriber() {
        @Override
        public void onResult(Object obj) {
            boolean recorded;
            List<RecordingModel> list = (List) obj;
            RecordingRequestPresenter.this.selectedRecordings.resetAll();
            if (list.isEmpty()) {
                RecordingRequestPresenter.postResult(RecordingRequestPresenter.this, 0, RecordingRequestPresenter.defaultError);
                return;
            }
            for (RecordingModel recordingModel : list) {
                RecordingRequestPresenter.this.statusListener.onRecordingUpdated(recordingModel);
                // Status 4 counts as recorded and -1 as failed. Any other status is still posted,
                // but it neither marks a box nor reaches analytics.
                int statusCode = RecordingStatusMapper.toStatusCode(recordingModel.getStatus());
                boolean failed = false;
                if (statusCode == 4) {
                    recorded = true;
                } else {
                    recorded = false;
                }
                if (statusCode == -1) {
                    failed = true;
                }
                if (recorded) {
                    RecordingRequestPresenter.this.selectedRecordings.markDevice(recordingModel.getSmartCardId());
                }
                RecordingRequestPresenter recordingRequestPresenter = RecordingRequestPresenter.this;
                // Registration is reported only while the view is attached and the status is
                // final.
                if (recordingRequestPresenter.active && (recorded || failed)) {
                    recordingRequestPresenter.analyticsTracker.getValue().reportRegistration(recordingModel.getStationId(), recordingModel.getStationTitle(), recordingModel.getProgramId(), recordingModel.getProgramTitle(), recordingModel.getStatus(), recordingModel.getTxId(), recordingModel.getBoxType());
                }
                RecordingRequestPresenter recordingRequestPresenter2 = RecordingRequestPresenter.this;
                // One result is posted per model, so a list of three recordings queues three
                // dispatches on the main thread, in list order.
                RecordingRequestPresenter.postResult(recordingRequestPresenter2, statusCode, RecordingRequestPresenter.resolveErrorMessage(recordingRequestPresenter2, recordingModel));
            }
        }

        @Override
        public boolean isActive() {
            // Results are wanted only while the activity behind context is alive.
            return CommonExtensionsKt.isActivityAlive(RecordingRequestPresenter.this.context);
        }

        @Override
        public void onError(Throwable throwable) {
            // The region is reported and status 0 is posted with the default error.
            RecordingRequestPresenter.this.analyticsTracker.getValue().reportRegion(SharedHolder.sharedInstance.getFullPath());
            RecordingRequestPresenter.postResult(RecordingRequestPresenter.this, 0, RecordingRequestPresenter.defaultError);
        }
    };
    public final ReplayMarker replayMarker;
    public final Subscriber<RecordingModel> singleRecordingCallback = new SyncHolder();

    /** The single-recording poll: SyncTask re-requests the listing for it while the status is pending. */
    public final class SyncHolder implements Subscriber {
        public final RecordingRequestPresenter presenter = RecordingRequestPresenter.this;

        @Override
        public void onResult(Object obj) {
            RecordingModel recordingModel = (RecordingModel) obj;
            // A null model ends the poll silently: nothing is posted and no further request is
            // scheduled.
            if (recordingModel != null) {
                final int statusCode = RecordingStatusMapper.toStatusCode(recordingModel.getStatus());
                // A final status ends the poll. Status 4 also marks the box as recorded, and both
                // final statuses notify statusListener and post the result.
                if (statusCode == 4 || statusCode == -1) {
                    if (statusCode == 4) {
                        RecordingRequestPresenter.this.selectedRecordings.markDevice(recordingModel.getSmartCardId());
                    }
                    RecordingRequestPresenter.this.statusListener.onRecordingUpdated(recordingModel);
                    RecordingRequestPresenter recordingRequestPresenter = RecordingRequestPresenter.this;
                    RecordingRequestPresenter.postResult(recordingRequestPresenter, statusCode, RecordingRequestPresenter.resolveErrorMessage(recordingRequestPresenter, recordingModel));
                    return;
                }
                // Still pending: poll again after a delay and show the interim status.
                ScheduledExecutorService pollExecutor = Executors.newSingleThreadScheduledExecutor();
                pollExecutor.schedule(new SyncTask(this), 8, TimeUnit.SECONDS);
                // shutdown only stops new submissions. Under the executor's default policy, the
                // SyncTask already scheduled still runs after 8 seconds, and the thread ends after
                // it.
                pollExecutor.shutdown();
                // showStatus touches views, so it is posted to the main looper rather than run on
                // the callback's thread.
                RecordingRequestPresenter.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        RecordingRequestPresenter.this.showStatus(statusCode);
                    }
                });
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // The same handling as the list callback's error: the region is reported, then status
            // 0 is posted with defaultError.
            RecordingRequestPresenter.this.analyticsTracker.getValue().reportRegion(SharedHolder.sharedInstance.getFullPath());
            RecordingRequestPresenter.postResult(RecordingRequestPresenter.this, 0, RecordingRequestPresenter.defaultError);
        }
    }
    /**
     * Gets every model before that model's result is posted.
     */
    public final RecordingCallback statusListener = new RecordingUpdateListener(this);
    /**
     * Tracks the user's boxes. A mark means a recording has been confirmed on that box.
     */
    public final RemoteDeviceTracker selectedRecordings;
    public final NotificationController navigator;
    /**
     * Guards detachView so the list source is started at most once, until unbind clears it.
     */
    public boolean subscribed;
    public final Handler mainHandler;
    public final ff0.c_2<RemoteBoxService> userSettings = lh0.b_2.B(RemoteBoxService.class, null, null, 6);

    static {
        // Registers 33 codes: 200, 201, 500 to 509, and 1201 to 1221.
        defaultError = new RecordingError(R.string.RECORDING_FAILED_BODY, 2);
        errorMessages.F(200, new RecordingError(R.string.RB_ERROR_200, 1));
        errorMessages.F(201, new RecordingError(R.string.RB_ERROR_201, 1));
        errorMessages.F(500, new RecordingError(R.string.RB_ERROR_500, 1));
        errorMessages.F(501, new RecordingError(R.string.RB_ERROR_501, 1));
        errorMessages.F(502, new RecordingError(R.string.RB_ERROR_502, 1));
        errorMessages.F(503, new RecordingError(R.string.RB_ERROR_503, 1));
        errorMessages.F(504, new RecordingError(R.string.RB_ERROR_504, 1));
        errorMessages.F(505, new RecordingError(R.string.RB_ERROR_505, 1));
        errorMessages.F(506, new RecordingError(R.string.RB_ERROR_506, 1));
        errorMessages.F(507, new RecordingError(R.string.RB_ERROR_507, 1));
        errorMessages.F(508, new RecordingError(R.string.RB_ERROR_508, 1));
        errorMessages.F(509, new RecordingError(R.string.RB_ERROR_509, 1));
        errorMessages.F(1201, new RecordingError(R.string.RB_ERROR_1201, 2));
        errorMessages.F(1202, new RecordingError(R.string.RB_ERROR_1202, 2));
        errorMessages.F(1203, new RecordingError(R.string.RB_ERROR_1203, 2));
        errorMessages.F(1204, new RecordingError(R.string.RB_ERROR_1204, 2));
        errorMessages.F(1205, new RecordingError(R.string.RB_ERROR_1205, 2));
        errorMessages.F(1206, new RecordingError(R.string.RB_ERROR_1206, 2));
        errorMessages.F(1207, new RecordingError(R.string.RB_ERROR_1207, 2));
        errorMessages.F(1208, new RecordingError(R.string.RB_ERROR_1208, 2));
        errorMessages.F(1209, new RecordingError(R.string.RB_ERROR_1209, 2));
        errorMessages.F(1210, new RecordingError(R.string.RB_ERROR_1210, 2));
        errorMessages.F(1211, new RecordingError(R.string.RB_ERROR_1211, 2));
        errorMessages.F(1212, new RecordingError(R.string.RB_ERROR_1212, 2));
        errorMessages.F(1213, new RecordingError(R.string.RB_ERROR_1213, 2));
        errorMessages.F(1214, new RecordingError(R.string.RB_ERROR_1214, 2));
        errorMessages.F(1215, new RecordingError(R.string.RB_ERROR_1215, 2));
        errorMessages.F(1216, new RecordingError(R.string.RB_ERROR_1216, 2));
        errorMessages.F(1217, new RecordingError(R.string.RB_ERROR_1217, 2));
        errorMessages.F(1218, new RecordingError(R.string.RB_ERROR_1218, 2));
        errorMessages.F(1219, new RecordingError(R.string.RB_ERROR_1219, 2));
        errorMessages.F(1220, new RecordingError(R.string.RB_ERROR_1220, 2));
        errorMessages.F(1221, new RecordingError(R.string.RB_ERROR_1221, 2));
    }

    public RecordingRequestPresenter(Context context, NotificationController navigator, String contentId, final ActionType actionType, ReplayMarker replayMarker) {
        this.replayMarker = replayMarker;
        this.context = context;
        this.navigator = navigator;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.selectedRecordings = new RemoteDeviceTracker();
        // The boxes are loaded here, before attachView, so attachView's device count reflects the
        // boxes present at construction.
        this.selectedRecordings.addDevices(this.userSettings.getValue().getDevicesPage(0, 1, 3));
        // Every action type stores contentId here. createRecording and showStatus use that field.
        this.contentId = contentId;
        // LISTING content is fetched as a recording list for the listing; every other type fetches
        // recordings by contentId.
        if (actionType == ActionType.LISTING) {
            this.recordingsSource = this.recordingsRepository.getValue().getRecordingList(contentId, false);
            return;
        }
        this.recordingsSource = this.recordingsRepository.getValue().getRecordings(contentId);
    }

    public static RecordingError resolveErrorMessage(RecordingRequestPresenter recordingRequestPresenter, RecordingModel recordingModel) {
        RecordingError error;
        // A model without a status code always gets defaultError. Otherwise the code is looked up
        // with errorMessages.B, and defaultError is used whenever that yields null.
        if (recordingModel.getStatusCode() == null) {
            error = defaultError;
        } else {
            error = errorMessages.B(recordingModel.getStatusCode());
            if (error == null) {
                error = defaultError;
            }
        }
        return error;
    }

    public static void postResult(RecordingRequestPresenter recordingRequestPresenter, int statusCode, RecordingError recordingError) {
        // Dispatch always goes through the main-looper handler, so ActionDispatchTask runs on the
        // main thread whichever thread delivered the result.
        recordingRequestPresenter.mainHandler.post(new ActionDispatchTask(recordingRequestPresenter, statusCode, recordingError));
    }

    public final void createRecording(String deviceId) {
        // The connecting message appears only while the view is attached.
        if (this.active) {
            RecordingNotifications.showRecordingError(this.context, this.navigator, new RecordingError(R.string.RECORDING_CONNECTING_TO_THE_BOX, 1));
        }
        this.boxId = deviceId;
        RecordingRequest recordingRequest = new RecordingRequest(this.contentId, deviceId, Boolean.TRUE);
        // Any earlier request for this content is cancelled before the new one is created, so
        // repeated calls go out as cancel-then-create pairs.
        this.recordingService.getValue().cancelRecording(this.contentId);
        this.recordingService.getValue().createRecording(recordingRequest, this.singleRecordingCallback);
    }

    @Override
    public void attachView(View view) {
        this.active = true;
        // With no boxes, nothing is requested. With several, the box picked in the dialog goes to
        // RemoteDeviceIdHandler.
        if (this.selectedRecordings.getDeviceCount() == 1) {
            createRecording(this.selectedRecordings.getDeviceAt(0).getId());
        } else if (this.selectedRecordings.getDeviceCount() > 1) {
            new MediaBoxPicker(this.selectedRecordings, new RemoteDeviceIdHandler(this)).showMediaBoxDialog(this.context);
        }
    }

    @Override
    public void bind(AbstractButtonController.WeakViewRef weakViewRef) {
    }

    @Override
    public void detachView() {
        // Detaching clears active first, so results arriving afterwards skip the connecting
        // message and analytics.
        this.active = false;
        if (this.subscribed) {
            return;
        }
        // Loading is shown just before the fetch starts. A null source skips both steps but still
        // sets subscribed.
        if (this.recordingsSource != null) {
            ((RecordingPresenterView) this.replayMarker).showLoading();
            this.recordingsSource.start(this.recordingsListCallback);
        }
        this.subscribed = true;
    }

    @Override
    public void onDestroy() {
    }

    public final void showStatus(int statusCode) {
        // Status 1 keeps the spinner up; any other status hides it and reports the new state for
        // contentId.
        if (statusCode == 1) {
            ((RecordingPresenterView) this.replayMarker).showLoading();
        } else {
            ((RecordingPresenterView) this.replayMarker).hideProgress();
            ReplayMarker replayMarker2 = this.replayMarker;
            ((RecordingPresenterView) replayMarker2).onRecordingStateChanged(this.contentId, statusCode, true);
        }
        // No box left to record on: disable the record button.
        if (((ArrayList) this.selectedRecordings.getUnmarkedDevices()).isEmpty()) {
            ButtonView buttonView = ((RecordingPresenterView) this.replayMarker).recordButton.view;
            if (buttonView != null) {
                buttonView.setEnabled(false);
            }
        }
    }

    @Override
    public void unbind() {
        // Undoes detachView's subscription and clears subscribed, so the next detachView fetches
        // again. With a null source, subscribed keeps its value.
        Subscribable subscribable = this.recordingsSource;
        if (subscribable != null) {
            subscribable.unsubscribe(this.recordingsListCallback);
            this.subscribed = false;
        }
    }
}
