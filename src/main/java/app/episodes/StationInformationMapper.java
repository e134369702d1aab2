package app.episodes;

import android.database.Cursor;

import app.activity.ActivityAccess;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

import app.util.CommonExtensionsKt;
import apptypes.AppTypeResolver;
import app.model.mappings.MappingsHolder;
import cursor.mapping.ExternalAppBase;

/**
 * Reads one channel row (StationInformationCache.columns) into StationInformation. A station streamed
 * through an external app gets that app's link, built as ExternalAppBase builds it.
 */
public final class StationInformationMapper {
    public final ExternalAppBase externalAppMapper;

    public StationInformationMapper(AppTypeResolver configuration, MappingsHolder sessionProvider, ActivityAccess profile) {
        this.externalAppMapper = new ExternalAppBase(configuration, sessionProvider, profile);
    }

    public StationInformation invoke(Cursor cursor) {
        String stationId = string(cursor, "STATION_ID_FROM_CHANNEL");
        StationDescription station = new StationDescription(stationId, string(cursor, "station_serviceId"), string(cursor, "channel_id"));
        boolean external = flag(cursor, "station_isStreamedViaExternalApp", false);
        AppLinkModel externalApp = external
                ? externalAppMapper.buildAppLink(CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_EXTERNAL_APP_STREAM_URL"), CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_EXTERNAL_APP_NAME"))
                : null;
        PaddingModel padding = new PaddingModel(number(cursor, "station_recordingPadding", 0L), number(cursor, "station_recordingPostPadding", 0L));
        return new StationInformation(station, string(cursor, "station_title"), CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_IMAGE_STREAM"), externalApp,
                flag(cursor, "drateRenEnabled", false), flag(cursor, "startoverEntitled", false), flag(cursor, "drateRenEntitled", false),
                flag(cursor, "visible", true), flag(cursor, "IS_ENTITLED", false), external, flag(cursor, "station_isOutOfHomeEnabled", false),
                number(cursor, "drateRenAvailability", 0L), number(cursor, "startoverAvailability", 0L), padding,
                number(cursor, "drateRenVosdalAvailability", Long.MIN_VALUE), 0);
    }

    private static String string(Cursor cursor, String column) {
        String value = CommonExtensionsKt.getNullableStringByName(cursor, column);
        return value == null ? "" : value;
    }

    private static boolean flag(Cursor cursor, String column, boolean fallback) {
        Boolean value = CommonExtensionsKt.getNullableBooleanByName(cursor, column);
        return value == null ? fallback : value.booleanValue();
    }

    private static long number(Cursor cursor, String column, long fallback) {
        Long value = CommonExtensionsKt.getNullableLongByName(cursor, column);
        return value == null ? fallback : value.longValue();
    }
}
