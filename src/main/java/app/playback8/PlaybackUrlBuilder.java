/*
 * Adds a device-profile query parameter to playback URLs: resolveForAsset chooses the profile from
 * the asset type and flags, and appendDeviceProfile joins it on with ? or &.
 */
package app.playback8;

import app.regex.StringUtils;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import kotlin.text.StringsKt;

public final class PlaybackUrlBuilder {

    /**
     * Resolves playback url based on provided asset type.
     */
    public final String resolveForAsset(final String url,
                           final VideoAssetType assetType,
                           final boolean isNdvr,
                           final boolean isDrm) {
        rf0.Intrinsics.C(url, "url");
        rf0.Intrinsics.C(assetType, "assetType");

        String output = url;
        switch (assetType) {

            // ORION_HSS always gets a profile, switched to ORION_REPLAY_HSS when isNdvr is set,
            // and isDrm is ignored here; other types get their own profile only when isDrm is
            // false.
            case ORION_HSS:
                final VideoAssetType deviceProfile =
                        isNdvr ? VideoAssetType.ORION_REPLAY_HSS : VideoAssetType.ORION_HSS;
                output = appendDeviceProfile(url, deviceProfile);
                break;
            default:
                if (!isDrm) {
                    output = appendDeviceProfile(url, assetType);
                }
        }
        return output;

    }

    /**
     * Adds a device query param with the asset type's device profile to playback url.
     */
    public final String appendDeviceProfile(final String url, final VideoAssetType assetType) {
        final String deviceProfile =
                StringUtils.format("device=%s", assetType.getDeviceProfile());

        // For example "a/b" with profile X becomes "a/b?device=X", and "a/b?k=1" becomes
        // "a/b?k=1&device=X"; any "?" in the URL selects &.
        return (StringsKt.contains(url, "?", false))
                ? (url + "&" + deviceProfile)
                : (url + "?" + deviceProfile);
    }
}
