/*
 * Drives a record button for one listing or media group. The constructor fills a
 * RemoteDeviceTracker from RemoteBoxService and picks the recordings source by mode. Attaching to
 * the window starts that source with recordingsListSubscriber, and detaching unsubscribes. reset
 * and onRecordRequested set started and create a recording on the only device, or open a
 * MediaBoxPicker when there are several. Outcomes return through recordingSubscriber. Status codes
 * reach the UI through postStatus or updateRecordButton on the main-looper handler, and server
 * status codes become messages through ERROR_CODES.
 */
package app.listings.actions;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.actions.RecordingError;
import app.actions3.ActionButtonsBuilder;
import app.actions3.ActionItemModel;
import app.actions3.RecordingStatusMapper;
import app.box.RemoteBoxService;
import app.data.repository.ContentRepository;
import app.dvr.recordings.RecordingRequestService;
import app.dvr.recordings.RemoteDeviceTracker;
import androidx.collection.SparseArrayCompat;
import m30.MediaBoxPicker;
import app.notifications.overlay.NotificationController;
import app.remote3.TvPushCallback;
import app.shared.SharedHolder;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.util.CommonExtensionsKt;
import kotlin.Lazy;
import metadata.primary.PrimaryMetadataBuilder;
import org.koin.java.KoinJavaComponent;
import ui.button.AbstractButtonController;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.recordings.RecordingRequest;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@Deprecated
public class RecordingView extends AbstractButtonController {
    /**
     * Filled in the static block with 33 entries, which matches the initial capacity. Codes
     * 200–201 and 500–509 are built with second argument 1, and codes 1201–1221 with 2.
     */
    public static final SparseArrayCompat<RecordingError> ERROR_CODES = new SparseArrayCompat<>(33);
    /**
     * Fallback for recordings with no status code or an unmapped one. It is assigned last in the
     * static block.
     */
    public static final RecordingError GENERIC_ERROR;
    public final Context context;
    public final PrimaryMetadataBuilder progressIndicator;
    public final ActionButtonsBuilder actionBuilder;
    public final Handler mainHandler;
    /**
     * Set only by onRecordRequested and not cleared anywhere in this class. It gates status
     * tracking and the highlighted state in updateRecordButton.
     */
    public boolean started;
    /**
     * Devices with a code-4 recording get marked. updateRecordButton disables the button once no
     * unmarked device is left.
     */
    public final RemoteDeviceTracker recordingsList;
    public final NotificationController notificationManager;
    public final Lazy<RemoteBoxService> configLazy = KoinJavaComponent.inject(RemoteBoxService.class);
    public final Lazy<TvPushCallback> profileLazy = KoinJavaComponent.inject(TvPushCallback.class);
    public final Lazy<RecordingRequestService> recordingApiLazy = KoinJavaComponent.inject(RecordingRequestService.class);
    public final Lazy<ContentRepository> listingsLazy = KoinJavaComponent.inject(ContentRepository.class);
    /**
     * Set only when mode is 0; mediaGroupId is set only for other modes, so one of the two stays
     * null.
     */
    public String listingId;
    public String mediaGroupId;
    public CancellableTask<List<RecordingModel>> recordingsObservable;
    /**
     * Prevents starting recordingsObservable twice when the view is attached again without a
     * detach in between.
     */
    public boolean subscribed;
    public final Subscriber<RecordingModel> recordingSubscriber = new Subscriber<RecordingModel>() {
        @Override
        public void onResult(final RecordingModel result) {
            if (result != null) {
                int recordingStatus = RecordingStatusMapper.toStatusCode(result.getStatus());
                // Codes other than 4 and -1 that carry a listing id take this branch. It calls
                // cancelRecording for that listing, schedules a DeviceSyncTask 8 seconds later,
                // and redraws the button with the raw code. All other results go to the else
                // branch.
                if (recordingStatus != 4 && recordingStatus != -1 && result.getListingId() != null) {
                    RecordingView.this.recordingApiLazy.getValue().cancelRecording(result.getListingId());
                    ScheduledExecutorService syncExecutor = Executors.newSingleThreadScheduledExecutor();
                    syncExecutor.schedule(new DeviceSyncTask(this), 8, TimeUnit.SECONDS);
                    // shutdown stops new submissions, but under the default policy the already
                    // scheduled task still runs after 8 seconds, and then the thread ends.
                    syncExecutor.shutdown();
                    // updateRecordButton changes views, so it is posted to the main-looper
                    // handler.
                    RecordingView.this.mainHandler.post(new Runnable() {
                        public void run() {
                            RecordingView.this.updateRecordButton(recordingStatus);
                        }
                    });
                } else {
                    // Code 4 with a smart card id marks that device, which removes it from
                    // getUnmarkedDevices.
                    if (recordingStatus == 4 && result.getSmartCardId() != null) {
                        RecordingView.this.recordingsList.markDevice(result.getSmartCardId());
                    }

                    RecordingView.this.recordingStatusUpdater.onRecordingUpdated(result);
                    RecordingView.postStatus(RecordingView.this, recordingStatus, RecordingView.this.errorFor(result));
                }
            }

        }

        @Override
        public void onError(Throwable ex) {
            RecordingView.this.trackerProvider.getValue().trackError(SharedHolder.sharedInstance.get());
        }
    };
    public final RecordingCallback recordingStatusUpdater = new RecordingUpdateNotifier(this);
    public final ActiveSubscriber<List<RecordingModel>> recordingsListSubscriber = new ActiveSubscriber<List<RecordingModel>>() {
        @Override
        public void onResult(List<RecordingModel> recordingItems) {
            // Marks are cleared before the fresh list re-marks them, so a device whose recording
            // is gone counts as free again.
            RecordingView.this.recordingsList.resetAll();
            if (recordingItems.isEmpty()) {
                // An empty list still posts code 0 with GENERIC_ERROR, so the button leaves its
                // pending state.
                RecordingView.postStatus(RecordingView.this, 0, RecordingView.GENERIC_ERROR);
            } else {
                Iterator iterator = recordingItems.iterator();

                // The outer loop runs only once, because after the inner loop exhausts the
                // iterator the method returns.
                while (true) {
                    while (iterator.hasNext()) {
                        RecordingModel recording = (RecordingModel) iterator.next();
                        RecordingView.this.recordingStatusUpdater.onRecordingUpdated(recording);
                        int recordingStatus = RecordingStatusMapper.toStatusCode(recording.getStatus());
                        boolean tracking = recordingStatus == 4;
                        boolean deviceNeeded = recordingStatus == -1;
                        if (tracking && recording.getSmartCardId() != null) {
                            RecordingView.this.recordingsList.markDevice(recording.getSmartCardId());
                        }

                        // Tracking happens only after the user has requested a recording, and only
                        // for codes 4 and -1.
                        if (RecordingView.this.started && (tracking || deviceNeeded)) {
                            RecordingView.this.trackerProvider.getValue().trackRecordingStatus(recording.getStationId(), recording.getStationTitle(), recording.getProgramId(), recording.getProgramTitle(), recording.getStatus(), recording.getTxId(), recording.getBoxType());
                        }

                        RecordingView.postStatus(RecordingView.this, recordingStatus, RecordingView.this.errorFor(recording));
                    }

                    return;
                }
            }

        }

        @Override
        public boolean isActive() {
            // Delivery is tied to the Context being a live activity.
            return CommonExtensionsKt.isActivityAlive(RecordingView.this.context);
        }

        @Override
        public void onError(Throwable ex) {
            RecordingView.this.trackerProvider.getValue().trackError(SharedHolder.sharedInstance.get());
        }
    };


    public RecordingView(Context context,
                  int mode,
                  ItemDescription itemDescription,
                  PrimaryMetadataBuilder progressIndicator,
                  ActionButtonsBuilder actionBuilder,
                  NotificationController notificationManager,
                  int listingId) {
        this.context = context;
        this.progressIndicator = null;
        this.actionBuilder = actionBuilder;
        this.notificationManager = notificationManager;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.recordingsList = new RemoteDeviceTracker();
        // The device list is fetched once, in the constructor. Devices added later are not picked
        // up by this instance.
        this.recordingsList.addDevices(this.configLazy.getValue().getDevicesPage(0, 1, 3));
        // Mode 0 reads the listing description and any other mode reads the media group
        // description, so itemDescription must carry the matching one.
        if (mode == 0) {
            this.listingId = itemDescription.getListingDescription().getListingId();
            this.recordingsObservable = this.listingsLazy.getValue().getRecordingList(this.listingId, false);
        } else {
            this.mediaGroupId = itemDescription.getMediaGroupDescription().getMediaGroupId();
            this.recordingsObservable = this.listingsLazy.getValue().getRecordings(this.mediaGroupId);
        }


    }

    /**
     * Example: status code 503 gives RB_ERROR_503. Code 999 is not in the map, and a null code is
     * caught before the lookup, so both give GENERIC_ERROR.
     */
    public RecordingError errorFor(RecordingModel recording) {
        if (recording.getStatusCode() == null) {
            return GENERIC_ERROR;
        } else {
            RecordingError error = ERROR_CODES.get(recording.getStatusCode());
            return error == null ? GENERIC_ERROR : error;
        }
    }

    @Override
    public void reset() {
        // Resetting starts a new record request rather than just redrawing the button.
        this.onRecordRequested();
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new RecordingClickListener(this);
    }

    @Override
    public String getContentDescription() {
        return this.listingId;
    }

    public final void startRecording(final String smartCardId) {
        if (this.started) {
            RecordingNotifications.showRecordingError(this.context, this.notificationManager, new RecordingError(R.string.RECORDING_CONNECTING_TO_THE_BOX, 1));
        }

        // The request carries the stored listingId and the chosen card id. Its outcome arrives in
        // recordingSubscriber.
        RecordingRequest request = new RecordingRequest(this.listingId, smartCardId, true);
        this.recordingApiLazy.getValue().createRecording(request, this.recordingSubscriber);
    }

    public void onRecordRequested() {
        this.started = true;
        // With one device the request goes straight out. With several, the picker's handler
        // receives the choice. With none, nothing is sent but started stays true.
        if (this.recordingsList.getDeviceCount() == 1) {
            this.startRecording(this.recordingsList.getDeviceAt(0).getId());
        } else if (this.recordingsList.getDeviceCount() > 1) {
			MediaBoxPicker picker = new MediaBoxPicker(this.recordingsList, new DeviceSelectHandler(this));
			picker.showMediaBoxDialog(this.context);
		}

    }

    /**
     * Shared by both subscribers, this routes each status through a DeviceActionDispatchTask on
     * the main-looper handler.
     */
    public static void postStatus(RecordingView view, int statusCode, RecordingError error) {
        view.mainHandler.post(new DeviceActionDispatchTask(view, statusCode, error));
    }

    public final void updateRecordButton(int status) {
        if (this.progressIndicator != null) {
            this.progressIndicator.withRecording(status, 0);
            this.progressIndicator.submitItems();
        }

        ActionButtonsBuilder builder = this.actionBuilder;
        // Only status 1 after a user request is highlighted. For statuses -1 and 0, actionable =
        // !highlighted therefore always evaluates to true. Example: status 0 with started true
        // gives the title getTitle(12), the record icon, and an actionable button.
        boolean highlighted = status == 1 && this.started;
        ActionItemModel item = new ActionItemModel(builder.context, 12, 1, 1, 0, null, new RecordingClickListener(this), new int[0]);
        item.highlighted = highlighted;
        item.colorRes = R.color.recording_red;
        if (status == -1) {
            item.title = builder.getTitle(-2);
            item.icon = builder.recordIcon;
            item.actionable = !highlighted;
        } else if (status == 0) {
            item.title = builder.getTitle(12);
            item.icon = builder.recordIcon;
            item.actionable = !highlighted;
        } else if (status == 1) {
            item.title = builder.getTitle(-1);
            item.icon = builder.recordIcon;
            item.actionable = false;
        } else if (status == 2) {
            item.title = builder.getTitle(-1);
            item.icon = builder.iconForStatus2;
            item.actionable = false;
        } else if (status == 3) {
            item.title = builder.getTitle(-1);
            item.icon = builder.iconForStatus3;
            item.actionable = false;
        } else if (status == 4) {
            item.title = builder.getTitle(-1);
            item.icon = builder.iconForStatus4;
            item.actionable = false;
        }
        // The item is stored under id 12 and under the tag "record", which is read back just
        // below.
        builder.setButton(12, item);
        builder.buttonsByTag.put("record", item);
        builder.refreshButtons();
        // Example: with two devices that both hold code-4 recordings, both are marked, the
        // unmarked list is empty, and the button is disabled.
        boolean disable = this.recordingsList.getUnmarkedDevices().isEmpty();
        ((ActionItemModel)this.actionBuilder.buttonsByTag.get("record")).setEnabled(!disable);
        this.actionBuilder.refreshButtons();
    }

    @Override
    public void onAttachedToWindow() {
        this.attached = true;
        // Subscribes only once per attach cycle. A null recordingsObservable still sets
        // subscribed, so attaching again does not retry.
        if (!this.subscribed) {
            if (this.recordingsObservable != null) {
                this.recordingsObservable.start(this.recordingsListSubscriber);
            }

            this.subscribed = true;
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.recordingsObservable != null) {
            this.recordingsObservable.unsubscribe(this.recordingsListSubscriber);
            // Clearing subscribed lets the next attach start the source again.
            this.subscribed = false;
        }

    }

    static {
        ERROR_CODES.put(200, new RecordingError(R.string.RB_ERROR_200, 1));
        ERROR_CODES.put(201, new RecordingError(R.string.RB_ERROR_201, 1));
        ERROR_CODES.put(500, new RecordingError(R.string.RB_ERROR_500, 1));
        ERROR_CODES.put(501, new RecordingError(R.string.RB_ERROR_501, 1));
        ERROR_CODES.put(502, new RecordingError(R.string.RB_ERROR_502, 1));
        ERROR_CODES.put(503, new RecordingError(R.string.RB_ERROR_503, 1));
        ERROR_CODES.put(504, new RecordingError(R.string.RB_ERROR_504, 1));
        ERROR_CODES.put(505, new RecordingError(R.string.RB_ERROR_505, 1));
        ERROR_CODES.put(506, new RecordingError(R.string.RB_ERROR_506, 1));
        ERROR_CODES.put(507, new RecordingError(R.string.RB_ERROR_507, 1));
        ERROR_CODES.put(508, new RecordingError(R.string.RB_ERROR_508, 1));
        ERROR_CODES.put(509, new RecordingError(R.string.RB_ERROR_509, 1));
        ERROR_CODES.put(1201, new RecordingError(R.string.RB_ERROR_1201, 2));
        ERROR_CODES.put(1202, new RecordingError(R.string.RB_ERROR_1202, 2));
        ERROR_CODES.put(1203, new RecordingError(R.string.RB_ERROR_1203, 2));
        ERROR_CODES.put(1204, new RecordingError(R.string.RB_ERROR_1204, 2));
        ERROR_CODES.put(1205, new RecordingError(R.string.RB_ERROR_1205, 2));
        ERROR_CODES.put(1206, new RecordingError(R.string.RB_ERROR_1206, 2));
        ERROR_CODES.put(1207, new RecordingError(R.string.RB_ERROR_1207, 2));
        ERROR_CODES.put(1208, new RecordingError(R.string.RB_ERROR_1208, 2));
        ERROR_CODES.put(1209, new RecordingError(R.string.RB_ERROR_1209, 2));
        ERROR_CODES.put(1210, new RecordingError(R.string.RB_ERROR_1210, 2));
        ERROR_CODES.put(1211, new RecordingError(R.string.RB_ERROR_1211, 2));
        ERROR_CODES.put(1212, new RecordingError(R.string.RB_ERROR_1212, 2));
        ERROR_CODES.put(1213, new RecordingError(R.string.RB_ERROR_1213, 2));
        ERROR_CODES.put(1214, new RecordingError(R.string.RB_ERROR_1214, 2));
        ERROR_CODES.put(1215, new RecordingError(R.string.RB_ERROR_1215, 2));
        ERROR_CODES.put(1216, new RecordingError(R.string.RB_ERROR_1216, 2));
        ERROR_CODES.put(1217, new RecordingError(R.string.RB_ERROR_1217, 2));
        ERROR_CODES.put(1218, new RecordingError(R.string.RB_ERROR_1218, 2));
        ERROR_CODES.put(1219, new RecordingError(R.string.RB_ERROR_1219, 2));
        ERROR_CODES.put(1220, new RecordingError(R.string.RB_ERROR_1220, 2));
        ERROR_CODES.put(1221, new RecordingError(R.string.RB_ERROR_1221, 2));
        // Uses the same body string as the failed notification, with second argument 2.
        GENERIC_ERROR = new RecordingError(R.string.RECORDING_FAILED_BODY, 2);
    }
}
