/*
 * Presents the record-button actions for one channel item and runs whichever action the user
 * picks. detachView registers the dialog listener and restarts recordingSource;
 * RecordingDetailsObserver then stores recording and maps it to actionState. attachView does
 * nothing until recording is set, then turns the state flags into a map of action ids. That map
 * may open a retention dialog, run a lone action at once, or fill a popup menu. Picks arrive
 * through selectItem, which fetches a recording count first for ids 1 to 3 and otherwise calls
 * loadRecording to start a RecordingActionJob. Its result reaches RecordingStateObserver, while
 * the static handleAction and notifyRecordingState turn results into notifications and view
 * updates.
 */
package app.recording.menu;

import app.actions.ActionsContract;
import app.actions.RecordButton.RecordingPresenterView;
import app.actions.ReplayMarker;
import app.dialog5.BottomSheetPinDialog;
import ui.button.AbstractButtonController;
import callbacks2.Dismissable;
import collections.SetFactory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView;
import com.ralrevex.orionandroid.notifications.view.NotificationWithActionsView;
import functional.BroadcastSlot;
import functional.Lazy;
import app.cq5.ConfigProvider;
import app.activity.ActivityAccess;
import di.inject.DependencyResolver;
import ui.dialog.DialogController;
import app.dialog3.DialogActions;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import app.fragment.ops.HostActivity;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import dvraction.SingleAction;
import app.modal.DialogAction;
import app.modal.RecordingAction;
import app.dvr.ndvr.RecordingActionJob;
import app.dvr.ndvr.RecordingButtonDetails;
import app.dvr.ndvr.RecordingSummaryLoader;
import app.notification.NotificationModel;
import app.notifications.overlay.ControllerProvider;
import app.notifications.overlay.NotificationController;
import player.PlayerPresenter;
import player.PlaybackPresenter2;
import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import popup4.TypedPopupMenu;
import dvr.recording.NdvrRecordingActionParams;
import dvr.recording.NdvrRecordingActionResult;
import app.event.channel.ActionsType;
import app.event.channel.ContextAction;
import app.event.channel.RecordingActionsAdapter;
import app.event.channel.RecordingRetentionDialog;
import app.event.channel.RecordingSetting;
import recordingnotification.NotificationModelFactory;
import app.dvr.recordings.RecordingRepository;
import app.dvr.recordings.RecordingTypeMarker;
import app.recording2.RecordingUtils;
import app.remote3.TvPushCallback;
import app.data.repository.ContentRepository;
import app.dvr.status.RecordingResult;
import app.dvr.status.RecordingResult.MappedResult.GroupedResult;
import app.dvr.status.RecordingResult.MappedResult.SingleResult;
import app.dvr.status.RecordingStatusDetails;
import app.dvr.status.RecordingStatusMapper;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.task.Scheduler;
import app.task.TaskFactory;
import app.util.CommonExtensionsKt;

public class RecordingMenuPresenter implements ActionsContract {

    /**
     * Every Lazy field here comes from DependencyResolver with the same arguments and is read
     * through getValue(). Only settingsProvider is read in the constructor; the others are read
     * when they are first needed.
     */
    public final Lazy<ConfigProvider> entitlementProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    /**
     * Loads the RecordingButtonDetails for the channel data given to the constructor. It is built
     * once per presenter, restarted by detachView and cleared of all subscribers by unbind.
     */
    public final CancellableTask<RecordingButtonDetails> recordingSource;
    /**
     * Typed as RecordingTypeMarker but cast to RecordingRepository in selectItem, so the object
     * returned by getNotificationSettings must be a RecordingRepository.
     */
    public final RecordingTypeMarker recordingRepository;
    public final Lazy<ActivityAccess> deviceInfoProvider = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final Lazy<DialogController> dialogManager = DependencyResolver.inject(DialogController.class, null, null, 6);
    public final Lazy<TvPushCallback> recordingActionsProvider = DependencyResolver.inject(TvPushCallback.class, null, null, 6);
    public final Lazy<DialogActions> eventBus = DependencyResolver.inject(DialogActions.class, null, null, 6);
    public final Lazy<ContentRepository> settingsProvider = DependencyResolver.inject(ContentRepository.class, null, null, 6);
    /**
     * The observers are kept in fields so that unbind can unsubscribe the same instances that were
     * subscribed.
     */
    public final Subscriber<NdvrRecordingActionResult> stateObserver = new RecordingStateObserver();
    public final Subscriber<Integer> intentObserver = new DismissSubscriber();

    /**
     * Receives the recording count started by selectItem for action ids 1 to 3. A result and an
     * error are each posted to the UI thread as a separate task.
     */
    public class DismissSubscriber implements Subscriber<Integer> {
        public final RecordingMenuPresenter owner = RecordingMenuPresenter.this;

        @Override public void onResult(Integer recordingsCount) {
            activity.runOnUiThread(new ApplyValueTask(this, recordingsCount));
        }

        @Override public void onError(Throwable t) {
            activity.runOnUiThread(new DialogDismissTask(this));
        }
    }
    /**
     * Registered under the "RECORDING_INTERACTIVE_DIALOG" key by both showRecordingDialog and
     * detachView, so choices made in the retention dialog come back to this presenter.
     */
    public final ContextAction<DialogAction> eventListener = new RecordingEventListener();

    /**
     * Click listener passed to the popup menu that attachView builds for grouped results.
     */
    public final KeyedCallback<SingleAction> itemClickListener = new ProgressAttachListener(this);

    public final ReplayMarker viewController;
    /**
     * Replaced on every loadRecording call, so unbind can detach only the most recent action task.
     */
    public CancellableTask<NdvrRecordingActionResult> stateSubscription;
    public CancellableTask<Integer> countSubscription;
    public NotificationController notificationHandler;

    /**
     * Null until recordingSource delivers details. Until then, attachView does nothing and
     * loadRecording defers its work.
     */
    public RecordingButtonDetails recording;
    public RecordingStatusDetails actionState;

    public HostActivity activity;

    /**
     * The last chosen action and its keep-recording flag are kept here so that later steps, such
     * as the count callback, can use them after the asynchronous work returns.
     */
    public SingleAction selectedItem;
    public boolean forceDialog;

    /**
     * Set by bind. attachView writes a weak reference to the popup it opens into this holder's
     * view field.
     */
    public AbstractButtonController.WeakViewRef dialogHolder;

    /**
     * The popup or bottom sheet that is currently shown. unbind and onDestroy dismiss it.
     */
    public Dismissable popupDialog;

    public ActionCallback callback;

    public RecordingMenuPresenter(HostActivity host,
                                  NotificationController notifications,
                                  ItemDescription channelData,
                                  ReplayMarker viewController,
                                  ActionCallback actionsCallback
    ) {
        super();
        activity = host;
        notificationHandler = notifications;
        // Resolves settingsProvider right away, so ContentRepository must be injectable when the
        // presenter is constructed.
        recordingRepository = settingsProvider.getValue().getNotificationSettings();
        recordingSource = ((TaskFactory) TaskFactory.Builder.create(new RecordingSummaryLoader(channelData))).createTask();
        this.viewController = viewController;
        callback = actionsCallback;
    }

    @Override
    public void bind(AbstractButtonController.WeakViewRef viewRef) {
        dialogHolder = viewRef;
    }

    /**
     * A dialog is needed only when the configured retention days are nonzero and the map holds
     * action 1, 2 or 3. For example, with 30 days, {1, 2} gives true and {4, 10} gives false. With
     * 0 days the result is always false.
     */
    public final boolean shouldShowDialog(HashMap<Integer, SingleAction> actions) {
        boolean hasDialogRules = entitlementProvider.getValue().getRecordingRetentionDays() != 0;
        boolean hasListeningActions = actions.containsKey(2) || actions.containsKey(1) || actions.containsKey(3);
        return hasDialogRules && hasListeningActions;
    }

    /**
     * Stores the selection first so the asynchronous count path can use it later. Any id other
     * than 1, 2 or 3 goes straight to loadRecording with the current recording, which may still be
     * null.
     */
    public final void selectItem(final SingleAction action, boolean isKeepRecording, int source) {
        selectedItem = action;
        forceDialog = isKeepRecording;

        final int actionId = action.actionId;
        if (actionId == 2 || actionId == 3 || actionId == 1) {
            // These actions first need the current number of recordings
            countSubscription = ((RecordingRepository) recordingRepository).countRecordings();
            countSubscription.subscribe(intentObserver);
            countSubscription.restart();
            ((RecordingPresenterView) viewController).showLoading();
        } else {
            // The isKeepRecording flag is passed as keepRecording into the action parameters.
            loadRecording(recording, actionId, source, isKeepRecording);
        }
    }

    /**
     * This only unsubscribes from the tasks and does not cancel them. The popup stays open while
     * ActionMenuView.isOpened is set.
     */
    @Override
    public void unbind() {
        // Each task is null-checked because stateSubscription and countSubscription are created
        // only after an action is chosen.
        if (stateSubscription != null) {
            stateSubscription.unsubscribe(stateObserver);
        }

        if (countSubscription != null) {
            countSubscription.unsubscribe(intentObserver);
        }

        // unsubscribeAll also removes any PendingRecordingSubscriber and every
        // RecordingDetailsObserver that detachView added.
        if (recordingSource != null) {
            recordingSource.unsubscribeAll();
        }

        if (popupDialog != null && !ActionMenuView.isOpened) {
            popupDialog.dismiss();
        }
    }

    @Override
    public void attachView(View widget) {
        final HostActivity activity = this.activity;
        // Without loaded details there is nothing to map, so the whole method is skipped.
        if (recording != null) {
            List<Integer> actions = null;
            RecordingResult mappedResult = null;
            // When actionState is null, mappedResult stays null, and only the blackout check below
            // can still act.
            if (actionState != null) {
                // Single recordings produce a SingleResult only in the not-scheduled, entitled
                // case, where the map holds just action 3. Every other case here produces a
                // GroupedResult.
                if (recording.isSingle) {
                    if (actionState.isNotScheduled) {
                        if (recording.isStationEntitled) {
                            // hashMapOf builds the map from key/value slots, here key 3 mapped to
                            // SingleAction(3).
                            mappedResult = new SingleResult(SetFactory.hashMapOf(new BroadcastSlot[]{
                                    new BroadcastSlot<>(3, new SingleAction(3))
                            }));
                        }
                    } else if (actionState.isCurrentlyRecording) {
                        if (recording.isStationEntitled) {
                            actions = SetFactory.listOf(new Integer[]{6, 8});
                        } else {
                            actions = SetFactory.listOf(new Integer[]{6, 8});
                        }
                    } else if (actionState.isScheduled) {
                        if (recording.isStationEntitled) {
                            actions = SetFactory.listOf(new Integer[]{5});
                        }
                    } else if (actionState.isRecorded || actionState.isPartiallyRecorded || actionState.isFailed) {
                        actions = SetFactory.listOf(new Integer[]{4});
                    }

                    // The id list becomes a map keyed by action id. A null or empty list leaves
                    // mappedResult as it was.
                    if (actions != null) {
                        if (!actions.isEmpty()) {
                            HashMap<Integer, SingleAction> actionsMap = new HashMap<>();
                            for (Integer action : actions) {
                                int actionId = action;
                                actionsMap.put(actionId, new SingleAction(actionId));
                            }
                            mappedResult = new GroupedResult(actionsMap);
                        }
                    }
                } else {
                    // In the series path, entitlement, the episode-versus-series flags and
                    // episodesCount select the ids. For example, currently recording with
                    // isRecordThisEpisode and entitlement gives {1, 6, 8}. Complete series without
                    // entitlement gives {6, 9} when there are 3 episodes and {6, 8} when there is
                    // 1.
                    if (actionState.isNotScheduled) {
                        if (recording.isStationEntitled) {
                            actions = SetFactory.listOf(new Integer[]{1, 2});
                        }
                    } else if (actionState.isCurrentlyRecording) {
                        if (actionState.isRecordThisEpisode) {
                            if (recording.isStationEntitled) {
                                actions = SetFactory.listOf(new Integer[]{1, 6, 8});
                            } else {
                                actions = SetFactory.listOf(new Integer[]{6, 8});
                            }
                        } else if (actionState.isRecordCompleteSeries) {
                            if (recording.isStationEntitled) {
                                actions = SetFactory.listOf(new Integer[]{6, 7});
                            } else if (recording.episodesCount > 1) {
                                actions = SetFactory.listOf(new Integer[]{6, 9});
                            } else {
                                actions = SetFactory.listOf(new Integer[]{6, 8});
                            }
                        }
                    } else if (actionState.isScheduled) {
                        if (actionState.isRecordThisEpisode) {
                            if (recording.isStationEntitled) {
                                actions = SetFactory.listOf(new Integer[]{1, 5});
                            }
                        } else if (actionState.isRecordCompleteSeries) {
                            if (recording.isStationEntitled) {
                                actions = SetFactory.listOf(new Integer[]{7});
                            }
                        } else if (recording.isStationEntitled) {
                            actions = SetFactory.listOf(new Integer[]{7});
                        }
                    } else if (actionState.isPartiallyRecorded || actionState.isRecorded || actionState.isFailed) {
                        // When a recorded, partial or failed series item has neither
                        // isSeriesEpisodePartOfSeries nor isEpisodeRecordedNoSeriesScheduled,
                        // actions stays null and no result is built.
                        if (actionState.isSeriesEpisodePartOfSeries) {
                            if (recording.isStationEntitled) {
                                actions = SetFactory.listOf(new Integer[]{4, 10});
                            } else if (recording.episodesCount > 1) {
                                actions = SetFactory.listOf(new Integer[]{4, 9});
                            } else {
                                actions = SetFactory.listOf(new Integer[]{4});
                            }
                        } else if (actionState.isEpisodeRecordedNoSeriesScheduled) {
                            if (recording.isStationEntitled) {
                                actions = SetFactory.listOf(new Integer[]{1, 4});
                            } else {
                                actions = SetFactory.listOf(new Integer[]{4});
                            }
                        }
                    }

                    if (actions != null) {
                        if (!actions.isEmpty()) {
                            HashMap<Integer, SingleAction> actionsMap = new HashMap<>();
                            for (Integer action : actions) {
                                int actionId = action;
                                actionsMap.put(actionId, new SingleAction(actionId));
                            }
                            mappedResult = new GroupedResult(actionsMap);
                        }
                    }
                }

                // Day-pass and blackout stations lose the actions with ids 0 to 3
                if (mappedResult instanceof SingleResult) {
                    HashMap<Integer, SingleAction> actionsMap;
                    // The removals change the map inside the existing result, and a new result of
                    // the same type then wraps that map. For example, a blackout on a
                    // not-scheduled single leaves {3} empty, so shouldShowDialog returns false and
                    // nothing is selected below.
                    if (recording.isStationEntitledByDayPass || recording.isStationNdvrBlackout) {
                        actionsMap = ((SingleResult) mappedResult).result;
                        actionsMap.remove(2);
                        actionsMap.remove(3);
                        actionsMap.remove(0);
                        actionsMap.remove(1);
                    } else {
                        actionsMap = ((SingleResult) mappedResult).result;
                    }
                    mappedResult = new SingleResult(actionsMap);
                } else if (mappedResult instanceof GroupedResult) {
                    HashMap<Integer, SingleAction> actionsMap;
                    // For example, a day-pass station that is currently recording with
                    // isRecordThisEpisode starts with {1, 6, 8} and ends with {6, 8}.
                    if (recording.isStationEntitledByDayPass || recording.isStationNdvrBlackout) {
                        actionsMap = ((GroupedResult) mappedResult).result;
                        actionsMap.remove(2);
                        actionsMap.remove(3);
                        actionsMap.remove(0);
                        actionsMap.remove(1);
                    } else {
                        actionsMap = ((GroupedResult) mappedResult).result;
                    }
                    mappedResult = new GroupedResult(actionsMap);
                }
            }

            // A blackout station whose recording state is UNDEFINED only shows the blackout
            // feedback, whatever actions were mapped above.
            if (recording.isStationNdvrBlackout && recording.recordingState == RecordingState.UNDEFINED) {
                String blackoutMessage = this.activity.getString(R.string.NDVR_RECORDING_IS_NOT_POSSIBLE_BLACKOUT_TEXT);
                showFeedback(new NotificationModel(
                        1,
                        1,
                        0,
                        null,
                        0,
                        blackoutMessage,
                        0,
                        null,
                        0,
                        null,
                        0,
                        null,
                        null,
                        false,
                        null,
                        32732));
            } else if (mappedResult instanceof SingleResult) {
                final SingleResult singleResult = (SingleResult) mappedResult;
                // A SingleResult holds at most one entry here. Without a dialog, that entry runs
                // at once with source 2 and keepRecording false. An empty map does nothing.
                if (shouldShowDialog(singleResult.result)) {
                    showRecordingDialog(singleResult);
                } else {
                    Iterator<Map.Entry<Integer, SingleAction>> it = singleResult.result.entrySet().iterator();
                    if (it.hasNext()) {
                        final SingleAction item = it.next().getValue();
                        selectItem(item, false, 2);
                    }
                }
            } else if (mappedResult instanceof GroupedResult) {
                final GroupedResult groupedResult = (GroupedResult) mappedResult;
                // A grouped result with action 1, 2 or 3 and a retention setting goes to the
                // dialog. Otherwise every action is listed in a popup.
                if (shouldShowDialog(groupedResult.result)) {
                    showRecordingDialog(groupedResult);
                } else {
                    final Map<Integer, SingleAction> actionsMap = groupedResult.result;
                    // The popup needs both the activity and the anchor widget. If either is null,
                    // no menu is shown.
                    if (activity != null && widget != null) {
                        // Labels come from RecordingActionsAdapter for the MULTIPLE_ACTIONS type.
                        // The menu order follows the HashMap iteration order of the action ids.
                        final List<BroadcastSlot<SingleAction, String>> items = new ArrayList<>();
                        for (SingleAction action : actionsMap.values()) {
                            final String actionText = RecordingActionsAdapter.ActionLabels.getActionLabel(activity,
                                    action.actionId, ActionsType.MULTIPLE_ACTIONS);
                            items.add(new BroadcastSlot<>(action, actionText));
                        }
                        final Dismissable popupMenu;
                        final TypedPopupMenu<SingleAction> typedActionMenu = new TypedPopupMenu<>(this.activity);
                        typedActionMenu.populate(items, 0);
                        typedActionMenu.setSelected(-1);
                        typedActionMenu.setOnItemClickListener(itemClickListener);
                        // When canOpen returns true, the menu drops down anchored to the widget.
                        // Otherwise it is placed in a bottom sheet dialog.
                        if (deviceInfoProvider.getValue().canOpen(activity)) {
                            popupMenu = new AnchoredPopup(activity, typedActionMenu);
                            final AnchoredPopup anchoredPopup = (AnchoredPopup) popupMenu;
                            anchoredPopup.showWithStrategy(widget, AnchoredPopup.DropDownStrategy.DROP_DOWN_IGNORE_LEFT);
                        } else {
                            final BottomSheetPinDialog recordingPopupDialog = new BottomSheetPinDialog(activity);
                            popupMenu = recordingPopupDialog;
                            recordingPopupDialog.setContentView(typedActionMenu);
                            // design_bottom_sheet is the container id used by the Material bottom
                            // sheet dialog. Setting state 3, STATE_EXPANDED, opens it fully
                            // instead of at the peek height.
                            FrameLayout bottomSheet = (FrameLayout) recordingPopupDialog.findViewById(R.id.design_bottom_sheet);
                            if (bottomSheet != null) {
                                BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                                sheetBehavior.setState(3);
                                sheetBehavior.setPeekHeight(2147483647);
                            }
                            recordingPopupDialog.show();
                        }
                        // The popup is stored so that unbind and onDestroy can dismiss it later.
                        popupDialog = popupMenu;
                        if (dialogHolder != null) {
                            dialogHolder.view = new WeakReference<>(popupMenu);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void detachView() {
        // Puts eventListener back under the dialog key, so a retention dialog that is still shown
        // sends its result to this presenter.
        eventBus.getValue().replace("RECORDING_INTERACTIVE_DIALOG", eventListener);
        // Each call subscribes a new RecordingDetailsObserver before restarting, and the restart
        // starts a fresh load.
        final RecordingDetailsObserver observer = new RecordingDetailsObserver();
        recordingSource.subscribe(observer);
        recordingSource.restart();
    }

    /**
     * With details present, this builds the action parameters from the recording's ids and flags.
     * It then subscribes stateObserver to the executor task's source, restarts the task and shows
     * loading.
     */
    public final void loadRecording(RecordingButtonDetails details, int actionType, int source, boolean keepRecording) {
        if (details != null) {
            final NdvrRecordingActionParams params = new NdvrRecordingActionParams(actionType, source,
                    details.listingId, details.recordingId, details.recordingShowId, details.stationId,
                    details.stationServiceId, keepRecording, details.isPast, details.channelName, details.programName);
            stateSubscription = TaskFactory.Builder.create(new RecordingActionJob(params)).createTask();
            ((Scheduler.Executors2.ExecutorTask) stateSubscription).source.subscribe(stateObserver);
            stateSubscription.restart();
            ((RecordingPresenterView) viewController).showLoading();
        } else {
            // Run the action once the recording details have been loaded
            final PendingRecordingSubscriber subscriber = new PendingRecordingSubscriber(actionType, source, keepRecording);
            recordingSource.subscribe(subscriber);
        }
    }

    @Override
    public void onDestroy() {
        // Unlike unbind, this dismisses the popup even while ActionMenuView.isOpened is set.
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    /**
     * showNotification and showFeedback are both skipped while notificationHandler is null. They
     * differ only in the view class that renders the model. RecordingEventListener may replace the
     * handler.
     */
    public final void showNotification(NotificationModel notificationModel) {
        if (notificationHandler != null) {
            final NotificationWithActionsView notificationWithActionsView =
                    new NotificationWithActionsView(activity);
            notificationWithActionsView.setNotificationModel(notificationModel);
            notificationHandler.show(notificationModel, notificationWithActionsView);
        }
    }

    public final void showFeedback(NotificationModel notificationModel) {
        if (notificationHandler != null) {
            final NotificationFeedbackView notificationWithActionsView =
                    new NotificationFeedbackView(activity);
            notificationWithActionsView.setNotificationModel(notificationModel);
            notificationHandler.show(notificationModel, notificationWithActionsView);
        }
    }

    /**
     * The dialog receives the action map under "RECORDING_ACTIONS" and the NDVR_RETENTION_PERIOD
     * type. eventListener is registered under the same tag, so the choice made in the dialog
     * returns through selectItem.
     */
    public final void showRecordingDialog(RecordingResult actions) {
        final Bundle args = new Bundle();
        args.putParcelable("RECORDING_ACTIONS", actions);
        RecordingSetting dialogType = RecordingSetting.NDVR_RETENTION_PERIOD;
        int dialogId = RecordingRetentionDialog.DIALOG_ID;
        RecordingRetentionDialog dialog = new RecordingRetentionDialog();
        args.putParcelable("EXTRA_RECORDING_DIALOG_TYPE", dialogType);
        dialog.setArguments(args);
        dialogManager.getValue().showDialog("RECORDING_INTERACTIVE_DIALOG", activity.getHostFragmentManager(), dialog, false);
        eventBus.getValue().put("RECORDING_INTERACTIVE_DIALOG", eventListener);
    }

    /**
     * Maps an action result id to a notification and, for some ids, to player and view updates.
     * Unlisted ids reach the default branch and do nothing. Branches that build text from
     * presenter.recording or read its ids need recording to be non-null.
     */
    public static void handleAction(final RecordingMenuPresenter presenter, int actionId) {
        switch (actionId) {
            case 1:
                // Action 1 uses the notification view with actions. Most other ids use the
                // feedback view.
                final NotificationModel notifyRecordEpisode = NotificationModelFactory.create(1);
                presenter.showNotification(notifyRecordEpisode);
                break;
            case 2:
                final String descriptionDelete =
                        RecordingUtils.buildNotificationTextFromDescriptor(2, presenter.recording);
                final NotificationModel notifyDelete = NotificationModelFactory.createWithMessage(2, descriptionDelete);
                presenter.showFeedback(notifyDelete);
                break;
            case 3:
                final String descriptionStop =
                        RecordingUtils.buildNotificationTextFromDescriptor(3, presenter.recording);
                final NotificationModel notifyStop = NotificationModelFactory.createWithMessage(3, descriptionStop);
                presenter.showFeedback(notifyStop);
                break;
            case 4:
                final NotificationModel notifyEpisodeDetails = NotificationModelFactory.create(4);
                presenter.showFeedback(notifyEpisodeDetails);
                break;
            case 5:
                final String descriptionRecordSeries =
                        RecordingUtils.buildNotificationTextFromDescriptor(5, presenter.recording);
                final NotificationModel notifyRecordSeries =
                        NotificationModelFactory.createWithMessage(5, descriptionRecordSeries);
                presenter.showFeedback(notifyRecordSeries);
                // The callback is cast to PlayerPresenter.PartialRecordingCallback, so any other
                // ActionCallback type would throw here. The player session is released before the
                // view is told the recording was removed.
                final ActionCallback callback = presenter.callback;
                if (callback != null) {
                    final String channelID = presenter.recording.recordingId;
                    ((PlaybackPresenter2) ((PlayerPresenter.PartialRecordingCallback) callback).playerPresenter.playerSession).release();
                }
                final ReplayMarker viewController = presenter.viewController;
                if (viewController != null) {
                    final String recordingId = presenter.recording.recordingId;
                    ((RecordingPresenterView) viewController).onRecordingRemoved(recordingId);
                    break;
                }
                break;
            case 6:
                final String descriptionPartialRecord =
                        RecordingUtils.buildNotificationTextFromDescriptor(6, presenter.recording);
                final NotificationModel notifyPartialRecord =
                        NotificationModelFactory.createWithMessage(6, descriptionPartialRecord);
                presenter.showFeedback(notifyPartialRecord);
                // Actions 6 and 7 pass the recording id to onPartialRecording and do not touch the
                // view controller.
                final ActionCallback callbackPartær = presenter.callback;
                if (callbackPartær != null) {
                    final String channelID = presenter.recording.recordingId;
                    ((PlayerPresenter.PartialRecordingCallback) callbackPartær).onPartialRecording(channelID);
                    break;
                }
                break;
            case 7:
                final String descriptionPartialRecordSeries =
                        RecordingUtils.buildNotificationTextFromDescriptor(7, presenter.recording);
                final NotificationModel notifyPartialRecordSeries =
                        NotificationModelFactory.createWithMessage(7, descriptionPartialRecordSeries);
                presenter.showFeedback(notifyPartialRecordSeries);
                final ActionCallback callbackSeries = presenter.callback;
                if (callbackSeries != null) {
                    final String id = presenter.recording.recordingId;
                    ((PlayerPresenter.PartialRecordingCallback) callbackSeries).onPartialRecording(id);
                    break;
                }
                break;

            case 8:
                final String descriptionStopPartialRecord =
                        RecordingUtils.buildNotificationTextFromDescriptor(8, presenter.recording);
                final NotificationModel notifyStopPartialRecord =
                        NotificationModelFactory.createWithMessage(8, descriptionStopPartialRecord);
                presenter.showFeedback(notifyStopPartialRecord);
                // Action 8 follows the same steps as action 5: feedback, release of the player
                // session, then onRecordingRemoved on the view.
                final ActionCallback stopCallback = presenter.callback;
                if (stopCallback != null) {
                    final String partialChannelID = presenter.recording.recordingId;
                    ((PlaybackPresenter2) ((PlayerPresenter.PartialRecordingCallback) stopCallback).playerPresenter.playerSession).release();
                }
                final ReplayMarker viewController2 = presenter.viewController;
                if (viewController2 != null) {
                    final String partialRecordingId = presenter.recording.recordingId;
                    ((RecordingPresenterView) viewController2).onRecordingRemoved(partialRecordingId);
                    break;
                }
                break;
            case 10:
                final NotificationModel notifyRemoveFromData = NotificationModelFactory.create(10);
                presenter.showFeedback(notifyRemoveFromData);
                break;
            case 11:
                final NotificationModel notifyRemoveIncompleteFromData = NotificationModelFactory.create(11);
                presenter.showFeedback(notifyRemoveIncompleteFromData);
                // Actions 11 and 13 show feedback and remove the recording from the view without
                // calling the callback.
                final ReplayMarker viewsy = presenter.viewController;
                if (viewsy != null) {
                    final String nihcomplete = presenter.recording.recordingId;
                    ((RecordingPresenterView) viewsy).onRecordingRemoved(nihcomplete);
                    break;
                }
                break;
            case 12:
                final NotificationModel notifyRemoveSeries = NotificationModelFactory.create(12);
                presenter.showFeedback(notifyRemoveSeries);
                break;
            case 13:
                final NotificationModel notifyRemoveEpisodeSeries = NotificationModelFactory.create(13);
                presenter.showFeedback(notifyRemoveEpisodeSeries);
                final ReplayMarker naoviewController = presenter.viewController;
                if (naoviewController != null) {
                    final String remove = presenter.recording.recordingId;
                    ((RecordingPresenterView) naoviewController).onRecordingRemoved(remove);
                    break;
                }
                break;
            case 14:
                final String advancedDetailsTitle =
                        "";
                final NotificationModel advancedRecordingDetails =
                        NotificationModelFactory.createWithAction(14, advancedDetailsTitle,
                                new ActionClickListener(presenter));
                presenter.showNotification(advancedRecordingDetails);
                break;
            case 15:
                final  String mediaControlsTitle =
                        "";
                final NotificationModel mediaControls =
                        NotificationModelFactory.createWithAction(15, mediaControlsTitle, new ActionClickListener(presenter));
                presenter.showNotification(mediaControls);
                break;
            case 19:
                final NotificationModel dayPassError = new NotificationModel(
                        1,
                        1,
                        0,
                        null,
                        R.string.NO_ENTITLEMENTS_FOR_RECORD_MESSAGE,
                        null,
                        0,
                        null,
                        0,
                        null,
                        0,
                        null,
                        null,
                        false,
                        null,
                        32748);
                presenter.showFeedback(dayPassError);
                // After the feedback, setFavorite is called with the recording's stationId and
                // false.
                presenter.recordingActionsProvider.getValue().setFavorite(presenter.recording.stationId, false);
                break;
            case 22:
                final String codecScreen =
                        "";
                final NotificationModel codecNotification =
                        NotificationModelFactory.createWithMessage(22, codecScreen);
                presenter.showNotification(codecNotification);
                break;
            case 101:
                final NotificationModel blockOptionModel =
                        NotificationModelFactory.create(101);
                presenter.showFeedback(blockOptionModel);
                break;
            case 1001:
                final NotificationModel blockOptionLearnMoreModel =
                        NotificationModelFactory.create(1001);
                presenter.showFeedback(blockOptionLearnMoreModel);
                break;
            case 1601:
                final String clickOption =
                        "";
                final NotificationModel clickModel = NotificationModelFactory.createWithAction(1601, clickOption,
                        new ClickHandler(presenter));
                presenter.showNotification(clickModel);
                break;
            default:
                break;
        }
    }

    /**
     * Progress is hidden first, even when recordingState is null. forceShow is true only for an
     * entitled station with forceDialog set.
     */
    public static void notifyRecordingState(final RecordingMenuPresenter presenter,
                                            RecordingState recordingState,
                                            final boolean forceDialog) {
        final RecordingPresenterView view = (RecordingPresenterView) presenter.viewController;
        view.hideProgress();
        if (recordingState != null) {
            final boolean forceShow = presenter.recording.isStationEntitled && forceDialog;
            // The switch uses the enum's ordinal, so reordering RecordingState constants changes
            // the code sent. Ordinals 0 to 3 send 1, 2, 4 and 3, and 4 to 7 send -1. Ordinal 8
            // sends Integer.MIN_VALUE. For example, ordinal 2 sends code 4 with the recording's
            // listingId.
            switch (recordingState.ordinal()) {
                case 0:
                    ((RecordingPresenterView) presenter.viewController).onRecordingStateChanged(presenter.recording.listingId, 1, forceShow);
                    break;
                case 1:
                    ((RecordingPresenterView) presenter.viewController).onRecordingStateChanged(presenter.recording.listingId, 2, forceShow);
                    break;
                case 2:
                    ((RecordingPresenterView) presenter.viewController).onRecordingStateChanged(presenter.recording.listingId, 4, forceShow);
                    break;
                case 3:
                    ((RecordingPresenterView) presenter.viewController).onRecordingStateChanged(presenter.recording.listingId, 3, forceShow);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    ((RecordingPresenterView) presenter.viewController).onRecordingStateChanged(presenter.recording.listingId, -1, forceShow);
                    break;
                case 8:
                    ((RecordingPresenterView) presenter.viewController).onRecordingStateChanged(presenter.recording.listingId, Integer.MIN_VALUE, forceShow);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Declares no methods. handleAction casts instances to
     * PlayerPresenter.PartialRecordingCallback before using them.
     */
    public interface ActionCallback {

    }

    /**
     * Waits for recordingSource when an action is chosen before the details have loaded, then runs
     * that action once with the stored codes.
     */
    public final class PendingRecordingSubscriber implements ActiveSubscriber<RecordingButtonDetails> {

        public final int actionCode;
        public final int sourceCode;
        public final boolean keepOpen;

        public PendingRecordingSubscriber(int actionCode, int sourceCode, boolean keepOpen) {
            this.actionCode = actionCode;
            this.sourceCode = sourceCode;
            this.keepOpen = keepOpen;
        }

        @Override
        public void onResult(RecordingButtonDetails recordingDetails) {
            // The outer recording field is set before loadRecording, so later steps such as
            // handleAction can read it.
            recording = recordingDetails;
            loadRecording(recordingDetails, actionCode, sourceCode, keepOpen);
            recordingSource.unsubscribe(this);
        }

        @Override
        public void onError(Throwable t) {
            // On a load error the pending action is dropped without a run or a notice.
            recordingSource.unsubscribe(this);
        }

        @Override
        public boolean isActive() {
            // Reports itself as active for as long as it stays subscribed.
            return true;
        }
    }

    public class RecordingEventListener implements ContextAction<DialogAction> {

        /**
         * Takes the notification controller and host activity from the context the dialog passes,
         * so later notifications use the current host. Only SingleAction choices are run, with
         * source 2 and the dialog's keep-recording flag.
         */
        @Override
        public void perform(Context component, DialogAction event) {
            if (component instanceof ControllerProvider) {
                notificationHandler = ((ControllerProvider) component).getController();
            }
            if (component instanceof HostActivity) {
                activity = (HostActivity) component;
            }
            if (event instanceof DialogAction.InteractiveDialogAction) {
                final DialogAction.InteractiveDialogAction interactive =
                        (DialogAction.InteractiveDialogAction) event;
                RecordingAction action = interactive.recordingAction;
                if (action instanceof SingleAction) {
                    selectItem((SingleAction) action,
                            interactive.isKeepRecording,
                            2);
                }
            }
        }
    }

    /**
     * Handles the details that recordingSource loads. Tasks are posted only while isActivityAlive
     * reports the activity alive, so results that arrive after the activity has gone change only
     * the stored fields.
     */
    public class RecordingDetailsObserver implements Subscriber<RecordingButtonDetails> {
        public final RecordingMenuPresenter owner = RecordingMenuPresenter.this;

        @Override
        public void onResult(RecordingButtonDetails recordingDetails) {
            if (recordingDetails == null) {
                if (CommonExtensionsKt.isActivityAlive(activity)) {
                    activity.runOnUiThread(new HideViewTask(this));
                }
            } else {
                // recording is stored first, and actionState is then mapped from the details' type
                // and source over the recording state. attachView reads both fields.
                recording = recordingDetails;
                actionState = new RecordingStatusMapper(
                    recordingDetails.type,
                    recordingDetails.source
                ).invoke(recording.recordingState);
                if (CommonExtensionsKt.isActivityAlive(activity)) {
                    activity.runOnUiThread(new ShowViewTask(this));
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // A load failure hides the view, the same as a null result.
            if (CommonExtensionsKt.isActivityAlive(activity)) {
                activity.runOnUiThread(new HideViewTask(this));
            }
        }
    }

    /**
     * Receives the outcome of the RecordingActionJob started in loadRecording.
     */
    public class RecordingStateObserver implements Subscriber<NdvrRecordingActionResult> {
        public final RecordingMenuPresenter owner = RecordingMenuPresenter.this;

        @Override
        public void onResult(NdvrRecordingActionResult recordingResult) {
            // For a null result, hideProgress is called directly, without posting to the UI
            // thread.
            if (recordingResult == null) {
                ((RecordingPresenterView) viewController).hideProgress();
            } else {
                // A non-null result is posted as UpdateActionsTask on the UI thread.
                activity.runOnUiThread(new UpdateActionsTask(this, recordingResult));
            }
        }

        @Override
        public void onError(Throwable t) {
            // An error is posted to the UI thread as HideTask.
            activity.runOnUiThread(new HideTask(this));
        }
    }
}
