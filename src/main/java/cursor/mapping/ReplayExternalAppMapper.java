/*
 * Builds the external-app ThirdPartyModel for a listing row, adding time and policy checks for
 * replay to the channel-level logic. After the same mappings and station-flag gates as
 * ExternalAppLinkMapper, it builds a live link from the channel stream URL. Only when both the
 * station and the listing are replayable through the app does it ask ReplayAvailabilityPolicy
 * which replay URL to use. The listing's time window is judged against the clock's last sync time,
 * and any exception during mapping yields null.
 */
package cursor.mapping;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;

import kotlin.jvm.functions.Function1;

import app.kotlin.internal.j;

import app.media.model.ThirdPartyModel;

import app.model.mappings.MappingsHolder;

import apptypes.AppTypeResolver;

import app.replay3.ReplayAvailabilityPolicy;

import time.ClockService;

import app.activity.ActivityAccess;

public final class ReplayExternalAppMapper extends ExternalAppBase implements Function1<Cursor, ThirdPartyModel> {

    public final ReplayAvailabilityPolicy listingReplayRule;
    public final ClockService serverTime;
    /**
     * Same holder as the base class's mappingsHolder, kept under its own name.
     */
    public final MappingsHolder mappingsHolder2;

    public ReplayExternalAppMapper(AppTypeResolver thirdPartyApp, MappingsHolder mappingsHolder, ActivityAccess deviceType, ReplayAvailabilityPolicy listingReplayRule, ClockService serverTime) {
        super(thirdPartyApp, mappingsHolder, deviceType);
        j.C(thirdPartyApp, "thirdPartyApp");
        j.C(mappingsHolder, "mappingsHolder");
        j.C(deviceType, "deviceType");
        j.C(listingReplayRule, "listingReplayRule");
        j.C(serverTime, "serverTime");
        this.mappingsHolder2 = mappingsHolder;
        this.listingReplayRule = listingReplayRule;
        this.serverTime = serverTime;
    }

    @Override
    public ThirdPartyModel invoke(Cursor cursor) {
        j.C(cursor, "cursor");
        try {
            Mappings mappings = mappingsHolder2.mappings;
            if (mappings == null || mappings.getAppMap().isEmpty()) {
                return null;
            }

            Boolean liveFlag = CommonExtensionsKt.getNullableBooleanByName(cursor, "station_isStreamedViaExternalApp");
            boolean isLiveViaExternalApp = liveFlag == null ?
                    false :
                    liveFlag;
            Boolean replayFlag = CommonExtensionsKt.getNullableBooleanByName(cursor, "station_isReplayableViaExternalApp");
            boolean isReplayableExternalApp = replayFlag == null ?
                    false :
                    replayFlag;
            if (!isLiveViaExternalApp && !isReplayableExternalApp) {
                return null;
            }

            String appName = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_EXTERNAL_APP_NAME");
            String desiredString = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_TITLE");
            String stationServiceId = CommonExtensionsKt.getNullableStringByName(cursor, "STATION_SERVICE_ID");
            String stationId = CommonExtensionsKt.getNullableStringByName(cursor, "PROGRAM_ID");
            String stationLogoLink = CommonExtensionsKt.getNullableStringByName(cursor, "STATION_ID");
            Long replayStartTime = CommonExtensionsKt.getNullableLongByName(cursor, "START_TIME");
            // A missing start or end time becomes 0, so the policy always receives numbers rather
            // than nulls.
            long startTime = replayStartTime == null ? 0L : replayStartTime.longValue();
            Long replayEndTime = CommonExtensionsKt.getNullableLongByName(cursor, "END_TIME");
            long endTime = replayEndTime != null ? replayEndTime.longValue() : 0L;
            // The isLive() value of these details also feeds the source check below.
            ListingTimeDetails listingTimeDetails = new ListingTimeDetails(serverTime.getLastSyncTime(), startTime, endTime);
            AppLinkModel buildliveApp = isLiveViaExternalApp ?
                    buildAppLink(CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_EXTERNAL_APP_STREAM_URL"), appName) :
                    null;
            Boolean replayableViaExternalApp = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_REPLAYABLE_VIA_EXTERNAL_APP");
            // Listing-level replay flag, separate from the station flag. This flag, not the
            // station one, is what the model stores.
            boolean isListingReplayable = replayableViaExternalApp != null ? replayableViaExternalApp.booleanValue() : false;
            AppLinkModel buildstartoverApp;
            // Both flags are required, so a replayable station with a non-replayable listing gets
            // a null startover link.
            if (isReplayableExternalApp && isListingReplayable) {
                String replaySource = CommonExtensionsKt.getNullableStringByName(cursor, "REPLAY_SOURCE");
                boolean replayEnabled = listingReplayRule.isReplayEnabledFor(isListingReplayable, listingTimeDetails);
                boolean sourceAllowed = listingReplayRule.isReplaySourceAllowed(isListingReplayable, ReplaySource.Companion.getByValue(replaySource), listingTimeDetails.isLive());
                // If replay is enabled but the source is not allowed, the listing's own stream URL
                // is used. If the source is allowed, the channel startover URL is used whether or
                // not replay is enabled. Otherwise the link is null. For example,
                // replayEnabled=true and sourceAllowed=false pick LISTING_EXTERNAL_APP_STREAM_URL.
                if (replayEnabled && !sourceAllowed) {
                    buildstartoverApp = buildAppLink(CommonExtensionsKt.getNullableStringByName(cursor, "LISTING_EXTERNAL_APP_STREAM_URL"), appName);
                } else if (sourceAllowed) {
                    buildstartoverApp = buildAppLink(CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_EXTERNAL_APP_STARTOVER_URL"), appName);
                } else {
                    buildstartoverApp = null;
                }
            } else {
                buildstartoverApp = null;
            }
            // The last two values come from the PROGRAM_ID and STATION_ID columns, held in
            // stationId and stationLogoLink.
            return new ThirdPartyModel(appName, isLiveViaExternalApp, isListingReplayable, buildliveApp, buildstartoverApp, desiredString, stationServiceId, stationId, stationLogoLink);
        } catch (Throwable error) {
            Throwable failure = ff0.f.V(nc0.a.d0(error));
            if (failure != null) {
                failure.getMessage();
            }
            return null;
        }

    }
}
