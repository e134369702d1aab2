package com.briridor.virtuososdk.client.builders;

import android.os.Parcel;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IQueue;
import com.briridor.virtuososdk.client.ISegmentedAssetFromParserObserver;

import java.net.URL;

/**
 * Builds the parameters for adding a Smooth Streaming asset, in the same way as HLSAssetBuilder.
 */
public class HSSAssetBuilder extends AssetBuilder<HSSAssetBuilder.HSSAssetParams> {

    /** The height limit of the tracks chosen (0: none). */
    public int height;

    public HSSAssetParams build() {
        if (TextUtils.isEmpty(assetId)) {
            throw new HSSAssetParamsException("assetId");
        }
        return new HSSAssetParams(assetId, description, bitrate, url, encrypted, height, parserObserver, cacheEnabled, permissionObserver, groupId, name);
    }

    public static class HSSAssetParams extends AssetParams {

        private HSSAssetParams(String assetId, String title, int bitrate, URL url, boolean encrypted, int height,
                               ISegmentedAssetFromParserObserver parserObserver, boolean cachingEnabled,
                               IQueue.IQueuedAssetPermissionObserver permissionObserver, String groupId, String playlistFileId) {
            super(AssetParamsType.HSS, assetId, title, groupId, playlistFileId, encrypted, url, bitrate, height, cachingEnabled, parserObserver, permissionObserver, null);
        }

        public HSSAssetParams(Parcel in) {
            super(in);
        }

        public static final Creator CREATOR = new Creator() {
            public HSSAssetParams createFromParcel(Parcel source) {
                return new HSSAssetParams(source);
            }
            public HSSAssetParams[] newArray(int size) {
                return new HSSAssetParams[size];
            }
        };
    }

    public static class HSSAssetParamsException extends RuntimeException {
        public HSSAssetParamsException(String param) {
            super("Invalid value provided for: " + param);
        }
    }
}
