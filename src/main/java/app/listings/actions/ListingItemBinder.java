/*
 * Fills a listing's detail view in two steps. bindMetadata copies a ListingItem's fields into the
 * primary metadata builder and, when one is present, the secondary metadata manager. bindActions
 * decides which buttons a ProgramItem gets from the flags in ActionVisibilityModel and the item's
 * available Actions, and adds them to the ActionButtonsBuilder. Controllers that need releasing
 * are kept in five fields; bindActions releases the previous set, clears the fields and resets the
 * builder before adding new buttons. It then refreshes once at the end, unless the PelveZo check
 * returns early.
 */
package app.listings.actions;

import app.fragment.ops.HostActivity;
import app.actions.CastWatchButton;
import app.actions.LiveWatchMenu;
import app.actions.LoginButton;
import app.actions.MediaBoxActionsView;
import app.actions.RecordButton;
import app.actions.ReminderButton;
import app.actions.ReplayActionsView;
import app.actions.WatchActionMenu;
import app.actions.WatchOptionsView;
import app.actions.WatchlistButtonPresenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.playback.StringMapper;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModelKt;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;
import com.ralrevex.orionandroid.model.titlecard.ShowPageSummary;

import java.util.ArrayList;
import java.util.List;

import app.actions3.ActionItemModel;
import app.actions3.ActionLabel;
import app.actions3.ActionButtonsBuilder;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.companion.model.CompanionController;
import app.cq5.ConfigProvider;
import app.permission.PermissionChecker;
import time.ClockService;
import app.session.Customer;
import app.profiles2.ProfileManager;
import app.offline3.TitlecardDownloadView;
import app.offline3.TieredTooltipPresenter;
import app.notifications.overlay.NotificationController;
import app.notifications.support.DownloadSettingsUtils;
import app.media.model.ProgramItem;
import app.media.model.ThirdPartyModel;
import app.listing.ListingItem;
import app.listing.ListingModel;
import app.actions4.Action;
import app.actions4.Actions;
import app.actions4.ThirdPartyAction;
import app.companion.player.CompanionDeviceModel;
import app.reminder.ReminderDetails;
import app.reminder.ReminderDetailsMapper;
import app.recording2.RecordingUtils;
import app.query.util.StringUtils;
import app.format.TitleMerger;
import app.recycler3.ItemsListener;
import app.share.ShareButton;
import app.ui.spacing.MetadataManager;
import app.ui.spacing.MetadataItemData;
import app.ui.spacing.MetadataValue;
import app.ui.spacing.UpperCaseMapper;
import app.ui.spacing.UpperCaseTransformer;
import com.ralrevex.horizon.common.util.UiUtil;
import playback.WatchOptionParams;
import metadata.primary.MetadataItem;
import metadata.primary.MetadataType;
import metadata.primary.PrimaryMetadata;
import metadata.primary.PrimaryMetadataBuilder;
import ui.button.AbstractButtonController;
import ui.button.TrackEvent;
import kotlin.collections.CollectionsKt;

public class ListingItemBinder
{

    /**
     * Each of these eight fields gives a service of the class it is built with, read through
     * getValue() where it is used. The names do not match the types: configProvider yields the
     * StringMapper, settingsProvider the ClockService and pelveZoProvider the Customer.
     */
    public final ff0.c_2<StringMapper> configProvider = lh0.b_2.B(StringMapper.class, null, null, 6);
    public final ff0.c_2<AccountCapabilities> channelRepository = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<CompanionController> companionProvider = lh0.b_2.B(CompanionController.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> ratingProvider = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> recordingProvider = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<ClockService> settingsProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<Customer> pelveZoProvider = lh0.b_2.B(Customer.class, null, null, 6);
    public final ff0.c_2<ProfileManager> playbackProvider = lh0.b_2.B(ProfileManager.class, null, null, 6);

    /**
     * sessionConfig is the activity used to build every button. It must also be a HostActivity
     * whenever a download, record or reminder button is added, because those casts run at that
     * point.
     */
    public final androidx.fragment.app.FragmentActivity sessionConfig;
    public final ViewGroup container;
    public final ActionButtonsBuilder listingAdapter;
    /**
     * metadataView receives every primary metadata row in bindMetadata and is also handed to each
     * ReminderButton.
     */
    public final PrimaryMetadataBuilder metadataView;
    /**
     * subtitleHelper may be null; bindMetadata then skips the subtitle, audio and guidance rows.
     */
    public final MetadataManager subtitleHelper;
    public final ActionVisibilityModel features;
    public final RecordButton.RecordingCallback imageLoader;

    /**
     * These hold controllers from the last bindActions call: logoDisposable the
     * MediaBoxActionsView, seasonDisposable and recordingDisposable two separate CastWatchButtons,
     * metadataDisposable the RecordButton and adDisposable the WatchActionMenu. A field left null
     * means that button was not added.
     */
    public AbstractButtonController logoDisposable;
    public AbstractButtonController seasonDisposable;
    public AbstractButtonController recordingDisposable;
    public AbstractButtonController metadataDisposable;
    public AbstractButtonController adDisposable;

    /**
     * Only stores its arguments; nothing is bound until bindMetadata or bindActions is called.
     */
    public ListingItemBinder(androidx.fragment.app.FragmentActivity activity, ViewGroup container, ActionButtonsBuilder adapter, PrimaryMetadataBuilder metadata, MetadataManager subtitleHelper, RecordButton.RecordingCallback loader, ActionVisibilityModel features)
    {
        this.sessionConfig = activity;
        this.container = container;
        this.listingAdapter = adapter;
        this.metadataView = metadata;
        this.subtitleHelper = subtitleHelper;
        this.imageLoader = loader;
        this.features = features;
    }

    /**
     * The listing must be a ListingItem, or the cast below throws ClassCastException. Each row is
     * set on metadataView with a visibility derived from the listing, and then all rows are
     * submitted together. details is read only to check whether a show page summary exists.
     */
    public void bindMetadata(ListingModel listing, ProgramItem details)
    {
        // Null details counts as having no summary. The accessibility row's visibility is computed
        // from the negation of this flag.
        boolean hasSummary = (details != null ? details.getShowPageSummary() : null) != null;
        final ListingItem model = (ListingItem) listing;
        kotlin.Pair<Integer, String> airingInfo = model.timeWindow;
        String duration = model.durationText;
        String productionYear = model.yearOfProduction;
        String imdbRating = model.ratingInfo;
        String seriesType = model.categoryText;
        String seriesTitle = model.episodeInfo;
        final StringMapper stringMapper = configProvider.getValue();
        // Only the age rating passes through the StringMapper; every other string is used exactly
        // as the listing holds it.
        String ageRating = stringMapper.resolve(model.ageRating);
        String ageDescription = model.ageRatingDescription;
        String primaryGenre = model.primaryGenre;
        String secondaryGenre = model.secondaryGenre;
        String season = model.channelTrackInfo;
        final ReplayIcon icon = model.replayIcon;
        boolean isAdult = model.isAdult;

        settingsProvider.getValue().isExpired(model.startTime);
        boolean hasReminder = model.hasReminder;
        List<String> subtitleTracks = model.subtitleTracks;
        List<String> audioDescriptionTracks = model.audioDescriptionTracks;
        List<String> signLanguageTracks = model.signLanguageTracks;
        ConfigProvider provider = ratingProvider.getValue();

        boolean hasSubtitleInfo = !g9.i_2.y(subtitleTracks);
        boolean hasAudioDescription = !g9.i_2.y(audioDescriptionTracks);
        boolean hasSignLanguage = !g9.i_2.y(signLanguageTracks);

        PermissionChecker permission = recordingProvider.getValue();
        // There are two kinds of recording indicator. With state support, the RecordingState shows
        // unless it is UNDEFINED. Otherwise the numeric status shows only when it equals 4, so a
        // status of 3 gives View.GONE.
        if(permission.isRecordingStateSupported())
        {
            RecordingState state = model.recordingState;
            int recordingAvailable = state == RecordingState.UNDEFINED ? View.GONE : View.VISIBLE;
            metadataView.withRecordingState(state, recordingAvailable);
        }
        else
        {
            int status = model.recordingStatus;
            int recordingAvailable = status == 4 ? View.VISIBLE : View.GONE;
            metadataView.withRecording(status, recordingAvailable);
        }
        String channelName;
        // channelName later becomes the provider row's image URL: the channel logo for recordable
        // listings, the channel id otherwise.
        if(model.isRecordable)
        {
            channelName = model.channelLogo;
        }
        else
        {
            channelName = model.channelId;
        }
        String providerName = model.stationTitle;
        // Rating info, category text and production year are merged into one string. That string
        // fills the year-of-production row, which is hidden when the string is empty.
        String title = new TitleMerger().mergeTitles(imdbRating, seriesType, productionYear);

        // The time window pair carries a day count first and the date text second. The airing row
        // shows only when the date text has length.
        String date = airingInfo.getSecond();
        Integer daysTillAiring = airingInfo.getFirst();
        metadataView.withAiringDate(date, daysTillAiring, UiUtil.getVisibility(StringUtils.hasLength(date)));
        // Adult listings never show the duration, whatever its text.
        metadataView.withDuration(duration, (isAdult ? View.GONE : UiUtil.getVisibility(StringUtils.hasLength(duration))));
        metadataView.withYearOfProduction(title, UiUtil.getVisibility(StringUtils.hasLength(title)));
        // The IMDb row is visible only when episodeInfo has length; a null value is passed as an
        // empty string.
        int ratingVisibility = UiUtil.getVisibility(StringUtils.hasLength(seriesTitle));
        // the last argument of createItem marks the arguments that keep their default values
        metadataView.upsertItem(PrimaryMetadataBuilder.buildItem(metadataView, MetadataType.METADATA_IMDB_RATING,
                seriesTitle == null ? "" : seriesTitle, null, metadataView.imdbIcon, null, null,
                metadataView.getMetadataSettings().getTexts().getImdbLabel() + " " + seriesTitle, ratingVisibility, 52));
        metadataView.withGenre(primaryGenre, UiUtil.getVisibility(StringUtils.hasLength(primaryGenre)));
        metadataView.withSubgenre(secondaryGenre, UiUtil.getVisibility(StringUtils.hasLength(secondaryGenre)));
        // Age rating visibility follows isRestricted rather than the rating text. The last
        // argument tells whether an age description exists.
        metadataView.withAgeRating(ageRating, UiUtil.getVisibility(model.isRestricted), StringUtils.hasLength(ageDescription));
        metadataView.withReplay(icon);
        // The provider row shows when either the channel name or the station title has length; for
        // example, both null gives View.GONE. A null title becomes an empty string in both text
        // arguments.
        int providerVisibility = !StringUtils.hasLength(channelName) && !StringUtils.hasLength(providerName) ? View.GONE : View.VISIBLE;
        MetadataItem providerItem = PrimaryMetadataBuilder.buildItem(metadataView, MetadataType.METADATA_PROVIDER_LOGO,
                providerName == null ? "" : providerName, null, null, null, null,
                providerName == null ? "" : providerName, providerVisibility, 60);
        ((PrimaryMetadata) providerItem).imageUrl = channelName;
        // The image URL was set on the built item before this upsert. buildItem returns a
        // MetadataItem, so the cast to PrimaryMetadata is needed to reach imageUrl.
        metadataView.upsertItem(providerItem);
        int seasonVisibility = UiUtil.getVisibility(StringUtils.hasLength(season));
        metadataView.upsertItem(PrimaryMetadataBuilder.buildItem(metadataView, MetadataType.METADATA_SEASONS,
                season == null ? "" : season, null, null, null, null, season == null ? "" : season, seasonVisibility, 60));
        // The adult row shows only for adult listings, using the lock icon and the adult content
        // label.
        int adultVisibility = UiUtil.getVisibility(isAdult);
        metadataView.upsertItem(PrimaryMetadataBuilder.buildItem(metadataView, MetadataType.METADATA_ADULT, null, null,
                metadataView.lockIcon, null, null, metadataView.getMetadataSettings().getTexts().getAdultContentLabel(),
                adultVisibility, 54));
        metadataView.withReminder(UiUtil.getVisibility(hasReminder));
        // The three flags tell whether each track list passed the non-empty check above. The
        // ConfigProvider supplies the audio description and sign language abbreviations.
        metadataView.withAccessibility(hasSubtitleInfo, hasAudioDescription, hasSignLanguage, provider.getAudioDescriptionTextAbbreviation(), provider.getSignLanguageTextAbbreviation(), UiUtil.getVisibility(!hasSummary));
        // Runs after every with and upsert call above, so all primary rows are submitted together.
        metadataView.submitItems();
        // The secondary rows are built only when a MetadataManager was supplied.
        if (subtitleHelper != null) {
            List<String> subtitles = model.subtitleTracks;
            List<String> audioMain = model.audioTracks;
            String rating = model.ageRatingDescription;

            final app.ui.spacing.MetadataType subtitlesType = app.ui.spacing.MetadataType.SUBTITLES;
            // Subtitle and audio rows follow the same steps: the manager's visibility for the
            // list, a label, per-track values and a joined text. joinToString gets a limit of -1,
            // so every track appears, separated by commas.
            final int subtitlesVisibility = subtitleHelper.visibilityFor(subtitles);
            final String subtitlesLabel = subtitleHelper.getEventBus().getRemainingTimeStrings().getSubtitlesLabel();
            final List<MetadataValue> subtitlesValues = subtitleHelper.toTextValues(subtitlesType, subtitles);
            final String subtitlesValue = subtitleHelper.getEventBus().getAccessibilityStrings().getSubtitlesTileText(
                    CollectionsKt.joinToString(subtitles, ", ", "", "", -1, "...", UpperCaseTransformer.INSTANCE));
            subtitleHelper.update(new MetadataItemData(subtitlesType, subtitlesVisibility, subtitlesLabel, subtitlesValue, null, subtitlesValues, 16));

            final app.ui.spacing.MetadataType audioMainType = app.ui.spacing.MetadataType.AUDIO_MAIN;
            final int audioMainVisibility = subtitleHelper.visibilityFor(audioMain);
            final String audioMainLabel = subtitleHelper.getEventBus().getRemainingTimeStrings().getAudioLabel();
            final List<MetadataValue> audioMainValues = subtitleHelper.toTextValues(audioMainType, audioMain);
            final String audioMainValue = subtitleHelper.getEventBus().getAccessibilityStrings().getAudioMetadataLabel(
                    CollectionsKt.joinToString(audioMain, ", ", "", "", -1, "...", UpperCaseMapper.INSTANCE));
            subtitleHelper.update(new MetadataItemData(audioMainType, audioMainVisibility, audioMainLabel, audioMainValue, null, audioMainValues, 16));

            final String guidanceLabel = subtitleHelper.getEventBus().getRemainingTimeStrings().getGuidanceDetailsLabel();
            final app.ui.spacing.MetadataType guidanceType = app.ui.spacing.MetadataType.GUIDANCE_LABEL;
            // Guidance shows only for a non-empty age description, and a null description becomes
            // an empty value. The guidance label is passed both as the label and as the text.
            int guidanceVisibility = rating != null && rating.length() != 0 ? View.VISIBLE : View.GONE;
            final String guidanceValue = rating == null ? "" : rating;
            subtitleHelper.update(new MetadataItemData(guidanceType, guidanceVisibility, guidanceLabel, guidanceLabel, guidanceValue, null, 32));

            final ItemsListener listener = subtitleHelper.adapter;
            // The adapter may be null. When it is set, it receives a new ArrayList copy of
            // sortedMetadata, so later changes to the manager's list do not alter the list it was
            // given.
            if (listener != null) {
                listener.onListUpdated(new ArrayList<>(subtitleHelper.sortedMetadata));
            }
        }
    }

    /**
     * details must be non-null, since its listing id is read at once. contentId is attached to the
     * watchlist button, and a non-null moreInfoClick adds a more info button.
     */
    public void bindActions(final ProgramItem details, final String contentId, final View.OnClickListener moreInfoClick)
    {
        // One notification controller is shared by every button that takes one.
        NotificationController notificationController = DownloadSettingsUtils.getNotificationManager(this.sessionConfig);

        // The previous controllers are released before their references are cleared and the
        // builder is reset; clearing first would leave them never released.
        release();
        logoDisposable = seasonDisposable = recordingDisposable = metadataDisposable = adDisposable = null;
        listingAdapter.reset();

        // The container is tagged with the listing id before the PelveZo check, so the tag is set
        // even when no buttons are added.
        container.setTag(details.getListingIdAsString());
        final Actions actions = details.getPlaybackOptions();

        if (details.isPelveZoChannel())
        {
            PelveZoPpvModel ppv = details.getPelveZoPpvModel();
            // The day pass end time is computed against the clock's last sync time.
            long endTime = ppv != null ? ppv.getDayPassEndTime(settingsProvider.getValue().getLastSyncTime()) : 0L;
            Customer products = pelveZoProvider.getValue();
            // A PelveZo channel gets no buttons unless the customer is PelveZo-only, or PelveZo
            // is available and a day pass end time exists. A missing PPV model counts as end time
            // 0. The early return skips refreshButtons, so the adapter stays reset.
            if (!products.isPelveZoOnly() && (!SessionState.getInstance().isPelveZoAvailable() || endTime == 0L))
            {
                return;
            }
        }

        if(moreInfoClick != null)
        {
            listingAdapter.addMoreInfoButton(1, View.VISIBLE, moreInfoClick);
        }

        // Each block below needs both its flag in features and its availability in actions; if
        // either is false, that button is skipped.
        if(features.loginActionVisible)
        {
            if(actions.isLoginActionAvailable)
            {
                listingAdapter.addLoginButton(0,
                        View.VISIBLE,
                        new LoginButton(sessionConfig.getSupportFragmentManager()));
            }
        }

        if(features.activateReplayActionVisible)
        {
            if(actions.isActivateReplayActionAvailable)
            {
                listingAdapter.addReplayButton(0,
                        View.VISIBLE, new ReplayActionsView(sessionConfig));
            }
        }

        // thirdPartyAction is read before the flag check and dereferenced when the flag is on, so
        // it must be non-null in that case.
        final ThirdPartyAction thirdPartyAction = actions.thirdPartyAction;
        if(features.thirdPartyActionVisible)
        {
            if(thirdPartyAction.isThirdPartyAvailable)
            {
                ThirdPartyModel thirdPartyInfo = thirdPartyAction.thirdPartyDeviceAppModel;
                if (null != thirdPartyInfo)
                {
                    ListingTimeDetails listingTimeDetails = thirdPartyAction.listingTimeDetails;
                    if (listingTimeDetails != null)
                    {
                        boolean streamAvailable = false;
                        // A live listing needs a live app link with a non-empty stream URL, while
                        // a listing that is not live always counts as streamable. For example, a
                        // live listing with a null link adds no button.
                        if (listingTimeDetails.isLive())
                        {
                            AppLinkModel appLinkModel = thirdPartyInfo.externalAppLiveLink;
                            if (appLinkModel != null && StringUtils.hasLength(appLinkModel.getStreamUrl()))
                            {
                                streamAvailable = true;
                            }
                        }
                        else
                        {
                            streamAvailable = true;
                        }

                        if (streamAvailable)
                        {
                            LiveWatchMenu liveWatchMenu = new LiveWatchMenu(
                                    sessionConfig,
                                    thirdPartyInfo, listingTimeDetails);
                            listingAdapter.addExternalAppButton(
                                    1, View.VISIBLE,
                                    liveWatchMenu, thirdPartyInfo.externalAppName);
                        }
                    }
                }
            }
        }
        if(features.watchOnExternalDeviceActionVisible)
        {
            if(actions.watchThirdPartyAppOnExternalDeviceAction != null)
            {
                // Kept in a field so that release can free it on the next bind.
                seasonDisposable = new CastWatchButton(sessionConfig, details, notificationController);
                listingAdapter.addPushButton(1, View.VISIBLE, (CastWatchButton) seasonDisposable);
            }
        }

        CompanionController cast = companionProvider.getValue();
        CompanionDeviceModel player = cast.getPlaybackState();
        boolean isChromecast = player != null
                && player.deviceType == CompanionDeviceType.CHROMECAST;
        // watch options are hidden while casting to a Chromecast

        if(features.watchActionVisible)
        {
            // Needs at least one watch option, and the current playback device must not be of type
            // CHROMECAST.
            if(!actions.watchActionMap.isEmpty() && !isChromecast)
            {
                WatchOptionParams params = new WatchOptionParams(details);
                ShowPageSummary summary = details.getShowPageSummary();
                // The pair comes from the summary's season and episode, or is null when there is
                // no summary.
                kotlin.Pair<String, String> telecastAirTime = summary != null
                        ? summary.getMreSeasonAndEpisode() : null;
                listingAdapter.addWatchButton(
                        1, View.VISIBLE,
                        new WatchOptionsView(sessionConfig,
                                params, actions.watchActionMap), telecastAirTime);
            }
        }

        // Download and promo buttons exclude each other. The promo is tried only when the download
        // button is not added, for example when the offline flag is on but the action is
        // unavailable.
        if(features.offlineActionVisible && actions.isOfflineActionAvailable)
        {
            listingAdapter.addDownloadButton(1, View.VISIBLE,
                    new TitlecardDownloadView((HostActivity) sessionConfig, details));
        }
        else if(features.offlinePromoActionVisible && actions.isOfflinePromoActionAvailable)
        {
            listingAdapter.addDownloadButtonWithIcon(1, View.VISIBLE,
                    new TieredTooltipPresenter());
        }

        if(features.watchOnTvActionVisible)
        {
            if(!actions.watchOnExternalDeviceActionMap.isEmpty())
            {
                recordingDisposable = new CastWatchButton(sessionConfig, details, notificationController);
                // The companion controller's current connection state is passed along with the
                // button.
                listingAdapter.addWatchOnTvButton(
                        1, View.VISIBLE,
                        (CastWatchButton) recordingDisposable, cast.isConnected());
            }
        }

        if(features.rentActionVisible)
        {
            // Rent and store buttons appear only when there are no watch options, and both can
            // appear together.
            if (actions.watchActionMap.isEmpty() && !actions.rentActionMap.isEmpty())
            {
                adDisposable = new WatchActionMenu(sessionConfig, details, notificationController);
                listingAdapter.addRentOnTvButton(
                        0, View.VISIBLE,
                        (WatchActionMenu) adDisposable);
            }
        }

        if(features.estGoToStoreActionVisible)
        {
            if (actions.watchActionMap.isEmpty() && !actions.estGoToStoreActionMap.isEmpty())
            {
                logoDisposable = new MediaBoxActionsView(sessionConfig, details, notificationController);
                MediaBoxActionsView mediaBoxActions = (MediaBoxActionsView) logoDisposable;
                // button slot 10 is filled directly with a new button configuration
                Context context = listingAdapter.context;
                // The new model reuses the label currently in slot 10 together with the builder's
                // push icon array.
                ActionLabel existingButton = listingAdapter.getLabel(10);
                int[] buttonPositions = listingAdapter.pushIcons;
                listingAdapter.putButton(10, new ActionItemModel(context, 10, 1, 0, existingButton, mediaBoxActions, buttonPositions));
            }
        }

        if(features.recordingActionVisible)
        {
            final Action recordingAction = actions.recordingAction;
            if(recordingAction != null)
            {
                // RecordButton gets the builder itself and the recording callback given to the
                // constructor. Unlike the other add calls, addRecordButton takes no visibility
                // argument.
                metadataDisposable = new RecordButton(
                        recordingAction.id, recordingAction.type,
                        (HostActivity) sessionConfig, listingAdapter,
                        notificationController, imageLoader);
                listingAdapter.addRecordButton(1, (RecordButton) metadataDisposable);
            }
        }

        if(features.reminderActionVisible)
        {
            if(actions.isReminderActionAvailable)
            {
                // Reminder details are mapped from the item using the clock service.
                final ReminderDetails reminderData = new ReminderDetailsMapper(settingsProvider.getValue()).invoke(details);
                listingAdapter.addReminderButton(1, View.VISIBLE,
                        new ReminderButton((HostActivity) sessionConfig, reminderData, notificationController, metadataView));
            }
        }
        if(features.addToWatchListVisible)
        {
            if(actions.isAddToWatchListActionAvailable)
            {
                // deviceId holds the promotion text; without it, no watchlist button is added.
                String deviceId = details.getPromotionText();
                String productId = details.getListingIdAsString();
                MediaType type = null;
                AccountCapabilities channels = channelRepository.getValue();
                // The media type is chosen as follows. An asset id gives the item's own type.
                // Otherwise, when connected, a media group id or an EPISODE type gives EPISODE,
                // else a listing id gives LINEAR, else there is no type. When not connected, the
                // type is EPISODE. For example, connected with no asset or group id, a non-episode
                // type and a listing id gives LINEAR.
                if (StringUtils.hasLength(deviceId))
                {
                    if (StringUtils.hasLength(details.getAssetId()))
                    {
                        type = details.getMediaType();
                    }
                    else if(channels.isConnected())
                    {
                        if (StringUtils.hasLength(details.getMediaGroupId()) || details.getMediaType() == MediaType.EPISODE)
                        {
                            type = MediaType.EPISODE;
                        }
                        else if (StringUtils.hasLength(productId))
                        {
                            type = MediaType.LINEAR;
                        }
                    }
                    else
                    {
                        type = MediaType.EPISODE;
                    }
                }
                else
                {
                    deviceId = null;
                }
                // Both the promotion text and a type are required; a null type adds no button.
                if (deviceId != null && type != null)
                {
                    String seriesId = details.getMergedId();
                    String seriesName = details.getTitle();
                    ClockService clock = settingsProvider.getValue();
                    String mediaItemId = details.getAssetId();
                    String listingId = details.getListingIdAsString();
                    long startTime = details.getStartTime();
                    long endTime = details.getEndTime();
                    LearnEventModel model = null;
                    // An asset id gives an event with source 2, the asset id and a last argument
                    // of 2. Otherwise a listing id gives a source derived from sync, start and end
                    // times, with a last argument of 1. With neither, the button gets a null
                    // model.
                    if (mediaItemId != null)
                    {
                        String sourceId = Integer.toString(2);
                        long eventTime = clock.getCurrentTime();
                        int type2 = 2;
                        model = new LearnEventModel(5, sourceId, eventTime, mediaItemId, type2);
                    }
                    else if (listingId != null)
                    {
                        String sourceId2 = LearnEventModelKt.getListingContentSourceId(clock.getLastSyncTime(), startTime, endTime);
                        long eventTime2 = clock.getCurrentTime();
                        int type3 = 1;
                        model = new LearnEventModel(5, sourceId2, eventTime2, listingId, type3);
                    }
                    WatchlistButtonPresenter button = new WatchlistButtonPresenter(sessionConfig, deviceId, seriesId, seriesName, notificationController, type, model);
                    // contentId travels as the button's payload, and the tracking bundle is built
                    // with the clock's last sync time.
                    button.payload = contentId;
                    button.trackingBundle = RecordingUtils.createTrackingBundle(details, settingsProvider.getValue().getLastSyncTime());

                    listingAdapter.addWatchlistButton(1, View.VISIBLE, button);
                }
            }
        }
        if(features.shareActionVisible)
        {
            if(actions.isShareActionAvailable)
            {
                // Sharing uses a no-op track event and passes null as the third argument.
                TrackEvent.NoOpTrackEvent event = new TrackEvent.NoOpTrackEvent();
                ShareButton button = new ShareButton(sessionConfig, details, null, event);
                listingAdapter.addShareButton(1, View.VISIBLE, button);
            }
        }
        // Applies every button added above in a single refresh.
        listingAdapter.refreshButtons();
    }


    /**
     * Releases each controller that is set. The fields keep their references afterwards, so
     * bindActions clears them itself after calling this.
     */
    public void release()
    {
        if (metadataDisposable != null)
            metadataDisposable.release();
        if (logoDisposable != null)
            logoDisposable.release();
        if (adDisposable != null)
            adDisposable.release();
        if (seasonDisposable != null)
            seasonDisposable.release();
        if (recordingDisposable != null)
            recordingDisposable.release();
    }
}
