/*
 * Rewrites a stream URL so it carries the asset type's download device profile and points at
 * index.ism. The profile is read from the public assetType field on each call, so changing that
 * field changes later results.
 */
package app.offline3;

import app.query.util.StringUtils;
import app.util.text.StringHelper;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;

public class AssetUrlRewriter {

    public VideoAssetType assetType;

    public AssetUrlRewriter(VideoAssetType assetType) {
        this.assetType = assetType;
    }

    public String rewriteUrl(String originalUrl) {
        if (StringUtils.isEmptyValue(originalUrl)) {
            return null;
        }
        String devProfileToken = StringUtils.format("device=%s", assetType.getDownloadDeviceProfile());
        // Example with profile p1: ".../abc.ism/m?device=x-1" becomes ".../index.ism/m?device=p1".
        // With no device parameter, ".../abc.ism/m" becomes ".../index.ism/m?device=p1". A name
        // like "a-b.ism" becomes "a-index.ism", because \w excludes the hyphen.
        String rewritten = originalUrl.replaceAll("device=[\\w-]*", devProfileToken);
        if (rewritten.contains(devProfileToken)) {
            return rewritten.replaceAll("[\\d\\w]*\\.ism", "index.ism");
        }
        rewritten = originalUrl.replaceAll("[\\d\\w]*\\.ism", "index.ism");
        devProfileToken = StringUtils.format("device=%s", assetType.getDownloadDeviceProfile());
        return rewritten.contains("?") ?
                StringHelper.concatThree(rewritten, "&", devProfileToken)
                : StringHelper.concatThree(rewritten, "?", devProfileToken);
    }
}
