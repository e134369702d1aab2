/*
 * Drives a watch button whose title can have up to three entries: start over (key 0), continue
 * watching (key 1) and live (key 2). showWatchOptions turns the available WatchAction entries and
 * the current time details into menu entries. It shows them in an anchored popup when there is
 * more than one and plays a single entry at once. selectWatchOption maps the chosen key to
 * PlayerParams, and handleWatchOption routes those params to a channel-disabled dialog, a
 * recording opt-in dialog or plain playback. Attaching registers a companion playback listener
 * that toggles the button, and detaching removes it and closes any open popup.
 */
package app.actions;

import static org.koin.java.KoinJavaComponent.inject;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.RectF;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.ListingTimeDetailsKt;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.actions4.ActionType;
import app.actions4.WatchAction;
import app.bookmarks.model.Bookmark;
import app.companion.model.CompanionController;
import app.companion.model.PlaybackListener;
import app.companion.player.CompanionDeviceModel;
import app.data.repository.ContentRepository;
import app.details.viewmodel.TitleCardLoader;
import app.dialog.DialogFactory;
import dvr.provider.ContentProviderApi;
import app.listing.PlayOffsetFormatter;
import app.listing2.DetailsParams;
import app.media.model.ProgramItem;
import app.permission.PermissionChecker;
import app.playback.PlaybackStarter;
import app.remote3.TvPushCallback;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import app.channel.ChannelEventRunnable;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;
import callbacks2.Dismissable;
import kotlin.Lazy;
import functional.BroadcastSlot;
import playback.PlayerParams;
import playback.PlayerParamsFactory;
import playback.WatchOptionParams;
import popup2.AnchoredPopup;
import popup4.TypedPopupMenu;
import time.ClockService;
import ui.button.AbstractButtonController;
import ui.dialog.DialogController;

/**
 * Model used to represent complex (with possibly several playable items) playbacks within AM.
 * User can choose playback type to use or its default where single content is available
 */
public class WatchOptionsView extends AbstractButtonController {

    /**
     * Koin's inject returns a lazy value, so each service is resolved only on its first getValue
     * and constructing the view does no lookups.
     */
    public final Lazy<CompanionController> companionController = inject(CompanionController.class);
    public final Lazy<ContentProviderApi> contentProvider = inject(ContentProviderApi.class);
    public final Lazy<DialogController> dialogController = inject(DialogController.class);
    public final Lazy<TrackingReporter> trackingReporter = inject(TrackingReporter.class);
    public final Lazy<TvPushCallback> tvPushCallback = inject(TvPushCallback.class);
    public final Lazy<ClockService> clockService = inject(ClockService.class);
    public final Lazy<SettingsStore> settingsStore = inject(SettingsStore.class);
    public final Lazy<PermissionChecker> permissionChecker = inject(PermissionChecker.class);
    public final Lazy<ContentRepository> contentRepository = inject(ContentRepository.class);
    public final Lazy<AccountCapabilities> accountCapabilities = inject(AccountCapabilities.class);

    public final String startOverLabel;
    public final String continueWatchingLabel;
    public final String liveLabel;

    /**
     * Disables the button while a companion device plays and re-enables it on progress, stop or
     * pause; it is registered on attach and removed on detach.
     */
    public final PlaybackListener connectionListener = new PlaybackListener() {
        @Override
        public void onProgress(final CompanionDeviceModel model,
                               final int position) {
            view.setEnabled(true);
        }

        @Override
        public void onStop2(final CompanionDeviceModel model) {
            view.setEnabled(true);
        }

        @Override
        public void onPlay(final CompanionDeviceModel model) {
            view.setEnabled(false);
        }

        @Override
        public void onPause2(final CompanionDeviceModel model) {
            view.setEnabled(true);
        }
    };
    public final FragmentActivity context;
    /**
     * Keyed 0, 1 and 2 as in selectWatchOption; ProgramItemLoaderCallback replaces the whole map
     * when a program item loads.
     */
    public Map<Integer, WatchAction> watchOptions = new HashMap<>();
    public final PlayerParamsFactory watchOptionsHolder;
    public final ReplayOptInDialog dialogHelper;
    /**
     * Set only by the options constructor; while it is null, getTitle returns null.
     */
    public WatchOptionParams options;
    public String description;
    public final View.OnClickListener clickListener;
    /**
     * Task for the title-card load started by the provider constructor; null for the other
     * constructors.
     */
    public CancellableTask<ProgramItem> channelSubscription;
    public AnchoredPopup popupMenu;
    /**
     * When null, the popup is shown at the target with default placement; otherwise its left and
     * top values position the popup.
     */
    public final RectF anchorRect;

    public WatchOptionsView(final FragmentActivity context, final RectF anchorRect) {
        final Resources resources = context.getResources();

        this.anchorRect = anchorRect;
        startOverLabel = resources.getString(R.string.START_FROM_THE_BEGINNING);
        continueWatchingLabel = resources.getString(R.string.TITLECARD_WATCH_CONTINUE_WATCHING);
        liveLabel = resources.getString(R.string.ACTION_WATCH_LIVE);
        this.context = context;
        dialogHelper = new ReplayOptInDialog(context);
        clickListener = new WatchClickListener(this);
        // getMenuStyle is called during construction and supplies the factory's style.
        watchOptionsHolder = new PlayerParamsFactory(getMenuStyle(), 0, 0);
    }

    private void playStation(final PlayerParams playerParams) {
        // The playback task is posted in every case; only the channel event below depends on a
        // station description.
        h.post(new ShowWatchOptionTask(this, playerParams));

        final StationDescription stationDescription = playerParams.itemDescription.getStationDescription();
        if (stationDescription != null) {
            final String stationId = stationDescription.getStationId();
            final FragmentActivity activity = WatchOptionsView.this.context;
            final DialogController dialogController = WatchOptionsView.this.dialogController.getValue();
            final ContentProviderApi contentProvider = WatchOptionsView.this.contentProvider.getValue();
            final TrackingReporter tracker = WatchOptionsView.this.trackingReporter.getValue();
            final TvPushCallback tvPushCallback = WatchOptionsView.this.tvPushCallback.getValue();

            // The lazy services are resolved here on the calling thread and passed in, so the
            // pooled runnable never reads them itself.
            Scheduler.Executors2.cachedPool.execute(new ChannelEventRunnable(stationId, activity, activity.getSupportFragmentManager(), dialogController, contentProvider, tracker, tvPushCallback));
        }
    }

    public WatchOptionsView(final FragmentActivity context, final WatchOptionParams options,
                            final Map<Integer, WatchAction> watchOptions) {
        // Delegates with a null anchor, so this variant always shows its popup with default
        // placement.
        this(context, null);

        this.options = options;
        // The description is taken from the caller's map, which is then copied into a new HashMap;
        // later changes to the caller's map don't reach this view.
        description = watchOptions.values().toString();
        this.watchOptions = new HashMap<>(watchOptions);
    }

    public WatchOptionsView(final FragmentActivity context, final int providerId, final DetailsParams params, final RectF anchorRect) {
        this(context, anchorRect);

        this.description = params.itemDescription.toString();
        // Starts the title-card load during construction and keeps the returned task in
        // channelSubscription.
        channelSubscription = ((TitleCardLoader) contentRepository.getValue().getSearchConfig())
                .loadTitleCardDetailsWithFlag(providerId, params, false);
    }

    /**
     * Overridable style passed to PlayerParamsFactory; 0 here.
     */
    public int getMenuStyle() {
        return 0;
    }

    @Override
    public String getTitle() {
        return options == null
                ? null
                : options.toString();
    }

    @Override
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public String getContentDescription() {
        return description;
    }

    public final PlayerParams selectWatchOption(final Integer watchOption, final Map<Integer, WatchAction> watchOptions,
                                                final WatchOptionParams params) {
        final PlayerParams playerParams;

        // A null key is rejected the same way as an unknown value.
        if (watchOption == null) {
            throw new IllegalStateException("Unknown WatchOption value!");
        }

        switch (watchOption) {
            case 0:
                // Key 0 builds params with no bookmark; key 1 passes params.bookmark, so playback
                // resumes from it.
                playerParams = watchOptionsHolder.buildPlayerParams(watchOptions, params, null);
                break;
            case 1:
                playerParams = watchOptionsHolder.buildPlayerParams(watchOptions, params, params.bookmark);
                break;
            case 2:
                final WatchAction broadcastEntry = watchOptions.get(2);
                if (broadcastEntry == null) {
                    // A missing live entry gives null, which handleWatchOption treats as nothing
                    // to play.
                    return null;
                }

                playerParams = watchOptionsHolder.createStationPlayerParams(broadcastEntry);
                break;
            default:
                throw new IllegalStateException("Unknown WatchOption value!");
        }

        return playerParams;
    }

    public final void showWatchOptions(final View target, final WatchOptionParams params, final Map<Integer, WatchAction> watchOptions) {
        List<BroadcastSlot<Integer, String>> options = new ArrayList<>();

        final Bookmark bookmark = params.bookmark;
        final WatchAction stationItem = watchOptions.get(2);
        final WatchAction defaultItem = watchOptions.get(0);
        final long watchlistLastUpdate = clockService.getValue().getLastSyncTime();
        // Time details come from the live entry first, then the default entry, and otherwise from
        // a placeholder starting at the last sync time with zero in its other fields; whichever is
        // chosen is then updated against the last sync time.
        final ListingTimeDetails timeDetails = ListingTimeDetailsKt.updateTimeDetails(
                stationItem != null
                        ? stationItem.itemDescription.getTimeDetails()
                        : defaultItem != null
                        ? defaultItem.itemDescription.getTimeDetails()
                        : new ListingTimeDetails(watchlistLastUpdate, 0L, 0L), clockService.getValue().getLastSyncTime());
        // The int cast drops any fractional part of the pre-padding.
        final int paddingShift = (int) params.paddingModel.getPrePadding();

        // For an active recording only the continue-watching entry is offered
        boolean bookmarkOnly = false;
        // A bookmark that is watched but not completed, together with a default entry, adds key 1
        // with the formatted offset in its label.
        if (bookmark != null && bookmark.isWatched && !bookmark.isCompleted && defaultItem != null) {
            String timeString = new PlayOffsetFormatter().formatPlayOffset(bookmark, paddingShift, params.vodSourceReplayDurationMillis);
            String entryText = String.format(continueWatchingLabel, timeString);
            options.add(new BroadcastSlot<>(1, entryText));
            bookmarkOnly = isActiveRecording(defaultItem);
        }

        // Example: a resume entry, a live listing and both default and live entries give the list
        // 1, 0, 2 and a three-entry popup. For an active recording the list stays at 1 alone, and
        // playback resumes directly.
        if (!bookmarkOnly) {
            if (timeDetails.isLive()) {
                if (defaultItem != null) {
                    options.add(new BroadcastSlot<>(0, startOverLabel));
                }

                if (stationItem != null) {
                    options.add(new BroadcastSlot<>(2, liveLabel));
                }
            } else if (defaultItem != null) {
                options.add(new BroadcastSlot<>(0, startOverLabel));
            }
        }

        // With exactly one entry, playback starts without a popup; with none, the click does
        // nothing.
        if (options.size() > 1) {
            final TypedPopupMenu<Integer> popupMenu = new TypedPopupMenu<>(context);
            popupMenu.populate(options, 0);
            popupMenu.setSelected(-1);
            popupMenu.setOnItemClickListener(new ExtendedPopupItemSelectListener(this, popupMenu, watchOptions, params));
            // Disabled while the popup is open; DismissHandler re-enables it.
            view.setEnabled(false);
            this.popupMenu = new AnchoredPopup(context, popupMenu);
            this.popupMenu.dismissListener = new DismissHandler();
            if (anchorRect == null) {
                this.popupMenu.show(target);
            } else {
                this.popupMenu.showAligned(target, (int) this.anchorRect.left, (int) this.anchorRect.top, AnchoredPopup.Alignment.DEFAULT);
            }
        } else if (options.size() == 1) {
            final Integer selectedWatchOption = options.get(0).component1;
            final PlayerParams playerParams = selectWatchOption(selectedWatchOption, watchOptions, params);
            handleWatchOption(playerParams, params);
        }
    }

    public void launchWatch(final Activity activity, final PlayerParams playerParams,
                            final DialogController controller) {
        PlaybackStarter.startPlaybackWithDefaults(activity, playerParams, companionController.getValue(), controller, settingsStore.getValue());
    }

    public final void handleWatchOption(final PlayerParams playerParams, final WatchOptionParams params) {
        if (playerParams == null) {
            return;
        }

        // Types 5 and 6 pass the recording id to an activity that implements ContentIdListener;
        // playback still continues below.
        if ((playerParams.playbackType == 5
                || playerParams.playbackType == 6)
                && context instanceof ContentIdListener) {
            final RecordingDescription recordingDescription = playerParams.itemDescription
                    .getRecordingDescription();

            if (recordingDescription != null) {
                ((ContentIdListener) context).onContentIdSelected(recordingDescription.getRecordingId());
            }
        }

        // Type 0 on a channel whose isChannelVisible is false first shows a dialog; playback
        // starts only when its button is clicked, through playStation.
        if (playerParams.playbackType == 0 && !params.isChannelVisible) {
            final DialogFragment channelDisabledDialog = new DialogFactory()
                .createChannelDisabledDialog(context, view -> {
                            Callback.onClick_ENTER(view);
                            try {
                                playStation(playerParams);
                                Callback.onClick_EXIT();
                            } catch (Throwable e) {
                                Callback.onClick_EXIT();
                                throw e;
                            }
                        }
                    );
            dialogController.getValue().showIfNotShown("CHANNEL_DISABLED_IN_CHANNEL_LINE_DIALOG", context.getSupportFragmentManager(), channelDisabledDialog);
        } else if (playerParams.playbackType == 3
                || playerParams.playbackType == 1) {
            // Types 3 and 1 check recording permission; without it, the opt-in dialog is shown and
            // ToggleResultListener receives the params.
            if (permissionChecker.getValue().canRecord()) {
                PlaybackStarter.startPlaybackWithDefaults(context, playerParams, companionController.getValue(), dialogController.getValue(), settingsStore.getValue());
            } else {
                dialogHelper.showOptInDialog(dialogController.getValue(), new ToggleResultListener(this, playerParams));
            }
        } else {
            // Every other type goes through the overridable launchWatch hook.
            launchWatch(context, playerParams, dialogController.getValue());
        }
    }

    /**
     * True only for a RECORDING action whose recording id and listing CRID are both non-empty and
     * different; a missing recording or listing description gives false.
     */
    private boolean isActiveRecording(final WatchAction watchAction) {
        boolean isActiveRecording = false;

        if (ActionType.RECORDING == watchAction.actionType) {
            final RecordingDescription recordingDescription = watchAction.itemDescription.getRecordingDescription();
            final ListingDescription listingDescription = watchAction.itemDescription.getListingDescription();

            if (recordingDescription != null && listingDescription != null) {
                final String recordingId = recordingDescription.getRecordingId();
                final String listingCridId = listingDescription.getListingCridId();
                isActiveRecording = !recordingId.isEmpty() && !listingCridId.isEmpty() && !recordingId.equals(listingCridId);
            }
        }

        return isActiveRecording;
    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        // The starting state reflects whether the companion is connecting, because the listener
        // only reports later events.
        if (companionController.getValue().isConnecting()) {
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
        }
        companionController.getValue().addListener(connectionListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Left open while ActionMenuView.isOpened is set.
        if (popupMenu != null && !ActionMenuView.isOpened) {
            popupMenu.popupWindow.dismiss();
        }
        // Matches addListener in onAttachedToWindow, so a detached view stops receiving companion
        // events.
        companionController.getValue().removeListener(connectionListener);
    }

    /**
     * Re-enables the button that showWatchOptions disabled when it opened the popup.
     */
    public class DismissHandler implements Dismissable.OnDismissListener {
        private DismissHandler() {
        }

        @Override
        public void onDismiss() {
            view.setEnabled(true);
        }
    }

    /**
     * Subscriber for a program item load. On a result, the item's watch action map replaces
     * watchOptions and a DeferredDetailRunnable is posted through h.
     */
    public final class ProgramItemLoaderCallback implements ActiveSubscriber<ProgramItem> {
        public final WatchOptionsView watchOptionsView = WatchOptionsView.this;
        public final View view;

        public ProgramItemLoaderCallback(final View view) {
            this.view = view;
        }

        @Override
        public void onResult(final ProgramItem item) {
            WatchOptionsView.this.watchOptions = item.getPlaybackOptions().watchActionMap;
            h.post(new DeferredDetailRunnable(this, item));
        }

        /**
         * Load failures are ignored, leaving the previous watchOptions in place.
         */
        @Override
        public void onError(final Throwable ex) {
            /* no-op */
        }

        /**
         * Stays active only while the activity is alive, as CommonExtensionsKt.isActivityAlive
         * reports.
         */
        @Override
        public boolean isActive() {
            return CommonExtensionsKt.isActivityAlive(WatchOptionsView.this.context);
        }
    }
}
