package app.dvr.box;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest;

import java.util.Collections;

import app.actions.PinDialogMode;
import app.actions3.RecordingStatusMapper;
import app.box.EosBoxListener;
import app.box.RemoteBoxService;
import app.coachmark.DeepLinkKt;
import app.cq5.ConfigProvider;
import app.customer.PersonalizationCustomer;
import app.data.repository.ContentRepository;
import app.dialog3.DialogActions;
import app.dvr.action.RecordingAction;
import app.dvr.delete2.DvrDeleteSource;
import app.dvr.delete2.DvrErrorType;
import app.dvr.recording.LdvrAction;
import app.dvr.recording.RecordingStatusDetails;
import app.event.channel.ContextAction;
import app.fragment.ViewFragmentKt;
import app.modal.DialogAction;
import app.notifications.support.DownloadSettingsUtils;
import app.recording2.RecordingUtils;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import kotlin.Unit;
import personalization.PersonalizationCustomerCalls;
import recording2.LdvrActionController;
import recordings.advanced.AdvancedOptionsFragment;
import recordings.advanced.LinearDetailsData;

/**
 * The record menu of an item recorded on the customer's own box ("ldvr"). An action picked from its
 * list runs for the item's box recording: a booking goes over MQTT to a box online and through the
 * back office for one that is not, a delete wakes the boxes first, advanced options open their
 * screen. This is what RecordingActionHandler does for a recordings row; the record button hears
 * the item's state through viewCallback.
 */
public final class RecordingMenuPresenter {

    private static final String ADVANCED_OPTIONS_TAG = "RECORDING_ADVANCED_OPTIONS_DIALOG";

    public final FragmentActivity activity;
    public final PinDialogMode viewCallback;
    public RecordingStatusDetails recordingModel;
    public final Lazy<RemoteBoxService> boxManager = DependencyResolver.inject(RemoteBoxService.class);
    public final Lazy<EosBoxListener> boxStatusManagerLazy = DependencyResolver.inject(EosBoxListener.class);
    public final Lazy<LdvrActionController> offlineActionController = DependencyResolver.inject(LdvrActionController.class);
    public final Lazy<DvrDeleteSource> deleteSource = DependencyResolver.inject(DvrDeleteSource.class);
    public final Lazy<ContentRepository> contentRepository = DependencyResolver.inject(ContentRepository.class);
    public final Lazy<PersonalizationCustomerCalls> customerCalls = DependencyResolver.inject(PersonalizationCustomerCalls.class);
    public final Lazy<ConfigProvider> appSettings = DependencyResolver.inject(ConfigProvider.class);
    public final Lazy<DialogActions> actionBus = DependencyResolver.inject(DialogActions.class);

    public RecordingMenuPresenter(FragmentActivity activity, RecordingStatusDetails recordingModel, PinDialogMode viewCallback) {
        this.activity = activity;
        this.recordingModel = recordingModel;
        this.viewCallback = viewCallback;
    }

    public final RemoteBoxService getBoxManager() {
        return boxManager.getValue();
    }

    /** The record button shows the state; no state shows the plain button. */
    public static void onRecordingStateChanged(RecordingMenuPresenter presenter, RecordingState state) {
        RecordingStatusDetails model = presenter.recordingModel;
        presenter.viewCallback.onRecordingStateChanged(model == null ? null : model.listingId,
                RecordingStatusMapper.toStatusCode(state == null ? null : state.getStringKey()), true);
    }

    public final void onActionClicked(final RecordingAction action) {
        final String cpeId = recordingModel == null ? null : recordingModel.cpeId;
        DeepLinkKt.executeAsync(() -> {
            if (action instanceof RecordingAction.BoxRecordingStatus) {
                bookRecording(action, cpeId, null, null);
            } else if (action instanceof RecordingAction.DeleteAction) {
                deleteSource.getValue().sendBoxMessages(Collections.singleton(((RecordingAction.DeleteAction) action).cpeId),
                        new WakeUpCallbacks(this, action), getBoxManager());
            } else if (action instanceof RecordingAction.AdvancedOptionsAction) {
                showAdvancedOptions();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Sends the action for the item to the box: over MQTT or, for the back office, as an offline
     * request. originalListingId, when given, is the listing of the single recording the action
     * was picked for.
     */
    public final void bookRecording(RecordingAction action, String cpeId, BookingDetailsData bookingDetails, String originalListingId) {
        RecordingStatusDetails model = recordingModel;
        String listingId = originalListingId != null ? originalListingId : model == null ? null : model.listingId;
        String recordingId = model == null || model.recordingId == null ? "" : model.recordingId;
        String boxId = cpeId == null ? "" : cpeId;
        ItemDescription item = new ItemDescription(null, new ListingDescription(listingId), null, null,
                new RecordingDescription(recordingId, "", boxId));
        RecordingTrackingInfo trackingInfo = model == null ? null : model.itemTrackingInfo;
        if (action.source == ConnectionMethod.MQTT) {
            contentRepository.getValue().getNotifications().performMqttAction(new LdvrAction(item, boxId, action.type, bookingDetails),
                    ActionSource.KEBUB_BUTTON, false, trackingInfo).restart();
        } else {
            offlineActionController.getValue().performAction(new LdvrOfflineActionRequest(listingId != null ? listingId : recordingId,
                    item, boxId, action.type, bookingDetails, ActionSource.KEBUB_BUTTON, trackingInfo));
        }
    }

    /** Opens the advanced options of the item's recording; their answer books through ConnectRetryAction. */
    private void showAdvancedOptions() {
        final RecordingStatusDetails model = recordingModel;
        if (model == null) {
            return;
        }
        PersonalizationCustomer customer;
        try {
            customer = customerCalls.getValue().getCustomer();
        } catch (Throwable e) {
            customer = null;
        }
        String accountId = getBoxManager().getDeviceId();
        final LinearDetailsData details = new LinearDetailsData(accountId == null ? "" : accountId, model.isSingle, model.assetShowType,
                model.listingId, model.channelId == null ? "" : model.channelId, model.seedTitle, model.seedEpisode, model.seedSeason,
                model.recordingId, model.recordingState, model.singleActionInheritanceParams, model.groupActionInheritanceParams,
                model.isPast, model.showStateData, DownloadSettingsUtils.getSelectedItemId(customer, appSettings.getValue()),
                DownloadSettingsUtils.isDownloadEnabledForCountry(customer, appSettings.getValue()));
        activity.runOnUiThread(() -> {
            Fragment fragment = new AdvancedOptionsFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("EXTRA_ADVANCED_DETAILS_DATA", details);
            fragment.setArguments(bundle);
            ViewFragmentKt.replaceFragmentWithBackStack(activity.getSupportFragmentManager(), android.R.id.content, fragment, null,
                    ADVANCED_OPTIONS_TAG, false, 20);
            actionBus.getValue().put(ADVANCED_OPTIONS_TAG, new ContextAction<DialogAction>() {
                @Override
                public void perform(Context context, DialogAction answer) {
                    if (answer instanceof DialogAction.AdvancedDetailsDialogAction) {
                        DialogAction.AdvancedDetailsDialogAction advanced = (DialogAction.AdvancedDetailsDialogAction) answer;
                        if (advanced.recordingAction != null && advanced.boxId != null && advanced.boxId.length() != 0
                                && advanced.bookingDetailsData != null) {
                            DeepLinkKt.executeAsync(new ConnectRetryAction(RecordingMenuPresenter.this, advanced));
                        }
                    } else if (answer instanceof DialogAction.CancelDialogAction) {
                        RecordingUtils.showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR, activity);
                    }
                }
            });
        });
    }
}
