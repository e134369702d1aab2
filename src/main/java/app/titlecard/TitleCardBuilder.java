/*
 * Builds the action buttons of a title card popup for one episode from a loaded Actions result.
 * The presenter runs it on the main thread. Changes from its ActionButtonsBuilder flow through
 * ForwardingCallback to the presenter's popup. Buttons are added in a fixed order, each guarded by
 * a flag, map or field of Actions, and refreshButtons ends every path. The presenter's
 * pay-per-view fields can cut the whole set down to one details button. Several button controllers
 * are stored back on the presenter.
 */
package app.titlecard;

import app.actions.CastWatchButton;
import app.actions.ExternalDeviceButtonParams;
import app.actions.LiveWatchMenu;
import app.actions.RecordButton;
import app.actions.ReminderButton;
import app.actions.ReplayActionsView;
import app.actions.WatchActionMenu;
import app.actions.WatchOptionsView;
import app.actions.WatchlistButtonPresenter;
import app.actions3.ActionButtonsBuilder;
import app.actions4.Actions;
import app.actions4.ThirdPartyAction;
import app.actions4.WatchAction;
import app.branding.FeatureAccess;
import ui.button.TrackEvent;
import app.companion.player.CompanionDeviceModel;
import app.episodes.EpisodeUiModel;
import app.fragment.ops.HostActivity;
import app.media.model.ThirdPartyModel;
import metadata.primary.PrimaryMetadataBuilder;
import app.notifications.overlay.NotificationController;
import app.offline3.DownloadButton;
import playback.WatchOptionParams;
import app.session5.SessionState;
import share.ShareTrackEvent;
import app.query.util.StringUtils;
import time.ClockService;
import app.recording2.RecordingUtils;
import recording.input.RecordingPlaybackInput;

import android.content.Context;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModelKt;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;
import com.ralrevex.orionandroid.model.titlecard.action.ShareAction;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;
import com.ralrevex.orionandroid.model.tracking.TrackingEntityParams;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TitleCardBuilder implements Function0 {
    public final TitleCardPresenter parent;
    public final Context          context;
    public final EpisodeUiModel   item;
    public final Actions          state;
    /**
     * Passed on to ReminderButton; TitleCardPresenter.show supplies null here.
     */
    public final PrimaryMetadataBuilder gateway;
    /**
     * Used only for the last sync time when the watchlist tracking entity type is resolved. Other
     * time reads go through the presenter's timeProvider.
     */
    public final ClockService     timeSource;

    @Override
    public final Object invoke() {
        // Every button below is added to this one builder, and its change reports reach the popup
        // created in TitleCardPresenter.show.
        final ActionButtonsBuilder buttons = new ActionButtonsBuilder(this.context, new ForwardingCallback(this.parent));
        final TitleCardPresenter presenter = this.parent;
        final EpisodeUiModel episode = this.item;
        final Actions state = this.state;
        final PrimaryMetadataBuilder gateway = this.gateway;
        // ppvPending and pelveZoPpvModel come from PpvStateCallback. Whatever they hold when this
        // runs is used, and nothing re-checks them later.
        if (presenter.ppvPending) {
            // A missing PPV model gives an end time of 0, which the check below treats the same as
            // having no day pass.
            final PelveZoPpvModel model = presenter.pelveZoPpvModel;
            final long dayPassEndTime = model != null ? model.getDayPassEndTime(presenter.timeProvider.getValue().getLastSyncTime()) : 0L;
            // Pay-per-view content without access: only the details button is offered
            if (!presenter.accountProvider.getValue().isPelveZoOnly() && (!SessionState.getInstance().isPelveZoAvailable() || dayPassEndTime == 0L)) {
                // Returning here skips every later button, including the usual more-info button,
                // so the popup shows a single action. Example: the account is not PelveZo-only,
                // PelveZo is available, but dayPassEndTime is 0, so execution lands here.
                buttons.addMoreInfoButton(-1, 0, new TitleCardClickListener(presenter, episode));
                buttons.refreshButtons();
                return Unit.INSTANCE;
            }
        }
        if (state.isActivateReplayActionAvailable) {
            buttons.addReplayButton(-1, 0, new ReplayActionsView(presenter.host));
        }
        final Map<Integer, WatchAction> watchActionMap = state.watchActionMap;
        final CompanionDeviceModel playbackState = presenter.companionDeviceProvider.getValue().getPlaybackState();
        // Only a Chromecast companion session counts; other device types, or no playback state,
        // leave the default watch button allowed.
        final boolean hasPlaybackState = playbackState != null && playbackState.deviceType == CompanionDeviceType.CHROMECAST;
        // Example: a non-empty watch map plus a Chromecast session adds no watch button, while the
        // same map with no session adds one.
        if (!watchActionMap.isEmpty() && !hasPlaybackState) {
            buttons.addDefaultWatchButton(-1, new WatchOptionsView(presenter.host, new WatchOptionParams(episode), watchActionMap));
        }
        if (state.isOfflineActionAvailable) {
            // Type 0 with a listing downloads by listing id, with no provider or media
            // description. Otherwise the media item path is tried. If there is no media item
            // description there either, no download button is added.
            if (episode.type == 0 && episode.itemDescription.getListingDescription() != null) {
                buttons.addDownloadButton(-1, 0, new DownloadButton(presenter.host, episode.itemDescription.getListingDescription().getListingId(), null, episode.type, "Titlecard", null));
            }
            else if (episode.itemDescription.getMediaItemDescription() != null) {
                final String mediaItemId = episode.itemDescription.getMediaItemDescription().getMediaItemId();
                final ProviderDescription providerDescription = episode.itemDescription.getProviderDescription();
                String brandingProviderId;
                if (providerDescription != null) {
                    brandingProviderId = providerDescription.getBrandingProviderId();
                }
                else {
                    brandingProviderId = null;
                }
                final MediaItemDescription mediaItemDescription = episode.itemDescription.getMediaItemDescription();
                final FeatureAccess value = presenter.brandingStateProvider.getValue();
                MediaItemDescription downloadDescription;
                // Only when the branding feature is enabled for the country can the description
                // given to DownloadButton differ from the episode's own media item.
                if (value.isEnabledWithCountry()) {
                    if (mediaItemDescription.getAssetInstanceId().length() == 0) {
                        // Without an own asset instance id, the data action's media item is used if it has one
                        final WatchAction dataAction = state.dataAction;
                        boolean hasDataAsset = false;
                        if (dataAction != null && dataAction.itemDescription != null) {
                            final MediaItemDescription dataMediaItemDescription = dataAction.itemDescription.getMediaItemDescription();
                            if (dataMediaItemDescription != null) {
                                final String assetInstanceId = dataMediaItemDescription.getAssetInstanceId();
                                hasDataAsset = assetInstanceId != null && assetInstanceId.length() > 0;
                            }
                        }
                        // Example: the episode's asset instance id is empty and the data action's
                        // is non-empty, so the data action's media item is used. If both are
                        // empty, the episode's own description is kept.
                        if (hasDataAsset) {
                            final WatchAction dataAction2 = state.dataAction;
                            if (dataAction2 != null && dataAction2.itemDescription != null) {
                                downloadDescription = dataAction2.itemDescription.getMediaItemDescription();
                            }
                            else {
                                downloadDescription = null;
                            }
                        }
                        else {
                            downloadDescription = mediaItemDescription;
                        }
                    }
                    else {
                        downloadDescription = mediaItemDescription;
                    }
                    // Falls back to the episode's own description, which is non-null on this
                    // branch, if the data action yielded none.
                    if (downloadDescription == null) {
                        downloadDescription = mediaItemDescription;
                    }
                }
                else {
                    downloadDescription = mediaItemDescription;
                }
                // The media item id and provider id always come from the episode here, even when
                // the description comes from the data action.
                buttons.addDownloadButton(-1, 0, new DownloadButton(presenter.host, mediaItemId, brandingProviderId, episode.type, "Titlecard", downloadDescription));
            }
        }
        if (!state.watchOnExternalDeviceActionMap.isEmpty()) {
            // The controller is kept in presenter.episodesLoader, replacing any controller from an
            // earlier build.
            presenter.episodesLoader = new CastWatchButton(presenter.host, presenter.createAnalytics(), state, new ExternalDeviceButtonParams(episode));
            buttons.addWatchOnTvButton(-1, 0, presenter.episodesLoader, false);
        }
        // Rent only appears when the watch map is empty. The default watch button needs a
        // non-empty map, so the two are never offered together.
        if (watchActionMap.isEmpty() && !state.rentActionMap.isEmpty()) {
            presenter.refresher = new WatchActionMenu(presenter.host, presenter.createAnalytics(), state, new ExternalDeviceButtonParams(episode));
            buttons.addRentOnTvButton(-1, 0, presenter.refresher);
        }
        if (state.recordingAction != null) {
            // RecordButton is handed this same ActionButtonsBuilder, and its controller is kept in
            // presenter.loader.
            presenter.loader = new RecordButton(state.recordingAction.id, state.recordingAction.type, presenter.host, buttons, presenter.createAnalytics(), null);
            buttons.addRecordButton(-1, presenter.loader);
        }
        // Read once here for the reminder; the watchlist block re-reads these descriptions on its
        // own.
        final ListingDescription listingDescription = episode.itemDescription.getListingDescription();
        final MediaGroupDescription mediaGroupDescription = episode.itemDescription.getMediaGroupDescription();
        if (state.isReminderActionAvailable) {
            // When the reminder flag is set, a listing description must be present. Its listing id
            // keys both the button and its asset lookup.
            final String reminderId = listingDescription.getListingId();
            final ReminderButton reminder = new ReminderButton(presenter.host, presenter.createAnalytics(), gateway);
            reminder.reminderId = reminderId;
            // The asset lookup starts here, through the new button's own reminder store, before
            // the button is added.
            reminder.reminderLoader = reminder.reminderStore.getValue().getAssetDetails(reminderId);
            buttons.addReminderButton(-1, 0, reminder);
        }
        // A media group with a non-empty id is required; without one, the watchlist button is
        // skipped.
        if (state.isAddToWatchListActionAvailable && mediaGroupDescription != null && StringUtils.hasLength(mediaGroupDescription.getMediaGroupId())) {
            final HostActivity host = presenter.host;
            final String mediaGroupId = mediaGroupDescription.getMediaGroupId();
            final String mergedId = episode.mergedId;
            final String title = episode.itemInformation.title;
            final NotificationController analytics = presenter.createAnalytics();
            final MediaType episodeType = MediaType.EPISODE;
            final ClockService clock = presenter.timeProvider.getValue();
            final MediaItemDescription mediaItemDescription4 = episode.itemDescription.getMediaItemDescription();
            String mediaItemId2;
            if (mediaItemDescription4 == null) {
                mediaItemId2 = null;
            }
            else {
                mediaItemId2 = mediaItemDescription4.getMediaItemId();
            }
            final ListingDescription listingDescription2 = episode.itemDescription.getListingDescription();
            String listingId;
            if (listingDescription2 == null) {
                listingId = null;
            }
            else {
                listingId = listingDescription2.getListingId();
            }
            // Time details are read without a null check, so they must exist whenever this block
            // runs.
            final ListingTimeDetails timeDetails = episode.itemDescription.getTimeDetails();
            final long startTime = timeDetails.getStartTime();
            final long endTime = timeDetails.getEndTime();
            LearnEventModel learnEventModel;
            // A media item id, when present, wins over a listing id. With neither, the watchlist
            // button gets a null learn event. Example: an episode with only a listing id gets a
            // content source id derived from the last sync, start and end times.
            if (StringUtils.hasLength(mediaItemId2)) {
                learnEventModel = new LearnEventModel(5, Integer.toString(2), clock.getCurrentTime(), mediaItemId2, 2);
            }
            else if (StringUtils.hasLength(listingId)) {
                learnEventModel = new LearnEventModel(5, LearnEventModelKt.getListingContentSourceId(clock.getLastSyncTime(), startTime, endTime), clock.getCurrentTime(), listingId, 1);
            }
            else {
                learnEventModel = null;
            }
            final WatchlistButtonPresenter watchlistButton = new WatchlistButtonPresenter(host, mediaGroupId, mergedId, title, analytics, episodeType, learnEventModel);
            // The tracking bundle takes its sync time from this builder's timeSource, while the
            // learn event above used the presenter's clock.
            final long lastSyncTime = this.timeSource.getLastSyncTime();
            final ListingTimeDetails trackingTimeDetails = episode.itemDescription.getTimeDetails();
            final ListingDescription trackingListingDescription = episode.itemDescription.getListingDescription();
            String entityId;
            if (trackingListingDescription == null) {
                entityId = null;
            }
            else {
                entityId = trackingListingDescription.getListingId();
            }
            String recordingId = null;
            final RecordingDescription recordingDescription = episode.itemDescription.getRecordingDescription();
            if (recordingDescription != null) {
                recordingId = recordingDescription.getRecordingId();
            }
            final Long trackingStartTime = trackingTimeDetails.getStartTime();
            final Long trackingEndTime = trackingTimeDetails.getEndTime();
            // The entity type is derived from the start and end times, listing id, recording id
            // and last sync time.
            final EntityType entityType = RecordingUtils.resolveEntityType(new RecordingPlaybackInput(trackingStartTime, trackingEndTime, "", entityId, recordingId), lastSyncTime);
            EntityTrackingBundle bundle;
            resolveBundle: {
                // The tracked id depends on the entity type: listing, recording or none
                switch (entityType.ordinal()) {
                    // Ordinals 0 to 2 keep the listing id, 3 switches to the recording id and 5
                    // uses an empty id. Ordinals 4 and 6 skip to an empty bundle.
                    case 0:
                    case 1:
                    case 2:
                        break;
                    case 3:
                        entityId = recordingId;
                        break;
                    case 4:
                    case 6:
                        bundle = new EntityTrackingBundle();
                        break resolveBundle;
                    case 5:
                        entityId = "";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // A null id becomes the empty string. Example: ordinal 3 with no recording
                // description gives a null recordingId, so the bundle carries "".
                bundle = new EntityTrackingBundle(entityType, entityId == null ? "" : entityId, episode.itemInformation.title, "");
            }
            watchlistButton.trackingBundle = bundle;
            buttons.addWatchlistButton(-1, 0, watchlistButton);
        }
        if (state.watchThirdPartyAppOnExternalDeviceAction != null) {
            // This second CastWatchButton is stored in presenter.ratingLoader and added as the
            // push button.
            presenter.ratingLoader = new CastWatchButton(presenter.host, presenter.createAnalytics(), state, new ExternalDeviceButtonParams(episode));
            buttons.addPushButton(-1, 0, presenter.ratingLoader);
        }
        final ThirdPartyAction thirdPartyAction = state.thirdPartyAction;
        // The external app button needs a third-party action that is available and has an app
        // model and listing times.
        if (thirdPartyAction.isThirdPartyAvailable) {
            final ThirdPartyModel thirdPartyDeviceAppModel = thirdPartyAction.thirdPartyDeviceAppModel;
            if (thirdPartyDeviceAppModel != null) {
                final ListingTimeDetails listingTimeDetails = thirdPartyAction.listingTimeDetails;
                if (listingTimeDetails != null) {
                    final boolean live = listingTimeDetails.isLive();
                    final AppLinkModel liveLink = thirdPartyDeviceAppModel.externalAppLiveLink;
                    // A non-live listing always qualifies; a live one needs a live app link with a
                    // non-empty stream URL. Example: a live listing with no live link adds no
                    // button.
                    if (!live || liveLink != null && StringUtils.hasLength(liveLink.getStreamUrl())) {
                        buttons.addExternalAppButton(-1, 0, new LiveWatchMenu(presenter.host, thirdPartyDeviceAppModel, thirdPartyAction.listingTimeDetails), thirdPartyDeviceAppModel.externalAppName);
                    }
                }
            }
        }
        // Unlike the pay-per-view exit, this details button uses TitleCardTapListener; both end in
        // openTitleCard.
        buttons.addMoreInfoButton(-1, 0, new TitleCardTapListener(presenter, episode));
        final ShareAction shareAction = state.shareAction;
        if (shareAction != null) {
            // The share event gets a no-op track event and this episode as its item. Its tracking
            // parameters come from the share action.
            final ShareTrackEvent shareTrackEvent = new ShareTrackEvent(presenter.host, new TrackEvent.NoOpTrackEvent());
            shareTrackEvent.item = episode;
            shareTrackEvent.trackingParams = new TrackingEntityParams(shareAction.getMediaItemId(), shareAction.getListingId(), shareAction.getMediaType(), shareAction.isLive(), shareAction.isAdult(), null, null, 0L);
            buttons.addShareButton(-1, 0, shareTrackEvent);
        }
        // Applies the accumulated buttons; both exits from invoke end with this call.
        buttons.refreshButtons();
        return Unit.INSTANCE;
    }

    public TitleCardBuilder(final TitleCardPresenter parent, final Context context, final EpisodeUiModel item, final Actions state, final PrimaryMetadataBuilder gateway, final ClockService timeSource) {
        this.parent = parent;
        this.context = context;
        this.item = item;
        this.state = state;
        this.gateway = gateway;
        this.timeSource = timeSource;
    }
}
