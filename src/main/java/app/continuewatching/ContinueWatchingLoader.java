/*
 * Builds the continue-watching row as a list of landscape tiles, one per bookmark row from the
 * view-state bookmark store. The loader watches that store's URI, and a change there or a profile
 * change or removal triggers a new run. onUriChanged sends the result of execute() to subscribers,
 * and profile events hand the loader to an ExecuteTask on the cached pool. executeChecked reads
 * the bookmark rows, loads the saved-items model once, and then takes each row through the same
 * steps: progress, secondary text, primary title, status icons, artwork, click action, tracking
 * data and interaction state. The constructor resolves the date formatter, default title and
 * expiry formatter immediately, so those injected services must be resolvable when the loader is
 * created.
 */
package app.continuewatching;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

import app.tile.TileTrackingParams;
import app.tile.Tile;
import app.tile.Tile.LandscapeTile;
import app.tile.TileClickParams;
import app.tile.TileClickParams.TileClickAction;
import app.tile.TileDetailsParams;
import app.tile.TileIcon;
import app.tile.TileInteractionState;
import app.tile.TileTextLine;
import app.tile.TileTextLines;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.format.DateTimeFormatting;
import app.format.PriceFormatter;

import app.profiles.EmptyProfileListener;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;

import app.offline3.DurationFormatter;

import app.listing2.ChannelAppNameQuery;
import app.listing2.StationTitleQuery;

import app.async.BookmarkObservable;
import app.async.ExecuteTask;

import app.task.Scheduler;

import app.actions2.ActionMapper;
import app.actions2.ActionMapper.ActionItem.IconAction;
import app.actions2.ActionMapper.ActionItem.TextAction;
import app.actions2.ActionMapper.ActionItem.TextAction.ContrastTextAction;
import app.actions2.ActionMapper.ActionItem.TextAction.PrimaryTextAction;
import app.actions2.ActionMapper.ActionItem.TextAction.SecondaryTextAction;

import functional.Lazy;
import kotlin.Pair;

import app.details.viewmodel.BroadcastTimeRange;

import app.session5.AccountCapabilities;

import app.model.mappings.MappingsHolder;

import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;

import app.query.util.StringUtils;

import app.util.text.StringHelper;

import app.theme2.CursorUtils;

import app.player.position.PlaybackProgressCalculator;

import app.bookmarks.model.Bookmark;

import app.saved.SavedContentSource;

import app.activity.ActivityAccess;

import apptypes.AppTypeResolver;

import cursor.mapping.ExternalAppBase;

import availability.AvailabilityFormatter;

import app.format.DateFormatter;

import di.inject.DependencyResolver;

import imageurl.ImageUrlBuilder;

import time.ClockService;

import text.StringFormatter;

import app.replaylabel.ReplayTimeLabel;

/**
 * Extends BookmarkObservable. The URIs it watches come from getUris and its profile listener from
 * getBookmark.
 */
public class ContinueWatchingLoader extends BookmarkObservable {
    /**
     * The listener reacts to a profile change and to a profile removal in the same way: it queues
     * an ExecuteTask for this loader on the cached pool, so the work runs off the thread that
     * delivers the profile event.
     */
    public final ProfileManager.ProfileListener changeListener;
    public final Lazy<AccountCapabilities> featureToggles;
    public final Lazy<StringFormatter> tileTitleBuilder;
    public final Lazy<ConfigProvider> settingsProvider;
    public final Lazy<ImageUrlBuilder> artworkRepository;
    public final Lazy<SavedContentSource> savedItemsLoader;
    public final Lazy<StringCatalog> appConfig;
    /**
     * Used only for ongoing recordings, where it turns the start and end times into a slot label.
     * The second element of the returned pair is the text shown.
     */
    public final BroadcastTimeRange recordingWindowResolver;
    public final Lazy<ClockService> timeProvider;
    public final Lazy<DateTimeFormatting> currencyProvider;
    public final Lazy<AppTypeResolver> appLinkProvider;
    public final Lazy<MappingsHolder> accountProvider;
    public final Lazy<ActivityAccess> linkSettingsProvider;

    /**
     * Formats the start time of a recording that is not ongoing.
     */
    public final DateFormatter dateFormatter;

    /**
     * Formats the time left until a saved item's expiration date, using the minute, hour and day
     * strings and plural ids from the catalog durations.
     */
    public final DurationFormatter expiryFormatter;
    /**
     * Fallback primary text for a row that has no usable name, show name, season name or channel
     * name.
     */
    public final String defaultTitle;
    
    /**
     * Passed as the factory argument to ActionMapper.buildBar and ActionMapper.createItem.
     */
    public final ActionMapper tileFactory;

    /**
     * Order matters here: currencyProvider, appConfig and timeProvider must be assigned before the
     * getValue calls at the end, because those calls resolve the three lazies during construction.
     */
    public ContinueWatchingLoader() {
        changeListener = new EmptyProfileListener() {
            @Override
            public void onProfileChanged(final TeltaRel2 profile) {
                Scheduler.Executors2.cachedPool.execute(new ExecuteTask(ContinueWatchingLoader.this));
            }

            @Override
            public void onProfileRemoved(final TeltaRel2 profile) {
                Scheduler.Executors2.cachedPool.execute(new ExecuteTask(ContinueWatchingLoader.this));
            }
        };
        featureToggles = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
        tileTitleBuilder = DependencyResolver.inject(StringFormatter.class, null, null, 6);
        settingsProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
        artworkRepository = DependencyResolver.inject(ImageUrlBuilder.class, null, null, 6);
        savedItemsLoader = DependencyResolver.inject(SavedContentSource.class, null, null, 6);
        appConfig = DependencyResolver.inject(StringCatalog.class, null, null, 6);
        recordingWindowResolver = new BroadcastTimeRange(1, 0, false);
        timeProvider = DependencyResolver.inject(ClockService.class, null, null, 6);
        currencyProvider = DependencyResolver.inject(DateTimeFormatting.class, null, null, 6);
        appLinkProvider = DependencyResolver.inject(AppTypeResolver.class, null, null, 6);
        accountProvider = DependencyResolver.inject(MappingsHolder.class, null, null, 6);
        linkSettingsProvider = DependencyResolver.inject(ActivityAccess.class, null, null, 6);

        // Reading the date format now means later runs reuse one formatter instead of asking
        // DateTimeFormatting for it on every row.
        dateFormatter = currencyProvider.getValue().getDateTimeFormat();
        defaultTitle = appConfig.getValue().getContinueWatchingTitleNotAvailable();
        tileFactory = new ActionMapper();
       
        StringCatalog.CatalogDurations durations = appConfig.getValue().getDurations();
        // Needs the resources from CursorUtils.getContext(), so that context must already be set
        // when the loader is constructed.
        expiryFormatter = new DurationFormatter(timeProvider.getValue(), CursorUtils.getContext().getResources(), durations.getMinutesLeftStringId(), durations.getHoursLeftStringId(), durations.getDaysLeftStringId(), durations.getMinutesPluralId(), durations.getHoursPluralId(), durations.getDaysPluralId());
    }

    @Override
    public List<Uri> getUris() {
        // Only the view-state bookmark URI is watched, so changes to any other table do not
        // trigger a reload.
        return Collections.singletonList(VPViewStateBookmark.Companion.getURI());
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        // A failed run is logged and dropped, and subscribers receive nothing for that change.
        try {
            // The tile list is sent to subscribers only after the whole run succeeds. An exception
            // thrown by any single row ends the run.
            sendResultToSubscribers(execute());
        } catch (Exception e) {
            Log.e("ContinueWatchingLoader", "Continue watching load failed", e);
        }
    }

    @Override
    public ProfileManager.ProfileListener getBookmark() {
        return changeListener;
    }
    
    /**
     * Returns "" when channelId is empty or when the station query throws. Otherwise it returns
     * the query result cast to String. It is used for the recording title fallback and for the
     * external-app replay click action.
     */
    public final String resolveChannelName(String channelId) {
    	String channelName = "";
       if (StringUtils.hasLength(channelId)) {
            try {
            	channelName = (String) (new StationTitleQuery(channelId)).execute();
			} catch (Exception e) {
			}
       }
       return channelName;
	}

	public final int getContentTypeCode(String type) {
	    // Only "vod" maps to the on-demand flag. Every other type, including replay and both
	    // recording types, gets the linear-horizontal flag.
	    return "vod".equals(type)?settingsProvider.getValue().getFlags().getOnDemand():settingsProvider.getValue().getFlags().getLinearHorizontal();
	}

	@SuppressWarnings("fallthrough")
    @Override
    public Object executeChecked() throws Exception {
        final List<Tile> result;
        // When there are no rows (null or empty), the run returns an empty list without loading
        // the saved model.
        ContentValues[] videos = (new CastSession()).getBookmarks();

        if (videos == null || videos.length == 0) {
            result = Collections.emptyList();
        } else {
            Iterable<? extends ISavedModel.ISavedItem> items;
            ISavedModel model;
            try {
                // If loading the saved model fails, the run continues as if there were no saved
                // items: every row still produces a tile, but no row gets saved-item expiry text.
                model = savedItemsLoader.getValue().getSavedModel().execute();
            } catch (Exception e) {
                model = null;
            }

            if (model != null) {
                items = model.getItems();
            } else {
                items = Collections.emptyList();
            }

            result = new ArrayList<>();

            // Each row with a known recording type produces exactly one tile, in row order.
            for (ContentValues video : videos) {
                String type = CommonExtensionsKt.getStringOrEmpty(video, "CONTENT_TYPE");
                RecordingType recordingType = RecordingType.Companion.fromValue(type);
                // Rows whose CONTENT_TYPE does not resolve to a known recording type are skipped
                // entirely and produce no tile.
                if (recordingType == RecordingType.UNKNOWN) {
                    continue;
                }
                String viewState = CommonExtensionsKt.getStringOrEmpty(video, "VIEW_STATE");
                String itemId = CommonExtensionsKt.getStringOrEmpty(video, "ID");
                // BOOKMARK and DURATION are both scaled by 1000 so that position and duration
                // share one unit. For example, a BOOKMARK of 90 becomes 90000.
                long position = CommonExtensionsKt.getLongOrZero(video, "BOOKMARK") * 1000;
                boolean partiallyWatched = "partiallyWatched".equals(viewState);
                boolean fullyWatched = false;
                long duration = CommonExtensionsKt.getLongOrZero(video, "DURATION") * 1000;
                if ("fullyWatched".equals(viewState)) {
                    fullyWatched = true;
                }
                // The view state sets at most one flag: "partiallyWatched" sets partiallyWatched,
                // "fullyWatched" sets fullyWatched, and any other value leaves both false.
                Bookmark bookmark = new Bookmark("", 0, position, partiallyWatched, duration, fullyWatched, "unknown", -1);

                PlaybackProgressCalculator calc = new PlaybackProgressCalculator();
                // Uses the same scaled duration as the bookmark. A completed bookmark overrides
                // this result with 100 further down.
                int progress = calc.calculateProgressPercent(bookmark, CommonExtensionsKt.getLongOrZero(video, "DURATION") * 1000, 0L);
                
                ISavedModel.ISavedItem iSavedItem = null;
                // Only VOD, replay and network-recording rows are matched against saved items.
                // Local recordings never get a saved item and always take the per-type text
                // branch.
                if (recordingType == RecordingType.VOD || recordingType == RecordingType.REPLAY || recordingType == RecordingType.NETWORK_RECORDING) {
                    for (ISavedModel.ISavedItem item : items) {
                        if (item == null) {
                            continue;
                        }
                        // The row ID is compared with a different saved-item id for each type: the
                        // media item id for VOD, the listing id for replay and the nDVR recording
                        // id for a network recording. The first match wins, and null items are
                        // skipped.
                        String savedId = recordingType == RecordingType.VOD ? item.getMediaItemId()
                                : recordingType == RecordingType.REPLAY ? item.getListingId() : item.getNdvrRecordingId();
                        if (itemId.equals(savedId)) {
                            iSavedItem = item;
                            break;
                        }
                    }
                }

                // This flag decides whether the non-streamable line is added and whether VOD and
                // non-external replay rows can get the Play click action.
                boolean isGoPlayable = SharedSQLKt.isGoPlayable(video, "isGoPlayable");
                boolean goPlayableViaExternalApp = CommonExtensionsKt.getBooleanOrDefault(video, "IS_GO_PLAYABLE_VIA_EXTERNAL_APP", false);

                String contentType = CommonExtensionsKt.getStringOrEmpty(video, "CONTENT_TYPE");
                // A missing ENTITLEMENT_STATE counts as "Entitled", so rows without that column
                // are treated as entitled everywhere below.
                String entitlementState = CommonExtensionsKt.getStringOrDefault(video, "ENTITLEMENT_STATE", "Entitled");
                TextAction action = null;

                String text = "";
                // The per-type branch runs when there is no saved item or when its expiration is
                // at or before the last sync time. For example, an expiration of 1000 with a last
                // sync of 1200 takes the switch. A content type with no case here leaves text
                // empty and action null.
                if (iSavedItem == null || iSavedItem.getExpirationDate() <= timeProvider.getValue().getLastSyncTime()) {
                    switch (contentType) {
                    case "replay":
                        long startTime = CommonExtensionsKt.getLongOrZero(video, "START_TIME");
                        long endTime = CommonExtensionsKt.getLongOrZero(video, "END_TIME");
                        // The replay label variant passed to format depends on whether the current
                        // time falls inside the broadcast's start and end times.
                        boolean isWithin = timeProvider.getValue().isWithin(startTime, endTime);
                        ReplayTimeLabel replayLabel = new ReplayTimeLabel(appConfig.getValue(), currencyProvider.getValue());
                        if (isWithin) {
                            text = replayLabel.format(4, startTime, endTime);
                        } else {
                            text = replayLabel.format(0, startTime, endTime);
                        }
                        action = new SecondaryTextAction(text, "");
                        break;
                    case "local-recording":
                    case "network-recording":
                        String recordingStateValue = CommonExtensionsKt.getStringOrEmpty(video, "RECORDING_STATE");
                        long recordingStart = CommonExtensionsKt.getLongOrZero(video, "START_TIME");
                        // An ongoing recording shows its time slot, or "" when the resolver
                        // returns null. Any other recording state shows the formatted start time.
                        if (RecordingState.resolveBy(recordingStateValue) == RecordingState.ONGOING) {
                            long recordingEnd = CommonExtensionsKt.getLongOrZero(video, "END_TIME");
                            Pair<Integer, String> slot = recordingWindowResolver.format(recordingStart, recordingEnd);
                            text = slot == null ? "" : slot.getSecond();
                        } else {
                            text = dateFormatter.format(recordingStart);
                        }
                        action = new SecondaryTextAction(text, "");
                        break;
                    case "vod":
                        String priceValue = CommonExtensionsKt.getStringOrEmpty(video, "PRICE");
                        String currency = CommonExtensionsKt.getStringOrEmpty(video, "CURRENCY");
                        long entitlementEnd = CommonExtensionsKt.getLongOrDefault(video, "ENTITLEMENT_END", Long.MIN_VALUE);
                        // VOD rows take the first matching case in priority order: a price for a
                        // not-entitled row that has both PRICE and CURRENCY; then a
                        // contrast-styled countdown for an entitled row with a positive
                        // ENTITLEMENT_END (a missing value defaults to Long.MIN_VALUE and fails
                        // this test); then episode information when SEASON_ID is set. If none
                        // matches, action stays null.
                        if (entitlementState.equals("NotEntitled") && StringUtils.hasLength(priceValue) && StringUtils.hasLength(currency)) {
                            // A PRICE value that is not numeric throws NumberFormatException here.
                            // That exception ends the whole run, and onUriChanged logs it.
                            double price = Double.parseDouble(priceValue);
                            if (price % 1 == 0) {
                                price = Math.floor(price);
                            }
                            text = new PriceFormatter().formatPrice(price, currency);
                            action = new SecondaryTextAction(text, "");
                        } else if ("Entitled".equals(entitlementState) && entitlementEnd > 0) {
                            text = new AvailabilityFormatter().formatTimeUntilExpiry(entitlementEnd);
                            action = new ContrastTextAction(text, "");
                        } else if (StringUtils.hasLength(CommonExtensionsKt.getStringOrEmpty(video, "SEASON_ID"))) {
                            int seasonNumber = CommonExtensionsKt.getIntOrZero(video, "SEASON_NUMBER");
                            int episodeNumber = CommonExtensionsKt.getIntOrZero(video, "EPISODE_NUMBER");
                            String seasonLabel = appConfig.getValue().getEpisodeSeasonShort();
                            String episodeLabel = appConfig.getValue().getEpisodeShort();
                            // This local variable shadows the settingsProvider field and holds a
                            // different ConfigProvider type, which supplies the episode-number
                            // threshold.
                            Lazy<app.cq5.ConfigProvider> settingsProvider = DependencyResolver.inject(app.cq5.ConfigProvider.class, null, null, 6);
                            Integer episodeLimit = settingsProvider.getValue().getEpisodeNumberThreshold();

                            // An episode number of 0 or below, or one above the threshold, gives
                            // empty text. A null threshold means there is no upper limit. For
                            // example, season 2 episode 5 gives the season label + "2, " + the
                            // episode label + "5".
                            if (episodeNumber <= 0 || (episodeLimit != null && episodeNumber > episodeLimit)) {
                                text = "";
                            } else if (seasonNumber == 0) {
                                if (StringUtils.hasLength(episodeLabel)) {
                                    text = StringHelper.concatLong(episodeLabel, episodeNumber);
                                } else {
                                    // Without an episode label, only the number and a period are
                                    // shown. For example, episode 5 gives "5. ".
                                    text = episodeNumber + ". ";
                                }
                            } else {
                                text = seasonLabel + seasonNumber + ", " + episodeLabel + episodeNumber;
                            }
                            action = new SecondaryTextAction(text, "");
                        }
                        break;
                    }
                } else {
                    // A saved item that has not expired yet shows the time until its expiration.
                    text = expiryFormatter.format(iSavedItem.getExpirationDate());
                    action = new SecondaryTextAction(text, "");
                }

                // True only for a VOD row that ended with no secondary action and has no
                // RENTAL_PERIOD. The flag is passed to the primary text action.
                Boolean vodWithoutDetails = recordingType == RecordingType.VOD && action == null && CommonExtensionsKt.getStringOrNull(video, "RENTAL_PERIOD") == null;

                String title = defaultTitle;
                boolean kind = CommonExtensionsKt.getStringOrEmpty(video, "CONTENT_TYPE").equals("local-recording") || CommonExtensionsKt.getStringOrEmpty(video, "CONTENT_TYPE").equals("network-recording");
                boolean hasSeason = StringUtils.hasLength(CommonExtensionsKt.getStringOrEmpty(video, "SHOW_ID"));
                String name = CommonExtensionsKt.getStringOrEmpty(video, "NAME");
                String seasonName = CommonExtensionsKt.getStringOrEmpty(video, "SEASON_NAME");
                String showName = CommonExtensionsKt.getStringOrEmpty(video, "SHOW_NAME");
                String channelId = CommonExtensionsKt.getStringOrEmpty(video, "CHANNEL_ID");
                // Only recordings look up a channel name. For every other type it stays "" and can
                // never be chosen below.
                String channelName = kind ? resolveChannelName(channelId) : "";
                // With SHOW_ID set, the order is: show name; then the channel name for a
                // recording; then the season name for a non-recording; otherwise the default
                // title. Example: a network recording with SHOW_ID, no SHOW_NAME and channel "X"
                // gets "X".
                if (hasSeason) {
                    if (StringUtils.hasLength(showName)) {
                        channelName = showName;
                    } else if (!(kind && StringUtils.hasLength(channelName))) {
                        channelName = kind || !StringUtils.hasLength(seasonName) ? title : seasonName;
                    }
                } else {
                    // Without SHOW_ID, the order is: NAME; then a recording's channel name;
                    // otherwise the default title.
                    channelName = StringUtils.hasLength(name) ? name : kind && StringUtils.hasLength(channelName) ? channelName : title;
                }

                PrimaryTextAction primaryAction = new PrimaryTextAction(channelName, vodWithoutDetails, "");
                
                String contentTypeNew = CommonExtensionsKt.getStringOrDefault(video, "CONTENT_TYPE", "");
                
                StringCatalog.CatalogText config = appConfig.getValue().getIconLabels();
                IconsModel iconsModel;
                switch (contentTypeNew) {
                    case "local-recording":
                    case "network-recording":
                        // Icons depend on the ordinal of the resolved RecordingState, so
                        // reordering that enum's constants would change which icons appear.
                        int stateOrdinal = RecordingState.resolveBy(CommonExtensionsKt.getStringOrEmpty(video, "RECORDING_STATE")).ordinal();
                        IconAction firstIcon;
                        IconAction secondIcon = null;
                        // Ordinals 0 to 3 map to planned, ongoing, recorded and partially
                        // recorded. Any other ordinal shows the failed icon. Only the ongoing case
                        // adds a second NOW icon.
                        switch (stateOrdinal) {
                            case 0:
                                firstIcon = new IconAction(TileIcon.TileStatus.PLANNED, config.getPlannedLabel());
                                break;
                            case 1:
                                firstIcon = new IconAction(TileIcon.TileStatus.ONGOING, config.getOngoingLabel());
                                secondIcon = new IconAction(TileIcon.TileStatus.NOW, config.getNowLabel());
                                break;
                            case 2:
                                firstIcon = new IconAction(TileIcon.TileStatus.RECORDED, config.getRecordedLabel());
                                break;
                            case 3:
                                firstIcon = new IconAction(TileIcon.TileStatus.PARTIALLY_RECORDED, config.getPartiallyRecordedLabel());
                                break;
                            default:
                                firstIcon = new IconAction(TileIcon.TileStatus.FAILED, config.getFailedLabel());
                                break;
                        }
                        iconsModel = new IconsModel(firstIcon, secondIcon);
                        break;
                    case "replay":
                        long replayStart = CommonExtensionsKt.getLongOrZero(video, "START_TIME");
                        long replayEnd = CommonExtensionsKt.getLongOrZero(video, "END_TIME");
                        // A replay icon is greyed out when isExpired reports true for its start
                        // time. A NOW icon is added when the current time falls inside its
                        // broadcast window.
                        boolean isExpired = timeProvider.getValue().isExpired(replayStart);
                        boolean isWithin2 = timeProvider.getValue().isWithin(replayStart, replayEnd);
                        iconsModel = new IconsModel(new IconAction(isExpired ? TileIcon.TileStatus.REPLAY_GREYED_OUT : TileIcon.TileStatus.REPLAY_NORMAL, config.getReplayLabel()), null);
                        
                        if (isWithin2) {
                        	iconsModel = new IconsModel(iconsModel.firstIcon, new IconAction(TileIcon.TileStatus.NOW, appConfig.getValue().getIconLabels().getNowLabel()));
                        }
                        break;
                    case "vod":
                    default:
                        // VOD rows and any unmatched content type get no status icons.
                        iconsModel = new IconsModel(null, null);
                        break;
                }
                
                // Combines the primary text, the secondary action and up to two icons into the
                // tile's text lines and icon description. All other slots are left null.
                TileTextLines tileActionData = ActionMapper.buildBar(tileFactory, primaryAction, action, null, null, iconsModel.firstIcon, iconsModel.secondIcon, null, null, null, false, 960);
                
                TileTextLine tileActionPlay = null;
                // The non-streamable label line exists only for rows that are not go-playable.
                // Otherwise it stays null on the tile.
                if (!isGoPlayable) {
                	tileActionPlay = ActionMapper.createItem(tileFactory, new SecondaryTextAction(appConfig.getValue().getMessages().getNonStreamableLabel(), ""), null, false, 6);
                }
                
                LandscapeTile.LandscapeImage tileStub = null;

                // When the account is recordable, the artwork URL is built with the "continueTile"
                // type and then wrapped by the title builder. Otherwise the row's own PICTURE_URL
                // is used as is.
                if (featureToggles.getValue().isRecordable()) {
                    int cardId;
                    String urlResource;
                    String contentTypeTile = CommonExtensionsKt.getStringOrEmpty(video, "CONTENT_TYPE");
                    switch (contentTypeTile) {
                        case "vod":
                            cardId = 1;
                            break;
                        case "replay":
                            cardId = 0;
                            break;
                        case "local-recording":
                            cardId = 3;
                            break;
                        case "network-recording":
                            cardId = 2;
                            break;
                        default:
                            cardId = -1;
                            break;
                    }
                    // cardId only decides which id feeds the artwork URL. Only replay (0) uses
                    // LISTING_ID, and every other type uses ID.
                    urlResource = cardId == 0 ? CommonExtensionsKt.getStringOrDefault(video, "LISTING_ID", "") : CommonExtensionsKt.getStringOrDefault(video, "ID", "");
                    String resource = artworkRepository.getValue().buildUrl(urlResource, "continueTile", null, null, null, null, null, null);
                    String placeholder = tileTitleBuilder.getValue().buildLabel(6, resource);
                    
                    tileStub = new LandscapeTile.LandscapeImage.LandscapeImageIntent(placeholder, getContentTypeCode(contentTypeTile));
                } else {
                	String contentTypeTile = CommonExtensionsKt.getStringOrEmpty(video, "CONTENT_TYPE");
                	
                    tileStub = new LandscapeTile.LandscapeImage.LandscapeImageDefault(CommonExtensionsKt.getStringOrDefault(video, "PICTURE_URL", ""), getContentTypeCode(contentTypeTile));
                }
                
                // A completed bookmark always shows a full progress bar, whatever the calculator
                // returned.
                if (bookmark.isCompleted) {
					progress = 100;
				}

                TileTextLine primaryLine = tileActionData.primary;
                TileTextLine secondaryLine = tileActionData.secondary;

                // When RECORDING_STATE is absent, the default string "Entitled" is what gets
                // resolved into a RecordingState below.
                String clickRecordingState = CommonExtensionsKt.getStringOrDefault(video, "RECORDING_STATE", "Entitled");

                TileClickAction linkTile;
                // Each type chooses between Play and Titlecard differently. A network recording
                // plays when it is entitled and in a playable recording state.
                switch (contentType) {
                    case "network-recording":
                        linkTile = entitlementState.equals("Entitled") && RecordingState.resolveBy(clickRecordingState).isPlayableRecordingState()
                                ? TileClickAction.Play.INSTANCE : new TileClickAction.Titlecard();
                        break;
                    case "local-recording":
                        String resolution = CommonExtensionsKt.getStringOrEmpty(video, "RESOLUTION");
                        RecordingResolution recordingResolution = RecordingResolution.parseString(resolution);
                        boolean restricted = CommonExtensionsKt.getBooleanOrFalse(video, "RESTRICTED");
                        boolean blackedOut = CommonExtensionsKt.getBooleanOrFalse(video, "IS_BLACKED_OUT");
                        // A local recording plays only when all of these hold: it is not
                        // restricted, not blacked out, its resolution parses and is not ultra
                        // quality, it is entitled, and its state is playable. Otherwise the click
                        // opens the title card.
                        linkTile = !restricted && !blackedOut && recordingResolution != null && !recordingResolution.isUltraQuality()
                                && entitlementState.equals("Entitled")
                                && RecordingState.resolveBy(clickRecordingState).isPlayableRecordingState()
                                ? TileClickAction.Play.INSTANCE : new TileClickAction.Titlecard();
                        break;
                    case "replay":
                        // A replay playable through an external app always gets the external
                        // playout action, whatever its entitlement. Its app id comes from the
                        // channel ("" when the channel is empty or the query throws), and its link
                        // is built from the stream URL and that app id.
                        if (goPlayableViaExternalApp) {
                            String externalStreamingAppUrl = CommonExtensionsKt.getStringOrEmpty(video, "EXTERNAL_STREAMING_APP_URL");
                            String appChannelId = CommonExtensionsKt.getStringOrEmpty(video, "CHANNEL_ID");
                            String appId;
                            if (StringUtils.hasLength(appChannelId)) {
                                try {
                                    appId = (String) new ChannelAppNameQuery(appChannelId).execute();
                                } catch (Exception e) {
                                    appId = "";
                                }
                            } else {
                                appId = "";
                            }
                            String channelName2 = resolveChannelName(appChannelId);
                            AppLinkModel appLink = new ExternalAppBase(appLinkProvider.getValue(), accountProvider.getValue(), linkSettingsProvider.getValue()).buildAppLink(externalStreamingAppUrl, appId);
                            linkTile = new TileClickAction.PlayoutViaExternalApp(appId, appLink, channelName2, appChannelId);
                        } else {
                            // A replay without an external app plays only when it is entitled and
                            // go-playable.
                            linkTile = entitlementState.equals("Entitled") && isGoPlayable ? TileClickAction.Play.INSTANCE : new TileClickAction.Titlecard();
                        }
                        break;
                    case "vod":
                    default:
                        linkTile = entitlementState.equals("Entitled") && isGoPlayable ? TileClickAction.Play.INSTANCE : new TileClickAction.Titlecard();
                        break;
                }

                String id = CommonExtensionsKt.getStringOrEmpty(video, "ID");

                TileClickParams linkParams = new TileClickParams(linkTile, null, null, null);

                // The play id is set only for VOD and replay rows, and the recording id only for
                // network recordings. LISTING_ID is always sent as the upcoming id, even when it
                // is empty.
                String playId;
                String assetId = CommonExtensionsKt.getStringOrEmpty(video, "CONTENT_TYPE");
                switch (assetId) {
                    case "vod":
                    case "replay":
                        playId = id;
                        break;
                    default:
                        playId = "";
                        break;
                }

                String assetId2 = CommonExtensionsKt.getStringOrEmpty(video, "CONTENT_TYPE");
                String recordingId;
                switch (assetId2) {
                    case "network-recording":
                        recordingId = id;
                        break;
                    default:
                        recordingId = "";
                        break;
                }
                String upcomingId = CommonExtensionsKt.getStringOrEmpty(video, "LISTING_ID");
                String showName2 = CommonExtensionsKt.getStringOrEmpty(video, "SHOW_NAME");

                TileTrackingParams trackingParams = new TileTrackingParams("", "", playId, recordingId, upcomingId, null, showName2, CommonExtensionsKt.getLongOrZero(video, "START_TIME"), CommonExtensionsKt.getLongOrZero(video, "END_TIME"));

                TileDetailsParams tileDetailsParams = new TileDetailsParams(id, linkParams, trackingParams);

                String contentDesc = tileActionData.iconsDescription;

                TileInteractionState linkTileState;
                // VOD, replay and unmatched types are disabled only when not entitled. Local
                // recordings also require isPlayableRecordingState on the resolved state, while
                // network recordings check RecordingState.isPlayable on the raw state string.
                switch (CommonExtensionsKt.getStringOrEmpty(video, "CONTENT_TYPE")) {
                    case "vod":
                        if (!CommonExtensionsKt.getStringOrDefault(video, "ENTITLEMENT_STATE", "Entitled").equals("Entitled")) {
                            linkTileState = TileInteractionState.DISABLED;
                            break;
                        }
                        linkTileState = TileInteractionState.DEFAULT;
                        break;

                    case "replay":
                        if (!CommonExtensionsKt.getStringOrDefault(video, "ENTITLEMENT_STATE", "Entitled").equals("Entitled")) {
                            linkTileState = TileInteractionState.DISABLED;
                            break;
                        }
                        linkTileState = TileInteractionState.DEFAULT;
                        break;
                    case "local-recording":
                        linkTileState = CommonExtensionsKt.getStringOrDefault(video, "ENTITLEMENT_STATE", "Entitled").equals("Entitled") &&
                                        RecordingState.resolveBy(CommonExtensionsKt.getStringOrDefault(video, "RECORDING_STATE", "Entitled")).isPlayableRecordingState() ?
                                        TileInteractionState.DEFAULT : TileInteractionState.DISABLED;
                        break;
                    case "network-recording":
                        linkTileState = CommonExtensionsKt.getStringOrDefault(video, "ENTITLEMENT_STATE", "Entitled").equals("Entitled") &&
                                RecordingState.isPlayable(CommonExtensionsKt.getStringOrDefault(video, "RECORDING_STATE", "Entitled")) ?
                                TileInteractionState.DEFAULT : TileInteractionState.DISABLED;
                        break;
                    default:
                        linkTileState = CommonExtensionsKt.getStringOrDefault(video, "ENTITLEMENT_STATE", "Entitled").equals("Entitled") ?
                                TileInteractionState.DEFAULT : TileInteractionState.DISABLED;
                        break;
                }

                // The first two string arguments are empty. The progress value is the calculator's
                // result or 100, and the external-app flag is passed through so the tile knows
                // about that playout mode.
                Tile tile = new LandscapeTile("", "", tileStub, progress, primaryLine, secondaryLine, tileActionPlay, null, false, tileDetailsParams, contentDesc, goPlayableViaExternalApp, linkTileState);

                result.add(tile);
            }


        }

        // Returns an immutable empty list when there were no rows. Otherwise it returns the
        // ArrayList built above, which may also be empty when every row was skipped.
        return result;
    }

}
