/*
 * Connects a recording item on screen to the DVR services it needs and carries out recording
 * actions on a box. The constructor sets up its services as kotlin.Lazy fields from the Koin
 * container and reads ContentRepository at once to get the action service, along with the
 * repository's device id. performAction builds an item description from the recording model and
 * routes it by action source ordinal to either the offline action controller or the MQTT service.
 * ActionCallback turns advanced-details dialog results into BookingStatusAction runs passed to
 * DeepLinkKt.executeAsync. fetchInBackground fetches the customer and posts
 * AdvancedOptionsRunnable to the current activity.
 */
package app.dvr.box;

import android.content.Context;

import app.util.q0;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest;

import app.box.EosBoxListener;
import app.box.RemoteBoxService;
import app.dialog3.DialogActions;
import app.customer.PersonalizationCustomer;
import app.coachmark.DeepLinkKt;
import app.modal.DialogAction;
import app.dvr.action.RecordingAction;
import app.dvr.delete2.DvrErrorType;
import app.dvr.delete2.DvrDeleteSource;
import app.event.channel.ContextAction;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.jvm.internal.Reflection;
import kotlin.collections.CollectionsKt;
import recording2.LdvrActionController;
import personalization.PersonalizationCustomerCalls;
import dvr.recording.DvrRecordingItem;
import app.dvr.recording.LdvrAction;
import app.dvr.recording.RecordingStatusDetails;
import app.dvr.recordings.LdvrActionService;
import app.recording2.RecordingUtils;
import app.cq5.ConfigProvider;
import app.data.repository.ContentRepository;

import java.util.List;
import java.util.Objects;

public final class RecordingActionHandler implements zg0.d_2 {
    public RecordingSelectionListener listener;
    /**
     * activity is not final because ActionCallback replaces it with the host of a dialog result.
     * The error dialogs, showActions and runOnUiThread in these files use whatever value it holds
     * when they run.
     */
    public androidx.fragment.app.FragmentActivity activity;
    public final DvrRecordingItem recordingModel;
    public final Lazy actionListFactory;
    public final Lazy dvrRepository;
    public final Lazy appSettings;
    public final Lazy errorReporter;
    public final Lazy offlineActionController;
    public final Lazy eosActionQueue;
    public final Lazy requestFactory;
    public final Lazy actionBus;
    public final Lazy settingsHolder;
    public final LdvrActionService recordingsAction;
    public final String accountId;
    public final ActionCallback actionCallback;

    public RecordingActionHandler(androidx.fragment.app.FragmentActivity activity, DvrRecordingItem recordingModel) {
        this.activity = activity;
        this.recordingModel = recordingModel;
        ih0.a configScope = nc0.a.E0().I;
        actionListFactory = nc0.a.k1(() -> configScope.Z(Reflection.getOrCreateKotlinClass(ActionListFactory.class), null, null));
        ih0.a repositoryScope = nc0.a.E0().I;
        dvrRepository = nc0.a.k1(() -> repositoryScope.Z(Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null));
        ih0.a settingsScope = nc0.a.E0().I;
        appSettings = nc0.a.k1(() -> settingsScope.Z(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
        ih0.a errorScope = nc0.a.E0().I;
        errorReporter = nc0.a.k1(() -> errorScope.Z(Reflection.getOrCreateKotlinClass(DvrDeleteSource.class), null, null));
        ih0.a offlineScope = nc0.a.E0().I;
        offlineActionController = nc0.a.k1(() -> offlineScope.Z(Reflection.getOrCreateKotlinClass(LdvrActionController.class), null, null));
        ih0.a queueScope = nc0.a.E0().I;
        eosActionQueue = nc0.a.k1(() -> queueScope.Z(Reflection.getOrCreateKotlinClass(EosBoxListener.class), null, null));
        ih0.a requestScope = nc0.a.E0().I;
        requestFactory = nc0.a.k1(() -> requestScope.Z(Reflection.getOrCreateKotlinClass(PersonalizationCustomerCalls.class), null, null));
        ih0.a busScope = nc0.a.E0().I;
        actionBus = nc0.a.k1(() -> busScope.Z(Reflection.getOrCreateKotlinClass(DialogActions.class), null, null));
        ih0.a holderScope = nc0.a.E0().I;
        settingsHolder = nc0.a.k1(() -> holderScope.Z(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null));
        // settingsHolder is read here during construction, so ContentRepository must be resolvable
        // when the handler is built.
        recordingsAction = ((ContentRepository) settingsHolder.getValue()).getNotifications();
        // The repository's device id is read once, so accountId keeps the value from construction
        // time.
        accountId = getDvrRepository().getDeviceId();
        actionCallback = new ActionCallback();
    }

    public static final void showActions(RecordingActionHandler handler, RecordingAction.DeleteAction options, DvrRecordingItem model, List actions, boolean enabled) {
        q0.V0(handler.activity, new DvrActionRunnable(enabled, handler, options, model, actions));
    }

    /**
     * Recording id and cpeId fall back to empty strings when the metadata or the field is null, so
     * a RecordingDescription is always built. The boxId argument, not the metadata's cpeId, is
     * what both routes pass on as the target box.
     */
    public static final void performAction(RecordingActionHandler handler, RecordingAction.BoxRecordingStatus dialogAction, String boxId, BookingDetailsData bookingDetails) {
        String listingId = handler.recordingModel.getListingId();
        ListingDescription listingDescription = new ListingDescription(listingId);
        RecordingStatusDetails recordingMetadata = handler.recordingModel.getPlaybackMetadata();
        String recordingId;
        if (recordingMetadata == null || (recordingId = recordingMetadata.recordingId) == null) {
            recordingId = "";
        }
        RecordingStatusDetails cpeMetadata = handler.recordingModel.getPlaybackMetadata();
        String cpeId;
        if (cpeMetadata == null || (cpeId = cpeMetadata.cpeId) == null) {
            cpeId = "";
        }
        RecordingDescription recordingDescription = new RecordingDescription(recordingId, "", cpeId);
        ItemDescription itemDescription = new ItemDescription(null, listingDescription, null, null, recordingDescription);
        // Ordinal 1 sends an LdvrAction through the MQTT service and calls restart() on what
        // performMqttAction returns. Ordinal 0 uses the offline controller, and any other ordinal
        // does nothing.
        int ordinal = dialogAction.source.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                LdvrActionService service = handler.recordingsAction;
                int type = dialogAction.type;
                service.performMqttAction(new LdvrAction(itemDescription, boxId, type, bookingDetails), ActionSource.KEBUB_BUTTON, false, RecordingUtils.toStationTrackingInfo(handler.recordingModel)).restart();
            }
        } else {
            // Before the offline request, a box in OFFLINE_NETWORK_STANDBY is queued with a null
            // callback, unlike the booking actions, which pass one. A missing box compares as null
            // and is not queued, but the request is still sent.
            EosBoxModel box = handler.getDvrRepository().getEosBox(boxId);
            if (Objects.equals(box == null ? null : box.getStatus(), "OFFLINE_NETWORK_STANDBY")) {
                List boxes = CollectionsKt.listOf(box);
                ((EosBoxListener) handler.eosActionQueue.getValue()).notifyBoxesLoaded(boxes, null);
            }
            LdvrActionController controller = (LdvrActionController) handler.offlineActionController.getValue();
            // The listing id keys the offline request, and the recording id is used only when the
            // listing id is null.
            String requestId = handler.recordingModel.getListingId();
            if (requestId == null) {
                requestId = handler.recordingModel.getRecordingId();
            }
            int type = dialogAction.type;
            ActionSource source = ActionSource.KEBUB_BUTTON;
            RecordingTrackingInfo trackingInfo = RecordingUtils.toStationTrackingInfo(handler.recordingModel);
            controller.performAction(new LdvrOfflineActionRequest(requestId, itemDescription, boxId, type, bookingDetails, source, trackingInfo));
        }
    }

    /**
     * Blocking customer call; dispatches UI work via runOnUiThread.
     */
    public static final void fetchInBackground(RecordingActionHandler handler) {
        // Any Throwable from the call, runtime errors included, ends as a null customer.
        // AdvancedOptionsRunnable must accept null.
        Object result;
        try {
            result = ((PersonalizationCustomerCalls) handler.requestFactory.getValue()).getCustomer();
        } catch (Throwable e) {
            result = nc0.a.d0(e);
        }
        PersonalizationCustomer customer = (PersonalizationCustomer) (result instanceof Result.Failure ? null : result);
        // runOnUiThread posts to the activity held when the customer call returns, which
        // ActionCallback may have replaced while the call ran.
        handler.activity.runOnUiThread(new AdvancedOptionsRunnable(handler, customer));
    }

    public final RemoteBoxService getDvrRepository() {
        return (RemoteBoxService) dvrRepository.getValue();
    }

    public final ConfigProvider getAppSettings() {
        return (ConfigProvider) appSettings.getValue();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * Receives dialog results. The context rebinds the handler's activity only when it is a
     * androidx.fragment.app.FragmentActivity, so later dialogs show on the current host. Other contexts leave the previous
     * activity in place.
     */
    public final class ActionCallback implements ContextAction {
        public ActionCallback() {
        }

        @Override
        public void perform(Context context, Object arg) {
            // The cast requires every argument to be a DialogAction; anything else throws
            // ClassCastException before the activity is rebound.
            DialogAction action = (DialogAction) arg;
            androidx.fragment.app.FragmentActivity hostActivity;
            if (context instanceof androidx.fragment.app.FragmentActivity) {
                hostActivity = (androidx.fragment.app.FragmentActivity) context;
            } else {
                hostActivity = null;
            }
            if (hostActivity != null) {
                activity = hostActivity;
            }
            DialogAction.AdvancedDetailsDialogAction advancedAction;
            if (action instanceof DialogAction.AdvancedDetailsDialogAction) {
                advancedAction = (DialogAction.AdvancedDetailsDialogAction) action;
            } else {
                advancedAction = null;
            }
            // BookingStatusAction runs only for an advanced-details result with a recording
            // action, a non-empty box id and booking details. Any other result is dropped without
            // feedback unless it is a cancel.
            if (advancedAction != null && advancedAction.recordingAction != null) {
                String boxId = advancedAction.boxId;
                if (boxId != null && boxId.length() != 0 && advancedAction.bookingDetailsData != null) {
                    DeepLinkKt.executeAsync(new BookingStatusAction(RecordingActionHandler.this, advancedAction));
                }
            }
            // A CancelDialogAction always ends in the general technical error dialog, shown on the
            // activity as just rebound when the context was a FragmentActivity.
            if (action instanceof DialogAction.CancelDialogAction) {
                RecordingUtils.showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR, activity);
            }
        }
    }

    /**
     * Receives the selected recording model together with an integer action type.
     */
    public interface RecordingSelectionListener {
        void onSelected(DvrRecordingItem model, int type);
    }
}
