/*
 * Immutable AutoValue model for a channel that streams through an external app, built from a title
 * card cursor row. fromCursor returns null unless the station flag is set. Otherwise it copies the
 * program, channel, station and app fields, then picks a label and message from the resource
 * provider. The choice follows a type computed from the app name, the stream URL and the
 * HorizonConfig mappings.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import android.database.Cursor;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.google.auto.value.AutoValue;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.IThirdPartyModel;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.utils.IThirdPartyApp;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

@AutoValue
public abstract class ThirdPartyModel implements IThirdPartyModel {

    /**
     * Resolved lazily from Koin on first use and shared by every fromCursor call.
     */
    private static Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);

    public static IThirdPartyModel fromCursor(Cursor cursor) {
        // A null result means "no third-party model", and callers pass it straight to their
        // builders.
        if (!CursorUtils.getBoolean("station_isStreamedViaExternalApp", cursor)) {
            return null;
        }

        Builder builder = builder();
        Mappings mappings = HorizonConfig.getInstance().getMappings();
        String appName = CursorUtils.getString("CHANNEL_EXTERNAL_APP_NAME", cursor);
        String appUrl = CursorUtils.getString("CHANNEL_EXTERNAL_APP_STREAM_URL", cursor);
        String title = CursorUtils.getString("CHANNEL_TITLE", cursor);
        builder.setProgramId(CursorUtils.getString("PROGRAM_ID", cursor))
                .setChannelTitle(title)
                .setChannelServiceId(CursorUtils.getString("STATION_SERVICE_ID", cursor))
                .setExternalAppName(appName)
                .setExternalAppStreamUrl(appUrl)
                .setStationId(CursorUtils.getString("STATION_ID", cursor));

        // Returns an integer code; the switch below uses only codes 0 to 4.
        int type = IThirdPartyApp.getType(appName, appUrl, mappings);

        switch (type) {
            case 0:
                // Code 0 uses the web header and a message built from the channel title alone.
                builder.setLabel(resourceDependencies.getValue().getAssetThirdPartyWebMessageHeader());
                builder.setMessage(resourceDependencies.getValue().getAssetThirdPartyWebMessage(title));
                break;

            case 1:
                // Code 1 uses the app header and a message built from the title and the app name.
                builder.setLabel(resourceDependencies.getValue().getAssetThirdPartyAppMessageHeader(appName));
                builder.setMessage(resourceDependencies.getValue().getAssetThirdPartyAppMessage(title, appName));
                break;

            case 2:
            case 3:
                // Codes 2 and 3 share the app header but use the store message.
                builder.setLabel(resourceDependencies.getValue().getAssetThirdPartyAppMessageHeader(appName));
                builder.setMessage(resourceDependencies.getValue().getAssetThirdPartyStoreMessage(title, appName));
                break;

            case 4:
                // Label is set to an empty string, not left unset, next to the not-available
                // message.
                builder.setLabel("");
                builder.setMessage(resourceDependencies.getValue().getAssetThirdPartyNotAvailable());
                break;

            default:
                // Any other code leaves the label and message unset.
                break;
        }
        return builder.build();
    }

    public static Builder builder() {
        // Returns the AutoValue-generated builder.
        return new AutoValue_ThirdPartyModel.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setProgramId(String value);
        public abstract Builder setChannelTitle(String value);
        public abstract Builder setChannelServiceId(String value);
        public abstract Builder setExternalAppName(String value);
        public abstract Builder setExternalAppStreamUrl(String value);
        public abstract Builder setStationId(String value);
        public abstract Builder setLabel(String value);
        public abstract Builder setMessage(String value);
        public abstract ThirdPartyModel build();
    }
}
