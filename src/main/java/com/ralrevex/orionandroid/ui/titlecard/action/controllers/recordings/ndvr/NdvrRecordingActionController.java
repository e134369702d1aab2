/*
 * Drives the network-recording button on a title card. It loads button details for one listing,
 * turns a tap into a recording edit request, and reports each resulting recording state to an
 * IRecordingStateListener. A tap goes through processAction to performAction, to a
 * retention-period modal, or to a popup list of choices. Actions of type 1 or 2 first fetch a
 * quota code through QuotaCallback before editRecording sends the edit. The edit result shows a
 * notification, is tracked, triggers a summary refetch and ends in updateState.
 * startActionStateLoading must have delivered button details before a tap does anything, and
 * buttonDetails, statusDetails, pendingModel and pendingKeepChecked are shared between the
 * callbacks.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ndvr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralrevex.horizon.ui.base.popup.HznBottomSheetDialog;
import com.ralrevex.horizon.ui.base.popup.IDismissable;
import com.ralrevex.horizon.ui.popup.v1.HznPopupListView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.editmodel.IModelEditor;
import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.notifications.model.NotificationModel;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.model.common.RecordingType;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.MainActivity;
import com.ralrevex.orionandroid.ui.activity.MainTabletActivity;
import com.ralrevex.orionandroid.ui.recordings.RecordingActionAdapter;
import com.ralrevex.orionandroid.ui.recordings.RecordingActionsType;
import com.ralrevex.orionandroid.ui.recordings.RecordingDialogType;
import com.ralrevex.orionandroid.ui.recordings.RecordingInteractiveModalDialog;
import com.ralrevex.orionandroid.ui.recordings.RecordingOnActionClickListener;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.IActionViewController;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.IRecordingStateListener;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.notification.NdvrRecordingActionControllerNotifications;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.NdvrRecordingStatusDetails;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.RecordingActionsModel;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.RecordingsMessageFormatter;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.recording.INdvrRecordingViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.NdvrRecordingButtonDetails;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.NdvrRecordingActionParams;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.NdvrRecordingActionResult;
import com.ralrevex.orionandroid.ui.landing.generic.navigation.ILayoutNavigator;
import com.ralrevex.ui.base.popup.HznPopupMenu;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NdvrRecordingActionController implements IActionViewController {
    /**
     * Created once for the constructor's listing id; startActionStateLoading subscribes to it and
     * stopActionStateLoading removes every subscriber.
     */
    @NonNull
    private final ICall<NdvrRecordingButtonDetails> detailsCall;
    /**
     * Popup menu or bottom sheet from the last grouped tap; actionClickListener dismisses it once
     * an item is picked.
     */
    @Nullable
    private IDismissable popup;
    /**
     * Latest edit request, kept so stopActionStateLoading can detach editResultCallback from it.
     */
    @Nullable
    private ICall<NdvrRecordingActionResult> editCall;
    /**
     * Latest quota request, kept so stopActionStateLoading can detach quotaCallback from it.
     */
    @Nullable
    private ICall<Integer> quotaCall;

    /**
     * Package-visible so QuotaCallback can post work to the UI thread.
     */
    @NonNull
    final FragmentActivity activity;
    private final ViewGroup container;
    @NonNull
    private final INotificationManager notificationManager;
    @NonNull
    final INdvrRecordingViewModelFactory viewModelFactory;

    /**
     * Updated on every tap that has loaded details; the grouped popup on large screens is anchored
     * to it.
     */
    private View anchorView;
    /**
     * Null until ButtonDetailsCallback delivers. processAction does nothing while it is null,
     * while updateState, editRecording, showResultNotification and trackResult read it without a
     * check, so they need it set.
     */
    @Nullable
    NdvrRecordingButtonDetails buttonDetails;
    /**
     * Set in the same callback as buttonDetails, so a non-null value means details are loaded;
     * startActionStateLoading uses it to skip a refetch.
     */
    @Nullable
    NdvrRecordingStatusDetails statusDetails;
    /**
     * Run at the end of updateState when set.
     */
    @Nullable
    private Runnable stateEndCallback;
    /**
     * Retention-period modal created by the dialog factory in showRecordingActionsDialog;
     * dismissed after an action is chosen.
     */
    private RecordingInteractiveModalDialog<NdvrRecordingActionModel> modalDialog;
    @Nullable
    INdvrRecordingEventListener eventListener;

    /**
     * One instance, so the same object that was subscribed can be unsubscribed in
     * stopActionStateLoading.
     */
    private final IUpdate<Integer> quotaCallback = new QuotaCallback(this);

    /**
     * Shared by the retention modal and the popup list: starts the chosen action with quota code
     * 2, then dismisses the modal and the popup if either has been created.
     */
    @SuppressWarnings("CodeBlock2Expr")
    private final RecordingOnActionClickListener<NdvrRecordingActionModel> actionClickListener =
            (NdvrRecordingActionModel item, boolean isKeepRecordingChecked) -> {
                performAction(item, isKeepRecordingChecked, 2);
                if (modalDialog != null) {
                    modalDialog.dismiss();
                }

                if (popup != null) {
                    popup.dismiss();
                }
            };

    /**
     * Popup rows have no keep-recording checkbox, so every choice is passed on with keep-recording
     * set to true.
     */
    @SuppressWarnings("CodeBlock2Expr")
    private final HznPopupOnItemClickListener<NdvrRecordingActionModel> popupItemClickListener =
            (NdvrRecordingActionModel item, String label) -> {
                actionClickListener.onActionClick(item, true);
            };

    /**
     * One instance, so stopActionStateLoading can unsubscribe it from whichever editCall is
     * current.
     */
    private final IUpdate<NdvrRecordingActionResult> editResultCallback = new ActionResultCallback();
    /**
     * Choice saved by performAction. QuotaCallback reads it and pendingKeepChecked after the quota
     * code arrives, so both must be set before requestQuotaCode runs.
     */
    @Nullable
    NdvrRecordingActionModel pendingModel;
    boolean pendingKeepChecked;
    /**
     * Receives progress start and end and the numeric state codes from updateState;
     * package-visible for QuotaCallback.
     */
    final IRecordingStateListener stateListener;

    /**
     * Only the details call is created here; nothing is fetched until startActionStateLoading
     * enqueues it.
     */
    public NdvrRecordingActionController(@NonNull final FragmentActivity activity,
                                         @NonNull final ViewGroup container,
                                         @NonNull final INotificationManager notificationManager,
                                         @NonNull final String listingId,
                                         final IRecordingStateListener stateListener,
                                         @Nullable final INdvrRecordingEventListener eventListener) {
        this.activity = activity;
        this.container = container;
        this.notificationManager = notificationManager;
        this.viewModelFactory = IViewModelFactory.Impl.get().getNdvrRecordingViewModelFactory();
        this.detailsCall = viewModelFactory.getNdvrRecordingButtonDetails(listingId);
        this.stateListener = stateListener;
        this.eventListener = eventListener;
    }

    /**
     * Attaches to the details call and either reuses the cached state or starts a fetch.
     */
    @Override
    public void startActionStateLoading() {
        // If the container's tag holds a different listing id than the loaded details, the view
        // now shows another listing and this controller stays detached. Example: details for
        // listing A with tag "B" returns without subscribing.
        if (this.buttonDetails != null) {
            String id = this.buttonDetails.getListingId();
            // An empty id, or a missing container or tag, skips the check and loading goes on.
            if (StringUtil.isNotEmpty(id) && this.container != null) {
                final Object tag = this.container.getTag();
                if (tag != null && !id.equals(String.valueOf(tag))) {
                    // the container now shows another listing
                    return;
                }
            }
        }

        // Subscribing before the cached branch means later deliveries of detailsCall still reach
        // this controller.
        detailsCall.subscribe(new ButtonDetailsCallback());

        // Cached status means details were already loaded, so their state is reported again with
        // isSubscribed true instead of fetching.
        if (this.statusDetails != null) {
            updateState(this.statusDetails.getRecordingState(), true);
        } else {
            detailsCall.enqueue();
        }
    }

    /**
     * Detaches every callback this controller registered, so results that arrive afterwards are
     * not delivered here. The edit and quota calls exist only after a tap has used them.
     */
    @Override
    public void stopActionStateLoading() {
        if (editCall != null) {
            editCall.unsubscribe(editResultCallback);
        }

        if (quotaCall != null) {
            quotaCall.unsubscribe(quotaCallback);
        }

        if (detailsCall != null) {
            detailsCall.unsubscribeAll();
        }
    }

    /**
     * Handles a tap on the recording button; it is ignored until button details have loaded.
     */
    @Override
    public void processAction(final View anchorView) {
        FragmentActivity a = this.activity;
        final NdvrRecordingButtonDetails buttons = this.buttonDetails;
        if (buttons != null) {
            this.anchorView = anchorView;
            final RecordingActionsModel.NdvrRecording recordingActions =
                    NdvrRecordingActionsResolver.getRecordingActions(buttons, statusDetails);
            // A blacked-out listing only shows a notification, whatever actions were resolved.
            if (this.buttonDetails.isBlackedOut()) {
                showFeedbackNotification(NdvrRecordingActionsResolver.getBlackoutNotificationModel(this.activity));
                return;
            }
            // With a single action, it runs directly unless a retention choice is needed first.
            if (recordingActions instanceof RecordingActionsModel.NdvrRecording.Single) {
                HashMap<Integer, NdvrRecordingActionModel> actionModelMap =
                        ((RecordingActionsModel.NdvrRecording.Single) recordingActions).getResult();
                // When retention days are configured and the actions include type 1 or 2, the user
                // picks the retention in a modal first.
                if (shouldShowRetentionDialog(actionModelMap)) {
                    showRecordingActionsDialog(actionModelMap);
                    return;
                }
                // Only the first map entry is used. No keep-recording choice was offered, so it is
                // false, and code 2 is passed, which types 1 and 2 replace with a fetched quota
                // code.
                performAction(actionModelMap.entrySet().iterator().next().getValue(), false, 2);
            } else if (recordingActions instanceof RecordingActionsModel.NdvrRecording.Grouped) {
                // Several actions lead either to the retention modal or to a popup list labelled
                // for multiple actions.
                final HashMap<Integer, NdvrRecordingActionModel> actionsMap =
                        ((RecordingActionsModel.NdvrRecording.Grouped) recordingActions).getResult();

                if (shouldShowRetentionDialog(actionsMap)) {
                    showRecordingActionsDialog(actionsMap);
                    return;
                }

                if (a == null || anchorView == null) {
                    // nothing to attach to
                    return;
                }
                List<Pair<NdvrRecordingActionModel, String>> items = new ArrayList<>();

                for (NdvrRecordingActionModel item : actionsMap.values()) {
                    Pair<NdvrRecordingActionModel, String> actionItem = new Pair<>(item, RecordingActionAdapter
                            .getRecordOptionText(a, item.getType(), RecordingActionsType.MULTIPLE_ACTIONS));
                    items.add(actionItem);
                }
                HznPopupListView<NdvrRecordingActionModel> listView = new HznPopupListView<>(a);
                listView.setItems(items, 0);
                listView.setSelected(-1);

                listView.setOnItemClickListener(this.popupItemClickListener);

                final IDismissable popup;
                // Large screens anchor a popup menu to the tapped view; other screens get a bottom
                // sheet.
                if (HorizonConfig.getInstance().isLarge()) {
                    HznPopupMenu menu = new HznPopupMenu(a, listView);
                    menu.show(anchorView);
                    popup = menu;
                } else {
                    HznBottomSheetDialog dialog = new HznBottomSheetDialog(a);
                    dialog.setContentView(listView);

                    // The sheet is expanded and given the largest peek height so the whole list
                    // shows at once; this is skipped if the sheet frame is not found.
                    FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior.setPeekHeight(Integer.MAX_VALUE);
                    }
                    dialog.show();
                    popup = dialog;
                }
                // Kept so actionClickListener can dismiss it after a choice.
                this.popup = popup;
            }
        }
    }

    /**
     * Passes the action map to the modal as a serializable bundle entry. The factory callback
     * creates the dialog, stores it in modalDialog and wires actionClickListener, so a choice runs
     * performAction.
     */
    private void showRecordingActionsDialog(final HashMap<Integer, NdvrRecordingActionModel> actionsMap) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("RECORDING_ACTIONS", actionsMap);
        IDialogManager.Impl.get().showDialog(0, activity.getSupportFragmentManager(), bundle, new IMakeNewDialogFragment() {
            @Override
            public DialogFragment makeNewInstance(final Bundle args) {
                modalDialog = RecordingInteractiveModalDialog.Companion.newInstance(args,
                        RecordingDialogType.NDVR_RETENTION_PERIOD);
                modalDialog.setOnItemClickListener(actionClickListener);
                return modalDialog;
            }
        });
    }

    /**
     * True only when retention days are configured and the map has key 1 or 2. Example: retention
     * 0 gives false whatever the keys.
     */
    private static boolean shouldShowRetentionDialog(final HashMap<Integer, NdvrRecordingActionModel> actionsMap) {
        return hasRecordingRetention() && containsQuotaAction(actionsMap);
    }

    /**
     * Types 1 and 2 need a quota code from the server before editing; containsQuotaAction checks
     * the same two values as map keys.
     */
    private static boolean requiresQuota(final NdvrRecordingActionModel actionModel) {
        int actionType = actionModel.getType();
        return actionType == 2 || actionType == 1;
    }

    private static boolean containsQuotaAction(final HashMap<Integer, NdvrRecordingActionModel> actionsMap) {
        return actionsMap.containsKey(2) || actionsMap.containsKey(1);
    }

    /**
     * Builds edit params from the loaded details and sends them. Progress starts here and ends in
     * updateState or in ActionResultCallback's error paths. A listing that is neither future nor
     * live goes as a past item, e.g. future false and live false give pastItem true.
     */
    void editRecording(final int editType, final int quotaCode, final boolean isKeepRecordingChecked) {
        boolean isPastItem = !buttonDetails.isFuture() && !buttonDetails.isLive();
        NdvrRecordingActionParams params = NdvrRecordingActionParams.builder()
                .setActionType(editType)
                .setRecordingId(buttonDetails.getRecordingId())
                .setListingId(buttonDetails.getListingId())
                .setStationServiceId(buttonDetails.getStationServiceId())
                .setRecordingMediaGroupId(buttonDetails.getRecordingShowId())
                .setQuotaCode(quotaCode)
                .setPastItem(isPastItem)
                .setKeepRecordingChecked(isKeepRecordingChecked)
                .build();

        // Each edit replaces editCall, so stopActionStateLoading only detaches from the latest
        // one.
        editCall = viewModelFactory.editNdvrRecording(params);
        editCall.subscribe(editResultCallback);
        editCall.enqueue();
        stateListener.onActionStartProgress();
    }

    /**
     * Progress starts here; QuotaCallback ends it before starting the edit, which starts it again.
     */
    private void requestQuotaCode() {
        quotaCall = viewModelFactory.getNdvrRecordingQuotaCode();
        quotaCall.subscribe(quotaCallback);
        quotaCall.enqueue();
        stateListener.onActionStartProgress();
    }

    /**
     * Saves the choice first because the quota path finishes later in QuotaCallback. Types 1 and 2
     * wait for the quota code, and the others edit at once with the given code.
     */
    private void performAction(NdvrRecordingActionModel actionModel, boolean isKeepRecordingChecked, int quotaCode) {
        this.pendingModel = actionModel;
        this.pendingKeepChecked = isKeepRecordingChecked;
        if (requiresQuota(actionModel)) {
            requestQuotaCode();
        } else {
            editRecording(actionModel.getType(), quotaCode, isKeepRecordingChecked);
        }
    }

    /**
     * A retention of 0 days turns off the retention modal.
     */
    private static boolean hasRecordingRetention() {
        return HorizonConfig.getInstance().getRecordingRetentionDays() != 0;
    }

    /**
     * A null model shows nothing.
     */
    private void showFeedbackNotification(NotificationModel model) {
        if (model != null && notificationManager != null) {
            final NotificationFeedbackView notificationFeedbackView = new NotificationFeedbackView(activity);
            notificationFeedbackView.setNotificationModel(model);
            notificationManager.showNotification(model, notificationFeedbackView);
        }
    }

    /**
     * Same as showFeedbackNotification but uses the notification view that supports actions.
     */
    private void showActionNotification(NotificationModel model) {
        if (model != null && notificationManager != null) {
            final NotificationWithActionsView notificationFeedbackView = new NotificationWithActionsView(activity);
            notificationFeedbackView.setNotificationModel(model);
            notificationManager.showNotification(model, notificationFeedbackView);
        }
    }

    /**
     * Ends progress first, even for a null state, so every finished request clears the progress
     * indicator. The state becomes a listener code: planned 1, ongoing 2, partially recorded 3,
     * recorded 4; blackout, failed, quota exceeded and replaced -1; undefined Integer.MIN_VALUE.
     */
    final void updateState(@Nullable final RecordingState state, final boolean isSubscribed) {
        stateListener.onActionEndProgress();
        if (state == null) {
            return;
        }

        // Reported entitlement needs both the station flag and the caller's subscription flag,
        // e.g. entitled true and subscribed false give false.
        final boolean isStationEntitled = buttonDetails.isStationEntitled() && isSubscribed;
        switch (state) {
            case PLANNED:
                stateListener.onActionStateUpdated(1, isStationEntitled);
                break;
            case ONGOING:
                stateListener.onActionStateUpdated(2, isStationEntitled);
                break;
            case RECORDED:
                stateListener.onActionStateUpdated(4, isStationEntitled);
                break;
            case PARTIALLY_RECORDED:
                stateListener.onActionStateUpdated(3, isStationEntitled);
                break;
            case BLACKOUT:
            case FAILED:
            case QUOTA_EXCEEDED:
            case REPLACED:
                stateListener.onActionStateUpdated(-1, isStationEntitled);
                break;
            case UNDEFINED:
                stateListener.onActionStateUpdated(Integer.MIN_VALUE, isStationEntitled);
                break;

        }

        // Runs only after the state has been reported.
        if (this.stateEndCallback != null) {
            this.stateEndCallback.run();
        }
    }

    /**
     * Maps an edit result's message code to a notification; the error paths also use code 1 as the
     * generic failure. Codes 5 and 8 also report a deletion, and 6 and 7 a stopped recording, to
     * eventListener; codes with no case show nothing.
     */
    void showResultNotification(int messageCode) {
        switch (messageCode) {
            case 1:
                showActionNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(1));
                break;
            case 2:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(2,
                        RecordingsMessageFormatter.formatMessage(2, buttonDetails)));
                break;
            case 3:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(3,
                        RecordingsMessageFormatter.formatMessage(3, buttonDetails)));
                break;
            case 4:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(4));
                break;
            case 5:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(5,
                        RecordingsMessageFormatter.formatMessage(5, buttonDetails)));
                if (eventListener != null) {
                    eventListener.onItemDeleted(buttonDetails.getRecordingId());
                }
                break;
            case 6:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(6,
                        RecordingsMessageFormatter.formatMessage(6, buttonDetails)));
                if (eventListener != null) {
                    eventListener.onItemStoppedRecording(buttonDetails.getRecordingId());
                }
                break;
            case 7:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(7,
                        RecordingsMessageFormatter.formatMessage(7, buttonDetails)));
                if (eventListener != null) {
                    eventListener.onItemStoppedRecording(buttonDetails.getRecordingId());
                }
                break;
            case 8:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(8,
                        RecordingsMessageFormatter.formatMessage(8, buttonDetails)));
                if (eventListener != null) {
                    eventListener.onItemDeleted(buttonDetails.getRecordingId());
                }
                break;
            case 10:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(10));
                break;
            case 11:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(11));
                break;
            case 12:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(12));
                break;
            case 13:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(13));
                break;
            // Code 14 builds its notification from model 13 with a click action that opens
            // recordings.
            case 14:
                showActionNotification(NdvrRecordingActionControllerNotifications
                        .getNotificationModel(13, "", view -> navigateToRecordings()));
                break;
            case 15:
                showActionNotification(NdvrRecordingActionControllerNotifications
                        .getNotificationModel(15, "", view -> navigateToRecordings()));
                break;
            // Besides notifying, marks the loaded station as not entitled through the model
            // editor.
            case 19:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getSubscriptionExpiredNotificationModel());
                IModelEditor.Impl.get().updateStationEntitledState(this.buttonDetails.getStationId(), false);
                break;
            case 101:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(101));
                break;
            case 1001:
                showFeedbackNotification(NdvrRecordingActionControllerNotifications.getNotificationModel(1001));
                break;
            case 1601:
                showActionNotification(NdvrRecordingActionControllerNotifications
                        .getNotificationModel(1601, "", view -> navigateToRecordings()));
                break;
            default:
                break;
        }
    }

    /**
     * Navigates in place when the activity supports it. Otherwise it starts the main activity for
     * the screen size in a new task with the recordings action, then finishes the current
     * activity.
     */
    private void navigateToRecordings() {
        if (activity instanceof ILayoutNavigator) {
            ((ILayoutNavigator) activity).goToRecordings();
        } else {
            Intent intent = new Intent(activity, HorizonConfig.getInstance().isLarge() ? MainTabletActivity.class : MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("ACTION_OPEN_RECORDING_PAGE");
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Sends an analytics event only when the result has a button action type. Message code 1
     * counts as failed and anything else as success.
     */
    private void trackResult(NdvrRecordingActionResult result) {
        if (result != null) {
            final Integer actionType = result.getButtonActionType();
            if (actionType != null) {
                String status = result.getMessageCode() == 1 ? "failed" : "successfull";
                RecordingType type;
                // Types 2, 3, 4 and 6 count as single recordings, the rest as whole shows.
                if (actionType == 4
                        || actionType == 3
                        || actionType == 6
                        || actionType == 2) {
                    type = RecordingType.SINGLE;
                } else {
                    type = RecordingType.SHOW;
                }
                final String action;
                // Types 1 and 2 book, 3, 5 and 8 cancel, and any other type stops. Examples: 3
                // gives SINGLE and cancel, 1 gives SHOW and book, 7 gives SHOW and stop.
                if (actionType == 2 || actionType == 1) {
                    action = "book";
                } else if (actionType == 8
                        || actionType == 5
                        || actionType == 3) {
                    action = "cancel";
                } else {
                    action = "stop";
                }

                ILgiTracker.Impl.get().trackNdvrRecording(
                        this.buttonDetails.getChannelId(), this.buttonDetails.getChannelName(),
                        this.buttonDetails.getProgramName(), action, type, status, CurrentPage.get());
            }
        }
    }

    /**
     * Stores freshly loaded details and the status derived from them, then reports the state on
     * the UI thread if the activity is still alive.
     */
    final class ButtonDetailsCallback implements IUpdate<NdvrRecordingButtonDetails> {

        @Override
        public void onResult(final NdvrRecordingButtonDetails object) {
            // Stored before the liveness check, so processAction can use them even if the UI
            // update is skipped.
            final NdvrRecordingButtonDetails buttons = NdvrRecordingActionController.this.buttonDetails = object;
            NdvrRecordingActionController.this.statusDetails = NdvrRecordingStatusDetails
                    .from(buttons.getRecordingState(), buttons.getType(), buttons.getSource())
                    .build();
            if (ContextKt.isContextAlive(NdvrRecordingActionController.this.activity)) {
                // The station entitlement flag is passed as isSubscribed, so the reported
                // entitlement is just the station flag.
                NdvrRecordingActionController.this.activity.runOnUiThread(() -> updateState(buttons.getRecordingState(),
                        buttons.isStationEntitled()));
            }
        }

        @Override
        public void onError(final Throwable throwable) {
            // no reaction
        }
    }

    /**
     * Handles the reply to an edit: notifies, tracks, refetches the summary and then updates
     * state.
     */
    final class ActionResultCallback implements IUpdate<NdvrRecordingActionResult> {

        @Override
        public void onResult(final NdvrRecordingActionResult result) {
            if (result == null) {
                // no result, end the progress
                NdvrRecordingActionController.this.stateListener.onActionEndProgress();
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // notify the user about result of the call
                    showResultNotification(result.getMessageCode());
                    trackResult(result);
                    // fetch actual details for the button
                    final String listingId = buttonDetails.getListingId();
                    final String recordingId = buttonDetails.getRecordingId();
                    final SummaryCallback callback = new SummaryCallback(result);
                    // A non-empty recording id selects the lookup by recording, otherwise the
                    // lookup by listing.
                    if (StringUtil.isNotEmpty(recordingId)) {
                        viewModelFactory
                                .getNdvrRecordingSummaryModelByRecordingId(recordingId)
                                .enqueueAutoUnsubscribe(callback);
                    } else {
                        viewModelFactory
                                .getNdvrRecordingSummaryModelByListingId(listingId)
                                .enqueueAutoUnsubscribe(callback);
                    }
                }
            });
        }

        /**
         * A failed edit ends progress and shows the code 1 failure notification; state is not
         * updated.
         */
        @Override
        public void onError(final Throwable throwable) {
            NdvrRecordingActionController.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stateListener.onActionEndProgress();
                    showResultNotification(1);
                }
            });
        }

        /**
         * Updates state from the edit result after both a successful and a failed summary refetch,
         * so the reported state always comes from the action result and never from the summary.
         */
        final class SummaryCallback implements IAliveUpdate<INdvrRecordingSummary> {

            @NonNull
            final NdvrRecordingActionResult result;

            SummaryCallback(@NonNull final NdvrRecordingActionResult result) {
                this.result = result;
            }

            @Override
            public boolean isAlive() {
                return ContextKt.isContextAlive(NdvrRecordingActionController.this.activity);
            }

            @Override
            public void onResult(final INdvrRecordingSummary object) {
                NdvrRecordingActionController.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ignore result, update status
                        updateState(result.getRecordingState(), result.isSubscribed());
                    }
                });
            }

            @Override
            public void onError(final Throwable throwable) {
                NdvrRecordingActionController.this.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // update status from the action result
                        updateState(result.getRecordingState(), result.isSubscribed());
                    }
                });

            }
        }
    }

    /**
     * Lets the owner react to recordings that an edit removes or stops; the id comes from the
     * loaded button details.
     */
    public interface INdvrRecordingEventListener {

        void onItemDeleted(final String recordingId);

        void onItemStoppedRecording(final String recordingId);

        void onPlaybackStarted(@NonNull final String recordingId);
    }

}
