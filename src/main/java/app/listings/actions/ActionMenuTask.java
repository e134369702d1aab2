/*
 * Builds the action buttons for one item's details screen and hands the result to its host. The
 * constructor only stores its arguments, so all work happens when run executes. run reads the
 * visibility model and the Actions bundle and creates one RecordingComponents for the activity. It
 * then adds a button through ActionButtonsBuilder for each action that is both allowed and
 * available, in a fixed order: watch, watch on TV, external app, record, download, reminder,
 * watchlist, rent. Some button views are also kept on the RecordingComponents, which reaches the
 * host's holder only after refreshButtons.
 */
package app.listings.actions;

import app.actions.CastWatchButton;
import app.actions.LiveWatchMenu;
import app.actions.RecordButton;
import app.actions.ReminderButton;
import app.actions.WatchActionMenu;
import app.actions.WatchOptionsView;
import app.actions.WatchlistButtonPresenter;

import app.actions4.Action;
import app.actions4.Actions;
import app.actions4.ThirdPartyAction;
import app.actions4.WatchAction;
import app.actions4.WatchlistAction;
import app.actions3.ActionButtonsBuilder;
import app.companion.player.CompanionDeviceModel;
import app.listing2.DetailsParams;
import app.offline3.DownloadButton;
import app.fragment.ops.HostActivity;
import app.details.viewmodel.TitleCardLoader;
import app.media.model.ThirdPartyModel;
import app.notifications.support.DownloadSettingsUtils;
import app.query.util.StringUtils;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;

public final class ActionMenuTask implements Runnable {
    public final HostActivity activity;
    public final ActionButtonsBuilder actionsBuilder;
    public final Actions actions;
    public final ActionVisibilityModel actionVisibilityModel;
    public final ItemDescription itemDescription;
    /**
     * Index handed to every button view and to the title-card load for downloads.
     */
    public final int selectedIndex;
    public final String mediaGroupType;
    public final IGarriNixSearchResultModel garriNixSearchModel;
    public final LearnEventModel learnEventModel;
    /**
     * Receives the built RecordingComponents in its holder field at the very end of run.
     */
    public final RecordingDependencies host;

    @Override
    public final void run() {
        HostActivity activity = this.activity;
        ActionButtonsBuilder actionsBuilder = this.actionsBuilder;
        Actions actions = this.actions;
        ActionVisibilityModel actionVisibilityModel = this.actionVisibilityModel;
        ItemDescription itemDescription = this.itemDescription;
        int selectedIndex = this.selectedIndex;
        String mediaGroupType = this.mediaGroupType;
        IGarriNixSearchResultModel garriNixSearchModel = this.garriNixSearchModel;
        LearnEventModel learnEventModel = this.learnEventModel;
        RecordingDependencies parentalControlHost = this.host;
        rf0.Intrinsics.C(activity, "$activity");
        rf0.Intrinsics.C(actionsBuilder, "$actionsBuilder");
        rf0.Intrinsics.C(actions, "$actions");
        rf0.Intrinsics.C(actionVisibilityModel, "$actionVisibilityModel");
        rf0.Intrinsics.C(itemDescription, "$itemDescription");
        rf0.Intrinsics.C(mediaGroupType, "$mediaGroupType");
        rf0.Intrinsics.C(garriNixSearchModel, "$garriNixSearchModel");
        rf0.Intrinsics.C(parentalControlHost, "this$0");
        // One RecordingComponents serves every button in this run. Each view gets its activity and
        // notificationManager, and its view fields keep the watch-on-TV, record and rent views.
        RecordingComponents playerPresenter = new RecordingComponents(activity, DownloadSettingsUtils.getNotificationManager(activity));
        String nameByResultType = garriNixSearchModel.getNameByResultType();
        DetailsParams detailsParams;
        // The data action's item wins over the passed itemDescription. When a dataAction is
        // present, every button built from detailsParams targets that action's item instead.
        WatchAction watchAction = actions.dataAction;
        if (watchAction != null) {
            detailsParams = new DetailsParams(watchAction.itemDescription, true, mediaGroupType, null, true, true);
        } else {
            detailsParams = new DetailsParams(itemDescription, true, mediaGroupType, null, true, true);
        }
        // Reads the current companion device. With no device, the comparison below is against
        // null, so isChromecast is false.
        CompanionDeviceModel connectedDevice = playerPresenter.eventApi.getValue().getPlaybackState();
        boolean isChromecast = (connectedDevice != null ? connectedDevice.deviceType : null) == CompanionDeviceType.CHROMECAST;
        if (actionVisibilityModel.watchActionVisible) {
            // The default watch button is suppressed while casting to a Chromecast, even when
            // watch actions exist. The watch-on-TV button below does not depend on this check.
            if (!actions.watchActionMap.isEmpty() && !isChromecast) {
                actionsBuilder.addDefaultWatchButton(-1, new WatchOptionsView(playerPresenter.activity, selectedIndex, detailsParams, null));
            }
        }
        // Either a non-empty external-device map or a third-party external action is enough to
        // show the cast button.
        if (actionVisibilityModel.watchOnTvActionVisible && (!actions.watchOnExternalDeviceActionMap.isEmpty() || actions.watchThirdPartyAppOnExternalDeviceAction != null)) {
            CastWatchButton castWatchButton = new CastWatchButton(playerPresenter.activity, selectedIndex, detailsParams, playerPresenter.notificationManager);
            playerPresenter.headerView = castWatchButton;
            actionsBuilder.addWatchOnTvButton(-1, 0, castWatchButton, false);
        }
        // thirdPartyAction is read without a null check, so Actions must carry one. Only its own
        // flag and model decide this button; no visibility flag is consulted.
        ThirdPartyAction thirdPartyAction = actions.thirdPartyAction;
        ThirdPartyModel thirdPartyModel = thirdPartyAction.thirdPartyDeviceAppModel;
        if (thirdPartyAction.isThirdPartyAvailable && thirdPartyModel != null) {
            actionsBuilder.addExternalAppButton(-1, 0, new LiveWatchMenu(playerPresenter.activity, thirdPartyModel, thirdPartyAction.listingTimeDetails), thirdPartyModel.externalAppName);
        }
        if (actionVisibilityModel.recordingActionVisible) {
            Action action = actions.recordingAction;
            if (action != null) {
                // Besides the action's id and type, the record button also receives the builder it
                // is added to.
                RecordButton recordButton = new RecordButton(action.id, action.type, playerPresenter.activity, actionsBuilder, playerPresenter.notificationManager, null);
                playerPresenter.primaryView = recordButton;
                actionsBuilder.addRecordButton(-1, recordButton);
            }
        }
        if (actionVisibilityModel.offlineActionVisible && actions.isOfflineActionAvailable) {
            // The download button starts loading title-card details for detailsParams as soon as
            // it is built, with a DetailsSubscriber as receiver. Its mediaId is the item's
            // toString value.
            DownloadButton downloadButton = new DownloadButton(playerPresenter.activity, "Search");
            ((TitleCardLoader) downloadButton.playbackService.getValue().getSearchConfig()).loadTitleCardDetailsWithFlag(selectedIndex, detailsParams, false).start(downloadButton.new DetailsSubscriber());
            downloadButton.mediaId = detailsParams.itemDescription.toString();
            actionsBuilder.addDownloadButton(-1, 0, downloadButton);
        }
        // This is gated by reminderActionVisible, and only for
        // selectedIndex 0.
        if (actionVisibilityModel.reminderActionVisible && actions.isReminderActionAvailable && selectedIndex == 0) {
            ListingDescription listingDescription = itemDescription.getListingDescription();
            // Items without a listing description get no reminder button, even when reminders are
            // allowed.
            if (listingDescription != null) {
                String listingCridId;
                // The listing crid id is used when hasLength reports it has content; otherwise the
                // plain listing id takes its place.
                boolean hasLength = StringUtils.hasLength(listingDescription.getListingCridId());
                if (hasLength) {
                    listingCridId = listingDescription.getListingCridId();
                } else {
                    listingCridId = listingDescription.getListingId();
                }
                actionsBuilder.addReminderButton(-1, 0, new ReminderButton(playerPresenter.activity, selectedIndex, listingCridId, playerPresenter.notificationManager, null));
            }
        }
        WatchlistAction watchlistAction = actions.watchlistAction;
        if (actionVisibilityModel.addToWatchListVisible && watchlistAction != null) {
            // The watchlist name comes from the search model's getNameByResultType, read once at
            // the top of run.
            actionsBuilder.addWatchlistButton(-1, 0, new WatchlistButtonPresenter(playerPresenter.activity, watchlistAction.id, watchlistAction.mergedId, nameByResultType, playerPresenter.notificationManager, selectedIndex, learnEventModel));
        }
        if (actionVisibilityModel.rentActionVisible) {
            // Rent is offered only when there is nothing to watch directly: an empty watch map
            // plus a non-empty rent map. Because of this, the rent button and the default watch
            // button never both come from one run.
            if (actions.watchActionMap.isEmpty() && !actions.rentActionMap.isEmpty()) {
                WatchActionMenu watchActionMenu = new WatchActionMenu(playerPresenter.activity, selectedIndex, detailsParams, playerPresenter.notificationManager);
                playerPresenter.secondaryView = watchActionMenu;
                actionsBuilder.addRentOnTvButton(-1, 0, watchActionMenu);
            }
        }
        // Called once, after every add.
        actionsBuilder.refreshButtons();
        // The host gets the components last, after each of their view fields has been set.
        parentalControlHost.holder = playerPresenter;
    }

    public ActionMenuTask(HostActivity activity, ActionButtonsBuilder actionsBuilder, Actions actions, ActionVisibilityModel actionVisibilityModel, ItemDescription itemDescription, int selectedIndex, String mediaGroupType, IGarriNixSearchResultModel garriNixSearchModel, LearnEventModel learnEventModel, RecordingDependencies parentalControlHost) {
        this.activity = activity;
        this.actionsBuilder = actionsBuilder;
        this.actions = actions;
        this.actionVisibilityModel = actionVisibilityModel;
        this.itemDescription = itemDescription;
        this.selectedIndex = selectedIndex;
        this.mediaGroupType = mediaGroupType;
        this.garriNixSearchModel = garriNixSearchModel;
        this.learnEventModel = learnEventModel;
        this.host = parentalControlHost;
    }
}
