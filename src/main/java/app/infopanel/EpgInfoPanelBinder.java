/*
 * Fills the EPG info panel for one program item when run on the UI thread. It resets the action
 * and metadata builders and builds a ListingItem from the program. It replaces the presenter's
 * previous binder with a new one that binds actions and metadata, then sets the title, description
 * and click targets. It then picks a single action message from an ordered chain of entitlement,
 * third-party, recording and blackout checks. Finally it shows either the poster or an adult
 * fallback image. Everything goes through the presenter's public fields, so the presenter must
 * already hold the view, services and end time.
 */
package app.infopanel;

import app.listings.actions.ActionVisibilityModel;
import app.listings.actions.ListingItemBinder;
import app.theme2.CursorUtils;
import entitlements.EntitlementsModel;
import app.listing.ListingItem;
import app.media.model.ProgramItem;
import app.media.model.ThirdPartyModel;
import app.actions4.Actions;
import app.actions4.ThirdPartyAction;
import titlecard.TitleCardMessages;
import app.query.util.LongRanges;
import app.query.util.StringUtils;

import com.ralrevex.horizon.ui.infopanel.EpgInfoPanelView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;

import java.util.ArrayList;

public final class EpgInfoPanelBinder implements Runnable {

    public final EpgInfoPresenter presenter;

    public final ProgramItem listing;

    public EpgInfoPanelBinder(EpgInfoPresenter epgInfoPresenter, ProgramItem programItem) {
        super();
        this.presenter = epgInfoPresenter;
        this.listing = programItem;
    }

    @Override
    public final void run() {
        EpgInfoPresenter epgInfoPresenter = this.presenter;
        ProgramItem programItem = this.listing;
        // Clearing and resetting first drops any actions left from a previously shown listing.
        epgInfoPresenter.infoPanelView.getActionsBuilder().clear();
        epgInfoPresenter.infoPanelView.getActionsBuilder().reset();
        // Metadata items are cleared as well, so the new bind does not add to the old list.
        epgInfoPresenter.infoPanelView.getPrimaryMetadataBuilder().clearItems();
        final String seasonLabel = CursorUtils.getAppContext().getString(R.string.EPISODES_PICKER_EPISODE_TITLE_SEASON_SHORT);
        final String episodeLabel = CursorUtils.getAppContext().getString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT);
        ListingItem listingItem = new ListingItem(programItem, seasonLabel, episodeLabel);
        listingItem.poster = programItem.getPoster();
        listingItem.seriesTitle = programItem.getPlaybackUrl();
        listingItem.imageUrlPortrait = programItem.getImageUrlPortrait();
        listingItem.imageUrlLand = programItem.getImageUrlLand();
        EpgInfoPanelView panelView = epgInfoPresenter.infoPanelView;
        // Any earlier binder is released before a new one takes over the same view. On the first
        // bind the field is still null and this step is skipped.
        if (epgInfoPresenter.infoPanelController != null) {
            epgInfoPresenter.infoPanelController.release();
        }
        // All sixteen boolean flags are false, and the trailing int is passed to
        // ActionVisibilityModel unchanged.
        epgInfoPresenter.infoPanelController = new ListingItemBinder(epgInfoPresenter.uiHost, panelView, panelView.getActionsBuilder(),
                epgInfoPresenter.infoPanelView.getPrimaryMetadataBuilder(), null, null,
                new ActionVisibilityModel(false, false, false, false, false, false, false, false, false, false, false, false, false,
                        false, false, false, 65471));
        // The binder receives the details shortcut listener along with the "epg" source string.
        epgInfoPresenter.infoPanelController.bindActions(programItem, "epg", new DetailsShortcutListener(epgInfoPresenter, programItem));
        epgInfoPresenter.infoPanelController.bindMetadata(listingItem, null);
        String title = listingItem.title;
        String description = listingItem.description;
        boolean isAdult = programItem.isAdult();
        epgInfoPresenter.infoPanelView.setTitle(title);
        // Adult items keep their title but get an empty description, and further down they get a
        // fallback image instead of artwork.
        if (!isAdult) {
            epgInfoPresenter.infoPanelView.setDescription(description);
        } else {
            epgInfoPresenter.infoPanelView.setDescription("");
        }
        epgInfoPresenter.infoPanelView.setSecondaryTitle(listingItem.seriesLabel);
        epgInfoPresenter.infoPanelView.setEpgInfoPanelId(programItem.getListingIdAsString());
        // Clicks on the poster, title, schedule and description all share one listener. It opens
        // the listing details without hiding the panel.
        ShortcutClickListener shortcutClickListener = new ShortcutClickListener(epgInfoPresenter, programItem);
        EpgInfoPanelView clickableView = epgInfoPresenter.infoPanelView;
        clickableView.poster.setOnClickListener(shortcutClickListener);
        clickableView.primaryTitle.setOnClickListener(shortcutClickListener);
        clickableView.schedule.setOnClickListener(shortcutClickListener);
        clickableView.description.setOnClickListener(shortcutClickListener);
        NdvrRecordingSummary recordingSummary = programItem.getNdvrRecordingSummary();
        boolean hasRecording = recordingSummary != null;
        // A recording counts as blacked out only when a summary exists and its state matches
        // BLACKOUT. With no summary, both flags are false.
        boolean recordingBlackedOut = hasRecording && RecordingState.BLACKOUT.isEqualState(recordingSummary.getRecordingState());

        EntitlementsModel status = programItem.getStatus();
        // A null status is treated as not station-entitled.
        boolean stationScopeEntitled = status != null && status.stationEntitlements.isEntitled();

        boolean replayOrPlayable = programItem.isReplayAvailable() || programItem.isPlayable();
        Actions playbackOptions = programItem.getPlaybackOptions();
        // This is true when the playback options offer no login action.
        boolean loginUnavailable = !playbackOptions.isLoginActionAvailable;
        ThirdPartyAction thirdPartyAction = playbackOptions.thirdPartyAction;
        // playbackOptions and its thirdPartyAction are dereferenced here without null checks, so
        // both must be present.
        ThirdPartyModel thirdPartyModel = thirdPartyAction.thirdPartyDeviceAppModel;
        boolean noWatchActions = playbackOptions.watchActionMap.isEmpty();
        boolean contentEntitled = programItem.getStatus() != null && programItem.getStatus().isEntitled;
        // Uses the clock's last sync time as "now" and the presenter's stored end time, which is 0
        // when the listing had no end time.
        boolean nowBeforeEnd = LongRanges.isLessThan(epgInfoPresenter.settingsSource.getValue().getLastSyncTime(), epgInfoPresenter.endTimeMillis);
        boolean noExternalDeviceAction = playbackOptions.watchThirdPartyAppOnExternalDeviceAction == null;

        // The branches are tried in order, and the first match decides the single message. For
        // example, an item with no replay or playback, no station entitlement and no login action
        // shows the app-link text if a third-party app exists, otherwise the not-entitled body.
        if (!replayOrPlayable && !stationScopeEntitled && loginUnavailable) {
            if (thirdPartyAction.isThirdPartyAvailable) {
                ArrayList<String> messages = new ArrayList<>();
                epgInfoPresenter.messageBuilder.addAppLinkMessage(messages, thirdPartyModel, thirdPartyAction.listingTimeDetails);
                epgInfoPresenter.infoPanelView.setActionMessage(epgInfoPresenter.messageBuilder.joinMessages(messages));
            } else {
                epgInfoPresenter.infoPanelView.setActionMessage(R.string.TITLECARD_NOT_ENTITLED_BODY);
            }
            epgInfoPresenter.infoPanelView.showActionMessage();
        } else if (thirdPartyAction.isThirdPartyAvailable && noExternalDeviceAction && playbackOptions.watchOnExternalDeviceActionMap.isEmpty()) {
            ArrayList<String> messages = new ArrayList<>();
            epgInfoPresenter.messageBuilder.addAppLinkMessage(messages, thirdPartyModel, thirdPartyAction.listingTimeDetails);
            epgInfoPresenter.infoPanelView.setActionMessage(epgInfoPresenter.messageBuilder.joinMessages(messages));
            epgInfoPresenter.infoPanelView.showActionMessage();
        } else if (programItem.getPlaybackOptions().watchThirdPartyAppOnExternalDeviceAction != null && !thirdPartyAction.isThirdPartyAvailable) {
            epgInfoPresenter.infoPanelView.setActionMessage(R.string.THIRD_PARTY_TV_PROMPT_MESSAGE);
            epgInfoPresenter.infoPanelView.showActionMessage();
        } else if (epgInfoPresenter.resourceSource.getValue().isSubscribed()
                && programItem.getPlaybackOptions().isRecordingActionAvailable && programItem.isReplayEnabled()) {
            epgInfoPresenter.infoPanelView.setActionMessage(R.string.NDVR_RECORDING_IS_FAILED_BLACKOUT_TEXT);
            epgInfoPresenter.infoPanelView.showActionMessage();
        } else if (!programItem.isBlackedOut() && !recordingBlackedOut) {
            // Recording messages apply when a recording exists and either the end time is not
            // after the sync time or the item has no replay.
            if (hasRecording && (!nowBeforeEnd || !programItem.hasReplay())) {
                // The comparison is called on the constant's key, so a null recording state simply
                // does not match and does not throw.
                if (RecordingState.FAILED.getStringKey().equals(recordingSummary.getRecordingState())) {
                    epgInfoPresenter.infoPanelView.setActionMessage(R.string.NDVR_MESSAGE_RECORDING_HAS_FAILED_TEXT);
                    epgInfoPresenter.infoPanelView.showActionMessage();
                } else {
                    TitleCardMessages titleCardMessages = epgInfoPresenter.messageBuilder;
                    // The item is stored on the shared message builder before asking it for a
                    // recording message. A result with no length hides the message area.
                    titleCardMessages.titleCardDetailsModel = programItem;
                    String recordingMessage = titleCardMessages.getRecordingMessage(recordingSummary, stationScopeEntitled);
                    if (StringUtils.hasLength(recordingMessage)) {
                        epgInfoPresenter.infoPanelView.setActionMessage(recordingMessage);
                        epgInfoPresenter.infoPanelView.showActionMessage();
                    } else {
                        epgInfoPresenter.infoPanelView.hideActionMessage();
                    }
                }
            } else if (!programItem.isGoPlayable() && loginUnavailable && contentEntitled && !programItem.isLive()
                    && noExternalDeviceAction && (programItem.hasReplay() || replayOrPlayable) && noWatchActions) {
                epgInfoPresenter.infoPanelView.setActionMessage(R.string.NON_STREAMABLE_HGO_CONTENT_PROMPT_MESSAGE);
                epgInfoPresenter.infoPanelView.showActionMessage();
            } else if (loginUnavailable && epgInfoPresenter.messageBuilder.isAvailableForPlayback(programItem)
                    && playbackOptions.watchActionMap.isEmpty()) {
                EntitlementsModel entitlements = programItem.getStatus();
                if (entitlements != null) {
                    // When the item lacks a replay entitlement, has replay, and its end time is
                    // not after the sync time, the not-entitled body is shown.
                    if ("noReplayEntitlement".equals(entitlements.noEntitledReason) && !nowBeforeEnd && programItem.hasReplay()) {
                        epgInfoPresenter.infoPanelView.setActionMessage(R.string.TITLECARD_NOT_ENTITLED_BODY);
                        epgInfoPresenter.infoPanelView.showActionMessage();
                    } else {
                        boolean noWatchActionsNow = playbackOptions.watchActionMap.isEmpty();
                        EntitlementsModel currentEntitlements = programItem.getStatus();
                        // Otherwise, an unentitled item that is past and not blacked out, has
                        // replay and has no watch actions gets the replay-not-entitled text.
                        // Anything else hides the message.
                        boolean replayNotEntitled = currentEntitlements != null && !currentEntitlements.isEntitled
                                && !programItem.isFuture() && !programItem.isBlackedOut();
                        if (replayNotEntitled && noWatchActionsNow && programItem.hasReplay()) {
                            epgInfoPresenter.infoPanelView.setActionMessage(R.string.REPLAY_NOT_ENTITLED_MESSAGE);
                            epgInfoPresenter.infoPanelView.showActionMessage();
                        } else {
                            epgInfoPresenter.infoPanelView.hideActionMessage();
                        }
                    }
                } else {
                    epgInfoPresenter.infoPanelView.hideActionMessage();
                }
            } else {
                epgInfoPresenter.infoPanelView.hideActionMessage();
            }
        } else {
            epgInfoPresenter.infoPanelView.setActionMessage(R.string.TITLE_CARD_PROMPT_MESSAGE_PROGRAM_CANT_BE_VIEWED);
            epgInfoPresenter.infoPanelView.showActionMessage();
        }

        // Non-adult items use the portrait URL passed through buildTitle when it is present, and
        // the plain poster otherwise. For example, an empty portrait URL sends listingItem.poster
        // straight to setPoster.
        if (!isAdult) {
            String portraitUrl = listingItem.imageUrlPortrait;
            String posterUrl = StringUtils.isEmptyValue(portraitUrl)
                    ? listingItem.poster
                    : epgInfoPresenter.sessionSource.getValue().buildTitle(4, portraitUrl);
            epgInfoPresenter.infoPanelView.setPoster(posterUrl);
        } else {
            // Adult items get a local fallback image, and the progress indicator is hidden and the
            // content shown right away.
            epgInfoPresenter.infoPanelView.poster.setImageResource(R.drawable.ic_fallback_adult);
            epgInfoPresenter.infoPanelView.hideProgress();
            epgInfoPresenter.infoPanelView.showPosterIfEnabled();
            epgInfoPresenter.infoPanelView.showContent();
        }
    }
}
