/*
 * Appends a device query parameter, taken from the asset type's device profile, to a manifest URL.
 * For ORION_HSS, a listing playout uses the ORION_REPLAY_HSS profile instead.
 */
package com.ralrevex.orionandroid.viewmodel.video;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;

public final class ManifestUrlCorrector {

    /**
     * videoAssetType must not be null, since a switch on a null enum throws NullPointerException.
     */
    public static String correct(@NonNull String manifestUrl, VideoAssetType videoAssetType, boolean isListingPlayout) {
        switch (videoAssetType) {
            case ORION_HSS:
                return appendDeviceProfile(manifestUrl, isListingPlayout ? VideoAssetType.ORION_REPLAY_HSS : VideoAssetType.ORION_HSS);
            default:
                return appendDeviceProfile(manifestUrl, videoAssetType);
        }
    }

    private static String appendDeviceProfile(String manifestUrl, VideoAssetType videoAssetType) {
        String deviceProfileQuery = StringUtil.format("device=%s", videoAssetType.getDeviceProfile());
        // A plain substring test picks the separator. For example, "a/m" becomes "a/m?device=P",
        // and "a/m?x=1" becomes "a/m?x=1&device=P".
        return manifestUrl.contains("?") ? manifestUrl + "&" + deviceProfileQuery : manifestUrl + "?" + deviceProfileQuery;
    }

}
