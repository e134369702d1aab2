package com.briridor.virtuososdk.client.builders;

import android.os.Parcel;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IQueue;
import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;

import java.net.URL;

/**
 * Builds the parameters for adding an MPEG-DASH asset, in the same way as HLSAssetBuilder.
 */
public class MPDAssetBuilder extends AssetBuilder<MPDAssetBuilder.MPDAssetParams> {

    /** The height limit of the tracks chosen (0: none). */
    public int height;

    public MPDAssetParams build() {
        if (TextUtils.isEmpty(assetId)) {
            throw new MPDAssetParamsException("assetId");
        }
        return new MPDAssetParams(assetId, description, bitrate, url, encrypted, height, parserObserver, cacheEnabled, permissionObserver, groupId, name);
    }

    public static class MPDAssetParams extends AssetParams {

        private MPDAssetParams(String assetId, String title, int bitrate, URL url, boolean encrypted, int height,
                               ISegmentedAssetFromParserObserver parserObserver, boolean cachingEnabled,
                               IQueue.IQueuedAssetPermissionObserver permissionObserver, String groupId, String playlistFileId) {
            super(AssetParamsType.MPDASH, assetId, title, groupId, playlistFileId, encrypted, url, bitrate, height, cachingEnabled, parserObserver, permissionObserver, null);
        }

        public MPDAssetParams(Parcel in) {
            super(in);
        }

        public static final Creator CREATOR = new Creator() {
            public MPDAssetParams createFromParcel(Parcel source) {
                return new MPDAssetParams(source);
            }
            public MPDAssetParams[] newArray(int size) {
                return new MPDAssetParams[size];
            }
        };
    }

    public static class MPDAssetParamsException extends RuntimeException {
        public MPDAssetParamsException(String param) {
            super("Invalid value provided for: " + param);
        }
    }
}
