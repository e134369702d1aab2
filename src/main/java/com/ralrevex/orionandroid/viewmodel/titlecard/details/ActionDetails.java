/*
 * Immutable bundle of the facts about a listing, station and media item that title-card actions
 * are decided from. builder() sets neutral defaults, fromCursor fills most fields from one joined
 * database row, and the caller finishes the returned Builder. Recording, DVR and ChromeCast fields
 * are left at their defaults or set by the caller before build().
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.google.auto.value.AutoValue;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.IActionDetails;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;

@AutoValue
public abstract class ActionDetails implements IActionDetails {

    /**
     * A single shared instance built only from the builder defaults: times of -1, every flag
     * false, recording state UNDEFINED and an empty ChromeCast model.
     */
    private static final ActionDetails emptyModel = ActionDetails.builder().build();

    public static Builder builder() {
        // Fields not set here, such as blackouts, listing id, the DVR fields and the recording
        // ids, keep whatever state the Builder starts with until a caller or fromCursor sets them.
        return new AutoValue_ActionDetails.Builder()
                .setStartTime(-1)
                .setEndTime(-1)
                .setDayPassExpired(false)
                .setPelveZoChannel(false)
                .setReplayAvailable(false)
                .setDrateRenDisabledOnMobileClient(false)
                .setReplayEnabledOnMobileClient(false)
                .setAdult(false)
                .setStationStartoverEntitled(false)
                .setStationReplayEntitled(false)
                .setRecordingStatus(RecordingState.UNDEFINED.getStringKey())
                .setMediaType(MediaType.OTHER)
                .setThirdPartyChannel(false)
                .setVodType(VodType.NULL)
                .setChromeCastSupports(ChromeCastSupports.builder().build())
                .setStationStartOverAvailability(-1)
                .setRecordingRestrictionModel(new RecordingRestrictionModel(false, false, null))
                .setRentContentAvailable(false);
    }

    public static ActionDetails getEmptyModel() {
        // Returns the same instance on every call, so callers can compare against it by reference.
        return emptyModel;
    }

    /**
     * Returns a Builder rather than an ActionDetails, so callers can add fields that the row lacks
     * before calling build().
     */
    public static Builder fromCursor(CursorModel cursor) {
        Mappings mappings = HorizonConfig.getInstance().getMappings();
        // While the config mappings are missing or the app map is empty, setThirdPartyChannel
        // below is forced to false whatever the row says.
        boolean everyThingNotYetReady = mappings == null || mappings.getAppMap().isEmpty();
        boolean isRestricted = CursorUtils.getBoolean("RESTRICTED", cursor);
        boolean isLocalRestricted = CursorUtils.getBoolean("CHANNEL_BASED_AUTHORIZATION", cursor);
        RecordingResolution resolution = RecordingResolution.parseString(CursorUtils.getString("RESOLUTION", cursor));
        // A column index of -1 means the query did not select this column. That case and a SQL
        // NULL both give null, which is how "unknown" is kept apart from false. Example: a cursor
        // without the column yields null, and a stored 0 yields false.
        int IDX_REPLAY_ENABLED_ON_MOBILE_CLIENT = cursor.getColumnIndex("REPLAY_ENABLED_ON_MOBILE_CLIENT");
        return ActionDetails.builder()
                .setBlackouts(CursorUtils.getString("BLACKOUTS", cursor))
                .setListingId(CursorUtils.getString("LISTING_ID_AS_STRING", cursor))
                .setListingCridId(CursorUtils.getString("LISTING_CRID_IMI_ID", cursor))
                .setStationServiceId(CursorUtils.getString("STATION_SERVICE_ID", cursor))
                .setMediaItemId(CursorUtils.getString("MEDIAITEM_ID_AS_STRING", cursor))
                .setRootId(CursorUtils.getString("ROOT_ID", cursor))
                .setVideoStream(CursorUtils.getString("VIDEO_STREAM", cursor))
                .setLiveVideoStream(CursorUtils.getString("LIVE_VIDEO_STREAM", cursor))
                .setMediaType(MediaType.fromValue(CursorUtils.getString("MEDIA_TYPE", cursor)))
                .setReplayAvailable(CursorUtils.getBoolean("REPLAY_TV_AVAILABLE", cursor))
                .setReplayEnabledOnMobileClient(IDX_REPLAY_ENABLED_ON_MOBILE_CLIENT == -1 || cursor.isNull(IDX_REPLAY_ENABLED_ON_MOBILE_CLIENT) ? null : cursor.getBoolean(IDX_REPLAY_ENABLED_ON_MOBILE_CLIENT))
                .setDrateRenDisabledOnMobileClient(CursorUtils.getBoolean("REPLAY_TV_DISABLED_ON_MOBILE_CLIENT", cursor))
                .setStartTime(CursorUtils.getLong("START_TIME", cursor, Long.MIN_VALUE))
                .setAdult(CursorUtils.getBoolean("IS_ADULT", cursor))
                .setEndTime(CursorUtils.getLong("END_TIME", cursor, Long.MIN_VALUE))
                .setStationStartoverEntitled(cursor.getAsBoolean("startoverEntitled"))
                .setStationReplayEntitled(cursor.getAsBoolean("STATION_REPLAY_TV_ENTITLED"))
                .setPelveZoChannel(cursor.getAsBoolean("STATION_IS_PPV_PACKAGES_AVAILABLE"))
                .setStationStartOverAvailability(CursorUtils.getLong("STATION_STARTOVER_AVAILABILITY", cursor, -1))
                .setThirdPartyChannel(!everyThingNotYetReady &&
                        CursorUtils.getBoolean("station_isStreamedViaExternalApp", cursor) &&
                        CursorUtils.getString("CHANNEL_EXTERNAL_APP_NAME", cursor) != null &&
                        CursorUtils.getString("CHANNEL_EXTERNAL_APP_STREAM_URL", cursor) != null)
                .setVodType(VodType.fromValue(cursor.getString("CURRENT_VOD_TYPE")))
                .setRecordingRestrictionModel(new RecordingRestrictionModel(isLocalRestricted, isRestricted, resolution))
                .setRentContentAvailable(cursor.getSafeInt("TVOD_PRODUCT_COUNT") > 0);
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract ActionDetails build();

        public abstract Builder setBlackouts(String blackouts);

        public abstract Builder setListingId(String listingId);

        public abstract Builder setListingCridId(String listingCridId);

        public abstract Builder setStationServiceId(String stationServiceId);

        public abstract Builder setMediaItemId(String mediaItemId);

        public abstract Builder setRootId(String rootId);

        public abstract Builder setVideoStream(String videoStream);

        public abstract Builder setLiveVideoStream(String liveVideoStream);

        public abstract Builder setMediaType(MediaType mediaType);

        public abstract Builder setReplayAvailable(boolean replayAvailable);

        /**
         * The only setter that takes a boxed Boolean, so null can be stored to mean "not known".
         */
        public abstract Builder setReplayEnabledOnMobileClient(Boolean replayEnabledOnMobileClient);

        public abstract Builder setDrateRenDisabledOnMobileClient(boolean drateRenDisabledOnMobileClient);

        public abstract Builder setStartTime(long startTime);

        public abstract Builder setEndTime(long endTime);

        public abstract Builder setDayPassExpired(boolean dayPassExpired);

        public abstract Builder setAdult(boolean adult);

        public abstract Builder setStationStartoverEntitled(boolean startoverEntitled);

        public abstract Builder setStationReplayEntitled(boolean drateRenEntitled);

        public abstract Builder setPelveZoChannel(boolean isPelveZoChannel);

        public abstract Builder setRecordingStatus(String recordingStatus);

        public abstract Builder setDvrSource(String dvrSource);

        public abstract Builder setDvrType(String dvrType);

        public abstract Builder setNdvrRecordingId(String ndvrRecordingId);

        public abstract Builder setLdvrRecordingId(String ldvrRecordingId);

        public abstract Builder setStationStartOverAvailability(long startoverAvailability);

        public abstract Builder setThirdPartyChannel(boolean isThirdPartyChannel);

        public abstract Builder setVodType(VodType vodType);

        public abstract Builder setChromeCastSupports(IChromeCastSupports chromeCastSupports);

        public abstract Builder setRecordingRestrictionModel(RecordingRestrictionModel recordingRestrictionModel);

        public abstract Builder setRentContentAvailable(boolean isRentContentAvailable);
    }
}
