/*
 * Static helpers shared across the app: they build share URLs, turn server responses, cursors and
 * models into bookmarks, item descriptions, start positions and copied view models, and decide
 * whether recommendation features may be shown. The URL builders share one path: buildUrlTemplate
 * gives a base ending in "/%s", a first String.format puts in the route pattern, a second one
 * fills the ids, and escapeTilde finishes the result. The recommendation checks build on each
 * other: isRecommendationsAllowed calls isRecommendationsEligible, which calls
 * isRecommendationsEnabled and isAllowedForProfile. Several helpers read the global SessionState
 * singleton, so they need a session with a subscription already loaded.
 */
package app.errors.text;

import app.watchlist.WatchedState;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.watchtv.DisplayConfig;
import app.watchtv.StreamModel;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.model.est.EstModel;
import com.ralrevex.orionandroid.model.est.PriceDescription;
import com.ralrevex.orionandroid.model.player.StartPositionModel;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import com.ralrevex.orionandroid.model.rent.RentProgramType;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataIndexHolder;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;
import com.ralrevex.orionandroid.xcore.gson.websession.OptInSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.RecommendationsOptInParam;

import app.playback3.PlaybackItem;

import app.model.media.ViewProgressResponse;

import app.dialog.FullScreenModalDialog;

import app.query.util.StringUtils;

import app.util.text.StringHelper;

import bookmark2.BookmarkUtils;

import app.dialog4.CheckBoxInfo;
import app.dialog4.DialogContent;
import app.dialog4.DialogPayload;

import app.format.DateFormatter;

import app.format.DateTimeFormatting;

import app.companion.player.CompanionPlayerParams;

import app.permission.PermissionChecker;
import login.LoginResult;
import app.fragment.AppUtilsKt;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import bookmarkmodel.BookmarkRef;
import app.player.position.PlaybackProgressCalculator;
import itemrepository.ItemService;
import app.editorial.EditorialItem;
import app.channel.cursor.ColumnIndexes;
import app.alerts.Notification2;
import app.data.repository.ContentRepository;
import app.task.CancellableTask;
import app.rent.model.RentProgram;
import app.outcome.Outcome;
import app.outcomes.Outcomes;
import app.mostrelevant.MostRelevantEpisodeShowResponseModel;
import app.playback4.ProgressSource;
import app.cq.CqLoadListener;
import app.cq.CqSubscriber;
import app.cq.remote.CqDataSource;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import auth.credentials.CredentialsStorage;
import app.fragment.ops.HostActivity;
import ui.dialog.DialogController;
import app.settings.SettingsStore;
import app.compat.ContextExecutors;
import app.playback.BatteryOptimizationToggleListener;
import app.playback.SettingToggleListener;
import util2.DateUtils;
import app.license.error.CastError;
import app.license.error.ErrorPhase;
import app.titledetail.EntitlementSource;
import favorites.FavoriteChannelItem;
import app.listing2.ActionDetails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import app.session5.AccountCapabilities;
import app.session5.SessionState;

import app.kotlin.internal.Intrinsics;

/**
 * Holds no state; every member is static and works only on its arguments and the global session.
 */
public final class AppUtils {
    /**
     * Needs preview availability and a blocked permission state, plus either adult content or the
     * opt-in flag worked out below.
     */
    public static boolean isRecommendationsEnabled(AccountCapabilities accountCapabilities, PermissionChecker permissionChecker, SessionState sessionState) {
        LoginResult subscription = sessionState.getSubscription();
        // The starting value is download possibility, and it stands only while isRalriTecActive is
        // true; otherwise the profile opt-in settings decide it.
        boolean allowed = sessionState.isDownloadPossible();
        if (!sessionState.isRalriTecActive()) {
            ProfileSettings profileSettings = subscription.profileSettings;
            // Null profile settings, or a false starting value, make the result false; profile
            // settings never turn a false starting value into true.
            if (profileSettings != null && allowed) {
                OptInSettings optInSettings = profileSettings.getOptInSettings();
                if (optInSettings == null) {
                    allowed = false;
                } else {
                    RecommendationsOptInParam recommendations = optInSettings.getRecommendations();
                    // The opt-in counts only if a recommendations entry exists, its status is
                    // non-empty and it is not marked as needing no opt-in.
                    if (recommendations != null && StringUtils.hasLength(recommendations.getStatus()) && !recommendations.isNoOptInRequired()) {
                        allowed = true;
                    } else {
                        allowed = false;
                    }
                }
            } else {
                allowed = false;
            }
        }
        return accountCapabilities.isPreviewAvailable() && permissionChecker.isBlocked() && (permissionChecker.isAdultContent() || allowed);
    }

    public static final StreamModel defaultPlayerConfig() {
        return new StreamModel(null, false, true, false, null, null, null, 123);
    }

    /**
     * Maps an integer type code to an ItemDescription with exactly one sub-description filled,
     * placed at the constructor position for its kind. Codes 1 and 3 both give a listing, and 5
     * and 6 both give a recording.
     */
    public static final ItemDescription createItemDescription(int itemDescriptionType, String itemId) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        switch (itemDescriptionType) {
            case 0:
                return new ItemDescription(new StationDescription(itemId));
            case 1:
            case 3:
                return new ItemDescription(null, new ListingDescription(itemId));
            case 4:
                return new ItemDescription(null, null, new MediaItemDescription(itemId));
            case 5:
                return new ItemDescription(null, null, null, null, new RecordingDescription(itemId));
            case 6:
                // Code 6 passes the id as the second recording argument with an empty first one,
                // while code 5 passes it as the only argument.
                return new ItemDescription(null, null, null, null, new RecordingDescription("", itemId));
            // Any code not listed, for example 2 or 7, is treated like 4 and gives a media item.
            default:
                return new ItemDescription(null, null, new MediaItemDescription(itemId));
        }
    }

    public static String buildUrlTemplate(String base) {
        if (StringUtils.isEmptyValue(base)) {
            return "%s";
        }
        if (StringUtils.equalsNullSafe(String.valueOf(base.charAt(base.length() - 1)), "/")) {
            return StringHelper.concatStrings(base, "%s");
        }
        return StringHelper.concatThree(base, "/", "%s");
    }

    /**
     * True only for the "NL" country with a status of either "optedIn" or "optedOut", so any
     * recorded choice counts, not only opting in.
     */
    public static boolean isNlOptedIn() {
        String optInStatus = SessionState.getInstance().getSubscription().getOptInStatus();
        return AppUtilsKt.isCountry("NL") && ("optedIn".equals(optInStatus) || "optedOut".equals(optInStatus));
    }

    /**
     * Falls back to the station-only URL when any of the three listing ids is missing, so a
     * station id alone still gives a working link.
     */
    public static String buildWatchUrl(String stationId, String programId, String eventId, String base) {
        if (TextUtils.isEmpty(stationId) || TextUtils.isEmpty(programId) || TextUtils.isEmpty(eventId)) {
            return buildStationLocationUrl(stationId, base);
        }
        return buildWatchTvUrl(stationId, programId, eventId, base);
    }

    /**
     * The flag z picks which media item id is handed to BookmarkUtils.pickIdSource: the item's own
     * id when true, its media item id when false. A missing media item description passes null,
     * which leaves pickIdSource to choose between the listing id and the nDVR recording id.
     */
    public static final Bookmark createBookmarkFromDownload(PlaybackItem playbackItem, boolean z) {
        Intrinsics.checkNotNullParameter(playbackItem, "<this>");
        String str = null;
        if (z) {
            MediaItemDescription mediaItemDescription = playbackItem.mediaItemDescription;
            if (mediaItemDescription != null) {
                str = mediaItemDescription.getId();
            }
        } else {
            MediaItemDescription mediaItemDescription2 = playbackItem.mediaItemDescription;
            if (mediaItemDescription2 != null) {
                str = mediaItemDescription2.getMediaItemId();
            }
        }
        BookmarkRef bookmarkRef = BookmarkUtils.pickIdSource(str, playbackItem.listingId, playbackItem.ndvrRecordingId);
        // Only the picked id and position come from the reference; the rest are zero, false or
        // null, and the last argument is passed as 126.
        return new Bookmark(bookmarkRef.bookmarkId, 0L, 0L, false, 0L, false, null, bookmarkRef.position, 126);
    }

    /**
     * Returns null for a null response. Otherwise it converts seconds to milliseconds, so 90 s
     * becomes 90000 ms and a null field becomes 0.
     */
    public static final Bookmark createBookmarkFromWatchState(ViewProgressResponse viewProgressResponse, String itemId, int i) {
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        if (viewProgressResponse == null) {
            return null;
        }
        Integer positionInSeconds = viewProgressResponse.getPositionInSeconds();
        long intValue = (positionInSeconds == null ? 0 : positionInSeconds.intValue()) * 1000L;
        Integer durationInSeconds = viewProgressResponse.getDurationInSeconds();
        long intValue2 = (durationInSeconds == null ? 0 : durationInSeconds.intValue()) * 1000L;
        // Either the enum's state string or the literal camel-case name is accepted as a match, so
        // both spellings mark the item partially or fully watched.
        boolean z = Intrinsics.areEqual(WatchedState.PARTIALLY_WATCHED.getState(), viewProgressResponse.getViewState())
                || Intrinsics.areEqual("partiallyWatched", viewProgressResponse.getViewState());
        boolean z2 = Intrinsics.areEqual(WatchedState.FULLY_WATCHED.getState(), viewProgressResponse.getViewState())
                || Intrinsics.areEqual("fullyWatched", viewProgressResponse.getViewState());
        return new Bookmark(itemId, 0L, intValue, z, intValue2, z2, "unknown", i);
    }

    /**
     * Looks up each listing column once, so rows can later be read by index. Android's
     * Cursor.getColumnIndex returns -1 for a column the cursor lacks, and that -1 is stored as is.
     */
    public static final DisplayConfig getListingColumnIndexes(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        int columnIndex = cursor.getColumnIndex("LISTING_ID");
        int columnIndex2 = cursor.getColumnIndex("start_time");
        int columnIndex3 = cursor.getColumnIndex("end_time");
        int columnIndex4 = cursor.getColumnIndex("start_time_as_string");
        int columnIndex5 = cursor.getColumnIndex("end_time_as_string");
        int columnIndex6 = cursor.getColumnIndex("title");
        int columnIndex7 = cursor.getColumnIndex("ADULT_STATE");
        int columnIndex8 = cursor.getColumnIndex("is_replay_tv_available");
        int columnIndex9 = cursor.getColumnIndex("recordingState");
        int columnIndex10 = cursor.getColumnIndex("replaySource");
        int columnIndex11 = cursor.getColumnIndex("drateRenStartOffset");
        int columnIndex12 = cursor.getColumnIndex("drateRenEndOffset");
        return new DisplayConfig(columnIndex, columnIndex2, columnIndex3, columnIndex4, columnIndex5, columnIndex6, columnIndex7, columnIndex8, columnIndex9, columnIndex10, columnIndex11, columnIndex12);
    }

    /**
     * Bit 0 of the mask i2 resets i to 0. The item id is always the empty string, and a null
     * response still returns null.
     */
    public static Bookmark createDefaultBookmark(ViewProgressResponse viewProgressResponse, int i, int i2) {
        String str;
        if ((i2 & 1) != 0) {
            i = 0;
        }
        str = "";
        return createBookmarkFromWatchState(viewProgressResponse, str, i);
    }

    /**
     * Codes 0, 1, 3, 4, 5 and 6 map to playback types; 2 and any other value give null, so callers
     * must handle a null type.
     */
    public static final CompanionPlayerParams.CompanionPlaybackType toPlaybackType(int i) {
        switch (i) {
            case 0:
                return CompanionPlayerParams.CompanionPlaybackType.LIVE;
            case 1:
                return CompanionPlayerParams.CompanionPlaybackType.REPLAY;
            case 2:
            default:
                return null;
            case 3:
                return CompanionPlayerParams.CompanionPlaybackType.STARTOVER;
            case 4:
                return CompanionPlayerParams.CompanionPlaybackType.VOD;
            case 5:
                return CompanionPlayerParams.CompanionPlaybackType.NDVR;
            case 6:
                return CompanionPlayerParams.CompanionPlaybackType.LDVR;
        }
    }

    /**
     * Any missing id returns the fixed portal address instead of a partial link. The location
     * comes from the current session subscription.
     */
    public static String buildWatchTvUrl(String stationId, String programId, String eventId, String base) {
        if (TextUtils.isEmpty(stationId) || TextUtils.isEmpty(programId) || TextUtils.isEmpty(eventId)) {
            return "https://www.streamportal.example";
        }
        String location = SessionState.getInstance().getSubscription().location;
        return escapeTilde(String.format(String.format(buildUrlTemplate(base), "watchtv/station/%s/program/%s/listing/%s/location/%s"), stationId, programId, eventId, location));
    }

    /**
     * Builds a dotted log name, e.g. phase "load", category "net", code 500 and message "x" give
     * "Player.load.net.500.x". A code of 0 and an empty message each drop their segment, giving
     * "Player.load.net".
     */
    public static String buildPlayerLogName(CastError castError, ErrorPhase errorPhase) {
        String concat;
        Intrinsics.checkNotNullParameter(castError, "this");
        Intrinsics.checkNotNullParameter(errorPhase, "scenario");
        if (castError.getErrorCode() == 0) {
            concat = "";
        } else {
            concat = Intrinsics.stringPlus(".", Integer.valueOf(castError.getErrorCode()));
        }
        String str = "";
        if (castError.getMessage().length() > 0) {
            str = Intrinsics.stringPlus(".", castError.getMessage());
        }
        return StringHelper.newBuilder("Player.").append(errorPhase.getValue()).append('.').append(castError.getCategory().getValue()).append(concat).append(str).toString();
    }

    /**
     * The description comes from toPriceDescription, so its null fields are already empty strings.
     * The other three fields are taken straight from the entitlement getters and may be null; the
     * first and last model arguments are null.
     */
    public static final EstModel toEstModel(EntitlementSource entitlementSource) {
        Intrinsics.checkNotNullParameter(entitlementSource, "<this>");
        PriceDescription description = toPriceDescription(entitlementSource);
        String sku = entitlementSource.getVideoUrl();
        String providerName = entitlementSource.getVideoHost();
        String priceId = entitlementSource.getCurrency();
        return new EstModel(null, description, priceId, providerName, sku, null);
    }

    /**
     * Each of the three price fields falls back to "" when its getter returns null, so the
     * PriceDescription never gets a null string.
     */
    public static final PriceDescription toPriceDescription(EntitlementSource entitlementSource) {
        Intrinsics.checkNotNullParameter(entitlementSource, "<this>");
        String price = entitlementSource.getMinPrice();
        String str = "";
        if (price == null) {
            price = str;
        }
        String currency = entitlementSource.getPriceToDisplay();
        if (currency != null) {
            str = currency;
        }
        String priceId = entitlementSource.getCurrency();
        if (priceId == null) {
            priceId = "";
        }
        return new PriceDescription(price, str, priceId);
    }

    /**
     * Copies every field and puts z in the sixth constructor position. The not-null checks throw
     * if any of the four string fields is null.
     */
    public static final FavoriteChannelItem copyWithStatus(FavoriteChannelItem favoriteChannelItem, boolean z) {
        Intrinsics.checkNotNullParameter(favoriteChannelItem, "<this>");
        String str = favoriteChannelItem.id;
        String str2 = favoriteChannelItem.stationServiceId;
        String str3 = favoriteChannelItem.channelLogo;
        String str4 = favoriteChannelItem.title;
        boolean z2 = favoriteChannelItem.isEntitled;
        boolean z3 = favoriteChannelItem.isOutOfHomeEnabled;
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "stationServiceId");
        Intrinsics.checkNotNullParameter(str3, "channelLogo");
        Intrinsics.checkNotNullParameter(str4, "title");
        return new FavoriteChannelItem(str, str2, str3, str4, z2, z, z3);
    }

    /**
     * Copies the details, taking the recording id, CPE id, state, restriction model and source
     * from the summary and setting the recording kind to "single". The trailing integers tell the
     * copy method which arguments to take from the original.
     */
    public static final ActionDetails applyNdvrSummary(ActionDetails actionDetails, NdvrRecordingSummary dvrRecordingSummary) {
        Intrinsics.checkNotNullParameter(actionDetails, "<this>");
        Intrinsics.checkNotNullParameter(dvrRecordingSummary, "dvrRecordingSummary");
        String cpeId = dvrRecordingSummary.getCpeId();
        String recordingState = dvrRecordingSummary.getRecordingState();
        String source = dvrRecordingSummary.getSource();
        RecordingRestrictionModel recordingRestrictionModel = dvrRecordingSummary.getRecordingRestrictionModel();
        return ActionDetails.copy(actionDetails, null, null, null, null, dvrRecordingSummary.getRecordingId(), null, null, null, null, null, null, cpeId, recordingState, null, false, null, null, null, recordingRestrictionModel, null, null, false, null, false, false, false, false, false, null, 0L, 0L, null, false, false, false, null, source, "single", null, null, -268305, 207);
    }

    /**
     * Copies the details with only the replay availability data replaced; every other field is
     * kept from the original through the copy method's mask arguments.
     */
    public static final ActionDetails applyReplayAvailability(ActionDetails actionDetails, ReplayAvailabilityData replayAvailabilityData) {
        Intrinsics.checkNotNullParameter(actionDetails, "<this>");
        Intrinsics.checkNotNullParameter(replayAvailabilityData, "replayAvailabilityData");
        return ActionDetails.copy(actionDetails, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, replayAvailabilityData, false, null, false, false, false, false, false, null, 0L, 0L, null, false, false, false, null, null, null, null, null, -1048577, 255);
    }

    /**
     * Reads the body as UTF-8 line by line and joins the lines with no separator, so line breaks
     * are dropped. Throws IOException on read failure.
     */
    public static String readResponseBody(Response response) throws IOException {
        StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = response.body().byteStream();
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (Throwable th) {
            StringHelper.closeQuietly(inputStream, inputStreamReader, bufferedReader);
            throw th;
        }
        CommonExtensionsKt.closeQuietly(inputStream);
        CommonExtensionsKt.closeQuietly(inputStreamReader);
        CommonExtensionsKt.closeQuietly(bufferedReader);
        return sb.toString();
    }

    /**
     * Throws only when both the parent series id and the series id are empty; either one being
     * present is enough.
     */
    public static void validateSeriesIds(IGarriNixSearchResultModel iGarriNixSearchResultModel) {
        if (StringUtils.isEmptyValue(iGarriNixSearchResultModel.getParentSeriesId()) && StringUtils.isEmptyValue(iGarriNixSearchResultModel.getSeriesId())) {
            throw new IllegalStateException("SeriesId or ParentSeriesId should be not empty for series item");
        }
    }

    /**
     * Throws IllegalStateException with str2 as its message when str is null or empty.
     */
    public static void checkNotEmpty(String str, String str2) {
        if (StringUtils.isEmptyValue(str)) {
            throw new IllegalStateException(str2);
        }
    }

    /**
     * Copies the editorial item, replacing its completed flag with the bookmark's and its progress
     * with a percentage that PlaybackProgressCalculator works out from the bookmark and the item's
     * duration.
     */
    public static final EditorialItem applyBookmark(EditorialItem editorialItem, Bookmark bookmark) {
        Intrinsics.checkNotNullParameter(editorialItem, "<this>");
        Intrinsics.checkNotNullParameter(bookmark, "bookmark");
        boolean z = bookmark.isCompleted;
        int i = new PlaybackProgressCalculator().calculateProgressPercent(bookmark, editorialItem.duration, 0L);
        String str = editorialItem.realId;
        String str2 = editorialItem.groupType;
        String str3 = editorialItem.imagePortrait;
        boolean z2 = editorialItem.isAdult;
        String str4 = editorialItem.title;
        String str5 = editorialItem.episodePoster;
        boolean z3 = editorialItem.isSeries;
        boolean z4 = editorialItem.isSingle;
        int i2 = editorialItem.episodeCount;
        long j = editorialItem.duration;
        boolean z5 = editorialItem.isGoPlayable;
        Intrinsics.checkNotNullParameter(str, "realId");
        Intrinsics.checkNotNullParameter(str2, "groupType");
        Intrinsics.checkNotNullParameter(str3, "imagePortrait");
        Intrinsics.checkNotNullParameter(str4, "title");
        Intrinsics.checkNotNullParameter(str5, "episodePoster");
        return new EditorialItem(str, str2, str3, z2, str4, str5, z3, z4, i2, j, z, z5, i);
    }

    /**
     * Used by buildWatchUrl when listing ids are missing; an empty station id returns the fixed
     * portal address.
     */
    public static String buildStationLocationUrl(String stationId, String base) {
        if (TextUtils.isEmpty(stationId)) {
            return "https://www.streamportal.example";
        }
        String location = SessionState.getInstance().getSubscription().location;
        return escapeTilde(String.format(String.format(buildUrlTemplate(base), "watchtv/station/%s/location/%s"), stationId, location));
    }

    /**
     * Both ids are required; otherwise the fixed portal address is returned.
     */
    public static String buildOnDemandItemUrl(String groupId, String itemId, String base) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(itemId)) {
            return "https://www.streamportal.example";
        }
        return escapeTilde(String.format(String.format(buildUrlTemplate(base), "ondemand/group/%s/item/%s"), groupId, itemId));
    }

    /**
     * Same as the listing lookup: each station column index is resolved once, and absent columns
     * are stored as -1.
     */
    public static final ColumnIndexes getChannelColumnIndexes(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        return new ColumnIndexes(cursor.getColumnIndex("STATION_ID"), cursor.getColumnIndex("STATION_STREAMING_URL"), cursor.getColumnIndex("CHANNEL_TITLE"), cursor.getColumnIndex("CHANNEL_LOGO"), cursor.getColumnIndex("IS_VISIBLE_CHANNEL"), cursor.getColumnIndex("IS_ENTITLED"), cursor.getColumnIndex("IS_DAY_PASS_ENABLED"), cursor.getColumnIndex("DAY_PASS_EXPIRATION_TIME"), cursor.getColumnIndex("IS_ADULT"), cursor.getColumnIndex("IS_VOD_ADULT"));
    }

    /**
     * Maintenance notices show their end time through the maintenance template, and any other type
     * gets the generic outage text. A non-empty notification message is added on a new line.
     */
    public static String getOutageMessage(Context context, Notification2 notification2, DateTimeFormatting dateTimeFormatting) {
        String string;
        String type = notification2.getType();
        if (!StringUtils.isEmptyValue(type) && StringUtils.equalsNullSafe(type, "maintenance")) {
            long endTime = notification2.getEndTime();
            DateFormatter dateFormatter = dateTimeFormatting.dateTimeFormatCache;
            // The date formatter is created on first use when the cached one is null.
            if (dateFormatter == null) {
                dateFormatter = dateTimeFormatting.initDateTimeFormat();
            }
            string = context.getString(R.string.MAINTENANCE_TEXT_TEMPLATE, dateFormatter.format(endTime));
        } else {
            string = context.getString(R.string.OUTAGE_TEXT_TEMPLATE);
        }
        String message = notification2.getMessage();
        return StringUtils.hasLength(message) ? StringHelper.concatThree(string, "\n", message) : string;
    }

    /**
     * Bit 1 of the mask i resets str to "". The repository is called with the list and a null
     * second argument.
     */
    public static CancellableTask loadFeedItems(ContentRepository contentRepository, List list, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            str = "";
        }
        return contentRepository.getFeedItems(list, null);
    }

    /**
     * Upper-cases the stored type and looks it up with valueOf. A null type gives UNKNOWN, and a
     * name with no matching constant makes valueOf throw; that error is wrapped as a failure and
     * also becomes UNKNOWN.
     */
    public static final RentProgramType toRentProgramType(RentProgram rentProgram) {
        Intrinsics.checkNotNullParameter(rentProgram, "<this>");
        Object obj;
        try {
            String programType = rentProgram.getProgramType();
            if (programType == null) {
                obj = null;
            } else {
                String upperCase = programType.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase()");
                obj = RentProgramType.valueOf(upperCase);
            }
            if (obj == null) {
                obj = RentProgramType.UNKNOWN;
            }
        } catch (Throwable th) {
            obj = Outcomes.createFailure(th);
        }
        if (Outcome.exceptionOrNull(obj) != null) {
            obj = RentProgramType.UNKNOWN;
        }
        return (RentProgramType) obj;
    }

    /**
     * Resolves the replay-related column indexes once for reading cursor rows; absent columns are
     * stored as -1.
     */
    public static final ReplayAvailabilityDataIndexHolder getReplayColumnIndexes(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        int columnIndex = cursor.getColumnIndex("LISTING_REPLAY_TV_AVAILABLE");
        int columnIndex2 = cursor.getColumnIndex("STATION_REPLAY_TV_ENTITLED");
        int columnIndex3 = cursor.getColumnIndex("STATION_REPLAY_AVAILABILITY");
        int columnIndex4 = cursor.getColumnIndex("STATION_STARTOVER_AVAILABILITY");
        int columnIndex5 = cursor.getColumnIndex("STATION_REPLAY_TV_VOSDAL_AVAILABILITY");
        return new ReplayAvailabilityDataIndexHolder(columnIndex, columnIndex2, columnIndex3, columnIndex4, columnIndex5, cursor.getColumnIndex("REPLAY_SOURCE"), cursor.getColumnIndex("LISTING_REPLAY_TV_VOD_START_OFFSET"), cursor.getColumnIndex("LISTING_REPLAY_TV_VOD_END_OFFSET"));
    }

    /**
     * When z2 is set and i is not 2, playback starts at zero if z is false, or if j2 equals j3 and
     * j3 is not among the allowed prepadding values. After that, i == 1 uses the bookmark, i == 2
     * uses (j, j3), and any other value starts at 0.
     */
    public static final StartPositionModel createStartPosition(Bookmark bookmark, int i, long j, long j2, long j3, boolean z, List<Long> possiblePrepaddingValues, boolean z2, long j4) {
        Intrinsics.checkNotNullParameter(possiblePrepaddingValues, "possiblePrepaddingValues");
        if (z2 && i != 2) {
            if (!z) {
                return new StartPositionModel(0L, 0L);
            }
            if (j2 == j3 && !possiblePrepaddingValues.contains(Long.valueOf(j3))) {
                return new StartPositionModel(0L, 0L);
            }
        }
        if (i == 1) {
            return new PlaybackProgressCalculator().createStartPosition(bookmark, j3, null);
        }
        if (i == 2) {
            return new StartPositionModel(j, j3);
        }
        // j4 caps the second value only when both are positive: j3 = 5000 and j4 = 3000 give 3000,
        // while j4 = 0 or j3 = 2000 leave j3 unchanged.
        return new StartPositionModel(0L, j4 > 0L && j3 > 0L && j3 > j4 ? j4 : j3);
    }

    /**
     * Subtracts i whole hours from the roundToMinute result; i = 2 removes 7,200,000 ms.
     */
    public static Long subtractHoursFromTime(long j, int i) {
        return Long.valueOf(roundToMinute(j).longValue() - TimeUnit.HOURS.toMillis((long) i));
    }

    /**
     * Passes 60 and the time to DateUtils.ceilToMinutes and boxes the result.
     */
    public static Long roundToMinute(long j) {
        return Long.valueOf(DateUtils.ceilToMinutes(60, j));
    }

    public static Long addHoursToTime(long j, int i) {
        return Long.valueOf(roundToMinute(j).longValue() + TimeUnit.HOURS.toMillis((long) i));
    }

    /**
     * With both ids it gives the item URL, with only a group id it gives the group URL, and
     * without a group id it gives the fixed portal address.
     */
    public static String buildOnDemandGroupUrl(String groupId, String itemId, String base) {
        String str;
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(itemId)) {
            if (TextUtils.isEmpty(groupId)) {
                str = "https://www.streamportal.example";
            } else {
                str = escapeTilde(String.format(String.format(buildUrlTemplate(base), "ondemand/group/%s"), groupId));
            }
        } else {
            str = buildOnDemandItemUrl(groupId, itemId, base);
        }
        return str;
    }

    /**
     * Asks with str2 and type 1 when replay is available and str2 is non-empty; otherwise with str
     * and type 0 when str is non-empty. With neither it returns null.
     */
    public static final Bookmark getBookmarkForReplay(ItemService bookmarksModelFactory, ReplayIcon replayIcon, String str, String str2) {
        Object bookmark;
        Intrinsics.checkNotNullParameter(bookmarksModelFactory, "bookmarksModelFactory");
        Intrinsics.checkNotNullParameter(replayIcon, "replayIcon");
        try {
            BookmarkRequestBundle bookmarkRequestBundle = replayIcon.isReplayAvailable() && !(str2 == null || str2.length() == 0) ? new BookmarkRequestBundle(str2, 1) : (str == null || str.length() == 0) ? null : new BookmarkRequestBundle(str, 0);
            if (bookmarkRequestBundle == null) {
                bookmark = null;
            } else {
                bookmark = bookmarksModelFactory.fetchItemByFilter(bookmarkRequestBundle).execute();
            }
        } catch (Throwable th) {
            // A thrown fetch is wrapped as a failure and turned into a null result, so callers
            // never see the exception.
            bookmark = Outcomes.createFailure(th);
        }
        if (!(bookmark instanceof Outcome.Failure)) {
            return (Bookmark) bookmark;
        }
        return null;
    }

    /**
     * True only when session content, its JCR content, and a recommendation representation of
     * exactly "alternative" are all present.
     */
    public static boolean isRecommendationAlternative() {
        CQ5 content = SessionState.getInstance().getContent();
        boolean z = false;
        if (content != null) {
            JcrContent jcrContent = content.getJcrContent();
            if (jcrContent != null && StringUtils.equalsNullSafe(jcrContent.getRecommendationSettingsRepresentation(), "alternative")) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Needs both a purchased session and the recommendation title card feature switch.
     */
    public static boolean isRecommendationCardsEnabled() {
        return SessionState.getInstance().isPurchased() && FeatureSwitcher.isRecommendationTitleCardEnabled();
    }

    /**
     * Needs showPageAvailable to be exactly TRUE and hasInteracted exactly FALSE; a null model or
     * null Boolean gives false.
     */
    public static final boolean isWatchProgressValid(MostRelevantEpisodeShowResponseModel mostRelevantEpisodeShowResponseModel) {
        if (mostRelevantEpisodeShowResponseModel == null) {
            return false;
        }
        if (Intrinsics.areEqual(mostRelevantEpisodeShowResponseModel.getShowPageAvailable(), Boolean.TRUE) && Intrinsics.areEqual(mostRelevantEpisodeShowResponseModel.getHasInteracted(), Boolean.FALSE)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the default for empty input or anything Integer.parseInt rejects: "12" gives 12,
     * while "x" or "99999999999" (out of int range) give Default.
     */
    public static int parseIntOrDefault(String input, int Default) {
        int ret = Default;
        if (!StringUtils.isEmptyValue(input)) {
            try {
                ret = Integer.parseInt(input);
            } catch (Exception ignored) {}
        }
        return ret;
    }

    /**
     * Adds premium permission and a paused progress source to the global recommendation card
     * switch.
     */
    public static boolean canShowRecommendationsCard(ProgressSource progressSource, PermissionChecker permissionChecker) {
        return isRecommendationCardsEnabled() && permissionChecker.isPremium() && progressSource.isPaused();
    }

    /**
     * The subscriber is attached before restart so it is already listening when the task runs.
     */
    public static void loadCqContent(CqLoadListener cqLoadListener, CqDataSource cqDataSource, CQ5Store cq5Store, ConfigProvider configProvider) {
        CancellableTask<CQ5> cqContent = cqDataSource.getCq5();
        cqContent.subscribe(new CqSubscriber(cqContent, cqLoadListener, cqDataSource, cq5Store, configProvider));
        cqContent.restart();
    }

    /**
     * Replaces each "~" with its percent-encoded form, so "a~b" becomes "a%7Eb".
     */
    public static String escapeTilde(String str) {
        return str.replace("~", "%7E");
    }

    /**
     * Reads the value stored under the fingerprint PIN key of the given credentials storage.
     */
    public static String getPinValue(CredentialsStorage input) {
        return input.readString("com.ralrevex.orionandroid.fingerprint.PIN");
    }

    /**
     * Rounds up to a multiple of 10^i through double math: j = 1234 and i = 2 give ceil(12.34) ×
     * 100 = 1300. Negative values move toward zero, so -1234 gives -1200, and i = 0 returns j.
     */
    public static long roundUpToPrecision(long j, int i) {
        double pow = Math.pow(10.0d, (double) i);
        return (long) ((Math.ceil(((double) j) / pow) * pow));
    }

    /**
     * In PIN-setting mode the two flags pick a bottom line, a top line, both, or no background.
     * Otherwise a white background clears it and lastLine adds a bottom line. If neither applies,
     * the existing background is left as it was.
     */
    public static void setDividerBackground(ViewGroup viewGroup, boolean settingPin, boolean lastLine, boolean Default, boolean whiteBackground) {
        if (settingPin) {
            if (lastLine && Default) {
                viewGroup.setBackgroundResource(R.drawable.bg_bottom_and_top_line);
            } else if (lastLine) {
                viewGroup.setBackgroundResource(R.drawable.bg_bottom_line);
            } else if (Default) {
                viewGroup.setBackgroundResource(R.drawable.bg_top_line);
            } else {
                viewGroup.setBackgroundResource(0);
            }
        } else if (whiteBackground) {
            viewGroup.setBackgroundResource(0);
        } else if (lastLine) {
            viewGroup.setBackgroundResource(R.drawable.bg_bottom_line);
        }
    }

    @SuppressLint({"NewApi"})
    public static void requestBatteryOptimizationWhitelist(HostActivity hActivity, DialogController dialogController, SettingsStore settingsStore) {
        // Does nothing while the battery optimization feature switch is off.
        if (!FeatureSwitcher.isBatteryOptimizationEnabled()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Goes on only when isAutoSubtitleEnabled is false and the exemption permission is not
            // denied; -1 is Android's permission-denied value.
            if (!settingsStore.isAutoSubtitleEnabled() && ContextExecutors.checkPermission(hActivity, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS") != -1) {
                String packageName = hActivity.getPackageName();
                PowerManager powerManager = AppUtilsKt.getPowerManager(hActivity);
                // A null PowerManager counts as not exempt, so the dialog is still offered.
                if (!(powerManager != null && powerManager.isIgnoringBatteryOptimizations(packageName))) {
                    FullScreenModalDialog newInstance = FullScreenModalDialog.newInstance(new DialogPayload(new DialogContent("", hActivity.getString(R.string.BATTERY_OPTIMIZATION_WHITELIST_MESSAGE), hActivity.getString(R.string.GO_STR), hActivity.getString(R.string.BUTTON_CANCEL), null, "BATTERY_OPTIMIZATION_WHITELIST_DIALOG"), "", new CheckBoxInfo(hActivity.getString(R.string.DO_NOT_SHOW_THIS_AGAIN), false)), 0);
                    // The back arrow listener takes the battery optimization settings action and
                    // the close listener toggles the stored setting. Showing by tag keeps a second
                    // copy from appearing.
                    newInstance.backArrowVisibilityListener = new BatteryOptimizationToggleListener(settingsStore, hActivity);
                    newInstance.closeVisibilityListener = new SettingToggleListener(settingsStore);
                    dialogController.showIfNotShown("BATTERY_OPTIMIZATION_WHITELIST_DIALOG", hActivity.getHostFragmentManager(), newInstance);
                }
            }
        } else {
            // Retry on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Calls itself again on the main thread, where the check above takes the
                    // dialog branch.
                    AppUtils.requestBatteryOptimizationWhitelist(hActivity, dialogController, settingsStore);
                }
            });
        }
    }

    /**
     * Widest of the checks: eligibility, or an NL account with any recorded opt-in choice.
     */
    public static boolean isRecommendationsAllowed(AccountCapabilities accountCapabilities, PermissionChecker permissionChecker, SessionState sessionState) {
        return isRecommendationsEligible(accountCapabilities, permissionChecker, sessionState) || isNlOptedIn();
    }

    /**
     * Same preview and blocked conditions as isRecommendationsEnabled, but the final flag comes
     * from the subscription's own isAllowed, given the download possibility.
     */
    public static boolean isAllowedForProfile(AccountCapabilities accountCapabilities, PermissionChecker permissionChecker) {
        SessionState sharedSession = SessionState.getInstance();
        LoginResult subscription = sharedSession.getSubscription();
        return accountCapabilities.isPreviewAvailable() && permissionChecker.isBlocked() && subscription.isAllowed(sharedSession.isDownloadPossible());
    }

    /**
     * Either the opt-in route or the profile route makes the user eligible.
     */
    public static boolean isRecommendationsEligible(AccountCapabilities accountCapabilities, PermissionChecker permissionChecker, SessionState sessionState) {
        return isRecommendationsEnabled(accountCapabilities, permissionChecker, sessionState) || isAllowedForProfile(accountCapabilities, permissionChecker);
    }
}
