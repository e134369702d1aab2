/*
 * Builds the external-app ThirdPartyModel for a channel row. When the station streams live or
 * replays through an external app, it reads the app name and channel URLs from the cursor and
 * builds a live link and a startover link via ExternalAppBase.buildAppLink. Rows where neither
 * station flag is set, or where no app mappings are loaded, map to null, so callers must treat
 * null as "no external app".
 */
package cursor.mapping;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;

import kotlin.jvm.functions.Function1;

import app.kotlin.internal.j;

import app.media.model.ThirdPartyModel;

import app.model.mappings.MappingsHolder;

import apptypes.AppTypeResolver;

import app.activity.ActivityAccess;

public final class ExternalAppLinkMapper extends ExternalAppBase implements Function1<Cursor, ThirdPartyModel> {

    /**
     * Same holder as the one passed to the base class; both read its mappings at call time.
     */
    public final MappingsHolder mappingHolder;

    public ExternalAppLinkMapper(AppTypeResolver thirdPartyApp,
                                 MappingsHolder mappingHolder,
                                 ActivityAccess deviceType) {
        super(thirdPartyApp, mappingHolder, deviceType);
        j.C(thirdPartyApp, "thirdPartyApp");
        j.C(mappingHolder, "mappingHolder");
        j.C(deviceType, "deviceType");
        this.mappingHolder = mappingHolder;
    }

    @Override
    public ThirdPartyModel invoke(Cursor cursor) {
        j.C(cursor, "cursor");

        Mappings mappings = mappingHolder.mappings;
        // With no app map there is nothing to resolve a store link from, so the whole row is
        // skipped.
        if ((mappings == null || mappings.getAppMap().isEmpty())) {
            return null;
        }

        Boolean isLiveViaExternalApp = CommonExtensionsKt.getNullableBooleanByName(cursor, "station_isStreamedViaExternalApp");
        // A missing or NULL column counts as false, here and for the replay flag below.
        if (isLiveViaExternalApp == null) {
            isLiveViaExternalApp = false;
        }

        Boolean isReplayableExternalApp = CommonExtensionsKt.getNullableBooleanByName(cursor, "station_isReplayableViaExternalApp");
        if (isReplayableExternalApp == null) {
            isReplayableExternalApp = false;
        }
        // For example, live true and replay false give a model with a live link and a null
        // startover link. Both false returns null here.
        if (!isLiveViaExternalApp && !isReplayableExternalApp) {
            return null;
        }

        String appName = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_EXTERNAL_APP_NAME");
        String channelExternalAppStreamUrl = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_EXTERNAL_APP_STREAM_URL");
        String channelExternalAppStartoverUrl = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_EXTERNAL_APP_STARTOVER_URL");
        // Any of these strings may be null; buildAppLink and the model receive them unchanged.
        String channelTitle = CommonExtensionsKt.getNullableStringByName(cursor, "title");
        String stationServiceId = CommonExtensionsKt.getNullableStringByName(cursor, "station_serviceId");
        String stationId = CommonExtensionsKt.getNullableStringByName(cursor, "STATION_ID_FROM_CHANNEL");

        AppLinkModel liveAppLink =
                isLiveViaExternalApp ?
                        buildAppLink(channelExternalAppStreamUrl, appName) :
                        null;
        AppLinkModel startoverAppLink =
                isReplayableExternalApp ?
                        buildAppLink(channelExternalAppStartoverUrl, appName) :
                        null;

        // The replay flag stored here is the station-level one. ReplayExternalAppMapper instead
        // stores a listing-level flag and fills the eighth argument from the PROGRAM_ID column.
        return new ThirdPartyModel(appName, isLiveViaExternalApp, isReplayableExternalApp, liveAppLink, startoverAppLink, channelTitle, stationServiceId, null, stationId);
    }
}
