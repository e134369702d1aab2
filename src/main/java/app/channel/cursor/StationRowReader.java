/*
 * Reads a station row by column name into a SelsaLiaLoader.ChannelData and appends it to the
 * shared list. Entitlement combines the stored flag with an unexpired day pass. Missing columns
 * get per-column defaults: most flags default to false, but entitlement and visibility default to
 * true.
 */
package app.channel.cursor;

import android.database.Cursor;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

import functional.Unit;

import java.util.ArrayList;
import java.util.Collection;

public final class StationRowReader extends KotlinLambda implements Function0 {
    public final ArrayList stations;
    public final Cursor cursor;
    public final long nowMillis;

    @Override
    public Object invoke() {
        Collection destination = this.stations;
        Cursor cursor = this.cursor;
        long nowMillis = this.nowMillis;
        Boolean isReplayEnabledBoolean = CommonExtensionsKt.getNullableBooleanByName(cursor, "STATION_REPLAY_TV_ENABLED");
        // A missing replay-TV flag counts as disabled.
        boolean isDrateRenEnabled = isReplayEnabledBoolean == null ? false : isReplayEnabledBoolean.booleanValue();
        Boolean isDayPassEnabledBoolean = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_DAY_PASS_ENABLED");
        boolean isDayPassEnabled = isDayPassEnabledBoolean == null ? false : isDayPassEnabledBoolean.booleanValue();
        Long dayPassExpirationNullable = CommonExtensionsKt.getNullableLongByName(cursor, "DAY_PASS_EXPIRATION_TIME");
        // A null expiration becomes Long.MIN_VALUE, so such a day pass never counts as active.
        long dayPassExpiration = dayPassExpirationNullable == null ? Long.MIN_VALUE : dayPassExpirationNullable.longValue();
        String stationId = CommonExtensionsKt.getNullableStringByName(cursor, "STATION_ID");
        String streamingUrl = CommonExtensionsKt.getNullableStringByName(cursor, "STATION_STREAMING_URL");
        Boolean isEntitleBoolean = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_ENTITLED");
        // Unlike the other flags, a missing entitlement column counts as entitled.
        boolean isEntitled = isEntitleBoolean == null ? true : isEntitleBoolean.booleanValue();

        // The pass counts only when enabled and strictly unexpired. With expiration 5000 and now
        // 4000 it is active, but at now 5000 it is not.
        boolean dayPassActive = isDayPassEnabled && dayPassExpiration > nowMillis;

        // A day pass can only add entitlement: a stored true stays true whatever the pass state.
        isEntitled = isEntitled || dayPassActive;

        String channelLogo = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_LOGO");
        String channelTitle = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_TITLE");
        String externalAppName = CommonExtensionsKt.getNullableStringByName(cursor, "EXTERNAL_APP_NAME");
        String externalAppStreamUrl = CommonExtensionsKt.getNullableStringByName(cursor, "EXTERNAL_APP_STREAM_URL");
        Boolean isOutOfHomeBoolean = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_OUT_OF_HOME_ENABLED");
        boolean isOutOfHomeEnabled = isOutOfHomeBoolean == null ? false : isOutOfHomeBoolean.booleanValue();
        Boolean isStreamedViaExternalAppNullable = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_STREAMED_VIA_EXTERNAL_APP");
        boolean isStreamedViaExternalApp = isStreamedViaExternalAppNullable == null ? false : isStreamedViaExternalAppNullable.booleanValue();
        Boolean isVisibleBoolean = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_VISIBLE_CHANNEL");
        // A missing visibility column means the channel is shown.
        boolean isVisibleChannel = isVisibleBoolean == null ? true : isVisibleBoolean.booleanValue();
        String liveImageUrl = CommonExtensionsKt.getNullableStringByName(cursor, "LIVE_IMAGE_URI");

        Long replayAvailabilityNullable = CommonExtensionsKt.getNullableLongByName(cursor, "STATION_REPLAY_AVAILABILITY");
        // Replay and start-over availability default to 0, while VOSDAL availability defaults to
        // Long.MIN_VALUE.
        long replayAvailability = replayAvailabilityNullable == null ? 0 : replayAvailabilityNullable.longValue();
        Long startOverAvailabilityNullable = CommonExtensionsKt.getNullableLongByName(cursor, "STATION_STARTOVER_AVAILABILITY");
        long startOverAvailability = startOverAvailabilityNullable == null ? 0 : startOverAvailabilityNullable.longValue();
        Long vosdalAvailabilityNullable = CommonExtensionsKt.getNullableLongByName(cursor, "STATION_REPLAY_TV_VOSDAL_AVAILABILITY");
        long vosdalAvailability = vosdalAvailabilityNullable == null ? Long.MIN_VALUE : vosdalAvailabilityNullable.longValue();
        SelsaLiaLoader.ChannelAvailabilityData availabilityData;
        availabilityData = new SelsaLiaLoader.ChannelAvailabilityData(replayAvailability, startOverAvailability, vosdalAvailability);
        // The entitlement passed here already includes the day pass; arguments are positional.
        SelsaLiaLoader.ChannelData channel = new SelsaLiaLoader.ChannelData(
                stationId, streamingUrl, isEntitled, isVisibleChannel, isDrateRenEnabled, channelTitle, channelLogo,
                availabilityData, liveImageUrl, isStreamedViaExternalApp, isOutOfHomeEnabled,
                externalAppName, externalAppStreamUrl);
        destination.add(channel);
        return Unit.INSTANCE;
    }

    public StationRowReader(ArrayList stations, Cursor cursor, long nowMillis) {
        super(0);
        this.stations = stations;
        this.cursor = cursor;
        this.nowMillis = nowMillis;
    }
}
