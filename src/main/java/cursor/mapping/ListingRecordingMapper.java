/*
 * Maps one listing row from a CursorWrapper2 into ActionDetails: recording restrictions, replay
 * and startover entitlements, stream and id strings, times and an external-app model. The
 * external-app part is handed to a new ReplayExternalAppMapper built from this mapper's
 * dependencies, which is why this class holds a replay policy and a clock it never uses directly.
 * Most other values are direct column reads. Only a few are derived: whether the recording is
 * local, the three-state mobile replay flag and an optional media item description.
 */
package cursor.mapping;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;

import kotlin.jvm.functions.Function1;

import app.kotlin.internal.j;

import app.media.model.ThirdPartyModel;

import app.listing2.ActionDetails;

import app.cursor2.CursorWrapper2;

import app.theme2.CursorUtils;

import app.model.mappings.MappingsHolder;

import apptypes.AppTypeResolver;

import app.replay3.ReplayAvailabilityPolicy;

import time.ClockService;

import app.activity.ActivityAccess;

public final class ListingRecordingMapper implements Function1<CursorWrapper2, ActionDetails> {

    public final MappingsHolder mappingHolder;
    public final AppTypeResolver thirdPartyApp;
    public final ReplayAvailabilityPolicy listingReplayRule;
    public final ClockService serverTime;
    public final ActivityAccess deviceType;

    public ListingRecordingMapper(MappingsHolder mappingHolder, AppTypeResolver thirdPartyApp, ReplayAvailabilityPolicy listingReplayRule, ClockService serverTime, ActivityAccess deviceType) {
        j.C(mappingHolder, "mappingHolder");
        j.C(thirdPartyApp, "thirdPartyApp");
        j.C(listingReplayRule, "listingReplayRule");
        j.C(serverTime, "serverTime");
        j.C(deviceType, "deviceType");
        this.mappingHolder = mappingHolder;
        this.thirdPartyApp = thirdPartyApp;
        this.listingReplayRule = listingReplayRule;
        this.serverTime = serverTime;
        this.deviceType = deviceType;
    }

    @Override
    public ActionDetails invoke(CursorWrapper2 cursor) {
        j.C(cursor, "cursor");
        boolean isRestricted = CursorUtils.getBoolean(cursor.getColumnIndex("RESTRICTED"), cursor);
        boolean isBlackedOut = CursorUtils.getBoolean(cursor.getColumnIndex("IS_BLACKED_OUT"), cursor);
        RecordingResolution resolution = RecordingResolution.Companion.parseString(CursorUtils.getString("RESOLUTION", cursor));
        CharSequence cpeId = CursorUtils.getString("CPE_ID", cursor);
        // An empty or missing CPE_ID marks a local recording. Any non-empty value selects the
        // seven-argument restriction model.
        boolean isLocalRecording = cpeId == null || cpeId.length() == 0;
        // In the non-local form, isRestricted is kept and the two trailing flags are a fixed
        // false, false. In the local form, restricted is forced to false and true plus the
        // blackout flag are passed. For example, CPE_ID "" with blackout true gives restricted
        // false and both trailing flags true.
        RecordingRestrictionModel recordingMap = !isLocalRecording ? new RecordingRestrictionModel(isBlackedOut, isRestricted, resolution, false, false, 24, null) : new RecordingRestrictionModel(isBlackedOut, false, resolution, true, isBlackedOut);
        // The index is read through the wrapped cursor, and its null check goes through the
        // wrapper.
        int columnIndex = cursor.cursor.getColumnIndex("REPLAY_ENABLED_ON_MOBILE_CLIENT");
        // Three states: null when the column is absent or SQL NULL, otherwise the stored boolean.
        // This lets ActionDetails tell unknown apart from false.
        Boolean replayEnabledOnMobileClient = columnIndex == -1 || cursor.isNull(columnIndex) ? null : Boolean.valueOf(CursorUtils.getBoolean(columnIndex, cursor));
        MediaType mediaType = MediaType.fromValue(CursorUtils.getString("MEDIA_TYPE", cursor));
        AppTypeResolver thirdPartyApp = this.thirdPartyApp;
        MappingsHolder mappingHolder = this.mappingHolder;
        ReplayAvailabilityPolicy listingReplayRule = this.listingReplayRule;
        ClockService clockService = this.serverTime;
        // A fresh mapper runs on the same cursor for every row. Its null result (no mappings, no
        // external-app flags, or any exception it caught) is stored as it is.
        ThirdPartyModel thirdPartyModel = new ReplayExternalAppMapper(thirdPartyApp, mappingHolder, deviceType, listingReplayRule, clockService).invoke(cursor);
        boolean isGoPlayable = SharedSQLKt.isGoPlayable(cursor);
        String mediaAssetId = CursorUtils.getString("MEDIAITEM_ID_AS_STRING", cursor);
        // An empty or missing asset id yields no description, rather than one with an empty id.
        MediaItemDescription mediaItemDescription = mediaAssetId == null || mediaAssetId.length() == 0 ? null : new MediaItemDescription(mediaAssetId);
        String stationId = CursorUtils.getString("STATION_ID", cursor);
        String listingId = CursorUtils.getString("LISTING_ID_AS_STRING", cursor);
        String stationServiceIdGrid = CursorUtils.getString("STATION_SERVICE_ID", cursor);
        String cridImiId = CursorUtils.getString("LISTING_CRID_IMI_ID", cursor);
        String videoStream = CursorUtils.getString("VIDEO_STREAM", cursor);
        String liveVideoStream = CursorUtils.getString("LIVE_VIDEO_STREAM", cursor);
        String blackoutValues = CursorUtils.getString("BLACKOUTS", cursor);
        VodType vodType = VodType.fromValue(CursorUtils.getString("CURRENT_VOD_TYPE", cursor));
        // A separate disabled flag, unlike replayEnabledOnMobileClient, which may be null.
        boolean isDisable = CursorUtils.getBoolean(cursor.getColumnIndex("REPLAY_TV_DISABLED_ON_MOBILE_CLIENT"), cursor);
        boolean isAdult = CursorUtils.getBoolean(cursor.getColumnIndex("IS_ADULT"), cursor);
        // Holds the STATION_IS_NDVR_BLACKOUT column value, passed unchanged to ActionDetails.
        boolean stationNdvrEnabled = CursorUtils.getBoolean(cursor.getColumnIndex("STATION_IS_NDVR_BLACKOUT"), cursor);
        boolean isStartoverEnabled = CursorUtils.getBoolean(cursor.getColumnIndex("startoverEntitled"), cursor);
        boolean isReplayEnabledByContentQ = CursorUtils.getBoolean(cursor.getColumnIndex("STATION_REPLAY_TV_ENTITLED"), cursor);
        boolean isPremiumContent = CursorUtils.getBoolean(cursor.getColumnIndex("STATION_IS_PPV_PACKAGES_AVAILABLE"), cursor);
        // Long.MIN_VALUE is the default passed for both times. ReplayExternalAppMapper uses 0
        // instead when it reads the same columns.
        long startTime = CursorUtils.getLong("START_TIME", cursor, Long.MIN_VALUE);
        long endTime = CursorUtils.getLong("END_TIME", cursor, Long.MIN_VALUE);
        boolean saveReplayToNdvr = CursorUtils.getBoolean(cursor.getColumnIndex("STATION_SAVE_REPLAY_TO_NDVR"), cursor);
        String mediaGroupId = CursorUtils.getString("MEDIA_GROUP_ID", cursor);
        j.B(vodType, "fromValue(\n                        CursorUtils.getString(TitleCardInfoModelSql.CURRENT_VOD_TYPE, cursor)\n                )");

        // ActionDetails takes every value by position, and many of them are nulls or booleans and
        // strings of the same type. Inserting or moving an argument would shift values silently
        // instead of failing to compile.
        return new ActionDetails(
                null,
                mediaGroupId,
                stationId,
                listingId,
                null,
                stationServiceIdGrid,
                cridImiId,
                videoStream,
                liveVideoStream,
                blackoutValues,
                null,
                null,
                null,
                replayEnabledOnMobileClient,
                stationNdvrEnabled,
                null,
                mediaType,
                null,
                recordingMap,
                vodType,
                null,
                isDisable,
                null,
                isAdult,
                isStartoverEnabled,
                isReplayEnabledByContentQ,
                false,
                isPremiumContent,
                thirdPartyModel,
                startTime,
                endTime,
                null,
                saveReplayToNdvr,
                isGoPlayable,
                false,
                mediaItemDescription,
                null,
                null,
                null,
                null,
                -2074960879,
                244
        );
    }
}
