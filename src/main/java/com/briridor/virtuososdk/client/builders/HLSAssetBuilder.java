/*
 * Checks the fields set on an HLS builder and turns them into HLSAssetParams, which adds a live
 * flag to the base parameters. The flag is carried through parcels after the base fields.
 */
package com.briridor.virtuososdk.client.builders;

import android.os.Parcel;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.AncillaryFile;
import com.briridor.virtuososdk.client.IQueue;
import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;

import java.net.URL;
import java.util.ArrayList;

/**
 * A builder class for building the parameters for queuing an HLS asset.
 */
public class HLSAssetBuilder extends AssetBuilder<HLSAssetBuilder.HLSAssetParams> {

    /**
     * Whether the asset is live. Default value is false.
     */
    public boolean live = false;

    public HLSAssetParams build() {
        // TextUtils.isEmpty rejects both null and empty assetId, throwing with the message
        // "Invalid value provided for: assetId"; no other field is checked.
        if(TextUtils.isEmpty(assetId)) {
            throw new HLSAssetParamsException("assetId");
        }

        // Passes null for ancillary files, so built params carry none.
        return new HLSAssetParams(assetId, description, bitrate, url, encrypted, live, parserObserver, cacheEnabled, permissionObserver, groupId, name, null);
    }


    public static class HLSAssetParams extends AssetParams {


        public final boolean live;

        private HLSAssetParams(String assetId, String title, int bitrate, URL url, boolean encrypted, boolean live,
                               ISegmentedAssetFromParserObserver parserObserver,
                               boolean cachingEnabled,
                               IQueue.IQueuedAssetPermissionObserver permissionObserver, String groupId, String playlistFileId, ArrayList<AncillaryFile> ancillaryFiles) {
            super(AssetParamsType.HLS, assetId, title, groupId, playlistFileId, encrypted, url, bitrate, 0, cachingEnabled, parserObserver, permissionObserver, null);
            this.live = live;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after every base field, so the Parcel constructor has to run super(in)
            // before reading it back.
            dest.writeInt(live ? 1 : 0 );
        }

        /**
         * Declared on the subclass so that unparceling produces HLSAssetParams and reads the
         * trailing live flag; the inherited base CREATOR would build a plain AssetParams.
         */
        public static final Creator CREATOR = new Creator() {
            public HLSAssetParams createFromParcel(Parcel source) {
                return new HLSAssetParams(source);

            }
            public HLSAssetParams[] newArray(int size) {
                return new HLSAssetParams[size];
            }
        };

        public HLSAssetParams(Parcel in) {
            super(in);
            live = in.readInt() == 1;
        }


    }

    public static class HLSAssetParamsException extends RuntimeException {
        public HLSAssetParamsException(String param) {
            super("Invalid value provided for: " + param);
        }
    }

}
