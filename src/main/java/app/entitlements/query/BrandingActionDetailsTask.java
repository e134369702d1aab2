/*
 * Builds an updated ActionDetails for one media item under one branding provider. executeChecked
 * first copies the given details with the provider id, plus the VOD type, EST model and
 * go-playable flag when branding is not legacy. If the provider has a content id, it then runs
 * StreamingUrlQuery for the item under that provider. It copies the found stream values and a new
 * MediaItemDescription of (item id, content id) onto that result. The constructor rejects null for
 * all four arguments, and executeChecked only reads them.
 */
package app.entitlements.query;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.model.VodType;

import java.util.Map;
import java.util.Set;

import app.listing2.ActionDetails;
import app.media.model.BrandingAvailabilityDescription;
import app.media.model.BrandingProviderModel;
import app.model.media.ItemStreamInformation;
import app.kotlin.internal.Intrinsics;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.util2.AppUtils;

public final class BrandingActionDetailsTask extends ThrowingTask {
    public final ActionDetails actionDetails;
    public final BrandingAvailabilityDescription brandingAvailabilityDescription;
    public final BrandingProviderModel brandingProviderModel;
    public final MediaItemDescription mediaItemDescription;

    public BrandingActionDetailsTask(ActionDetails actionDetails, MediaItemDescription mediaItemDescription, BrandingAvailabilityDescription brandingAvailabilityDescription, BrandingProviderModel brandingProviderModel) {
        Intrinsics.checkNotNullParameter(actionDetails, "actionDetails");
        Intrinsics.checkNotNullParameter(mediaItemDescription, "mediaItemDescription");
        Intrinsics.checkNotNullParameter(brandingAvailabilityDescription, "brandingAvailabilityDescription");
        Intrinsics.checkNotNullParameter(brandingProviderModel, "brandingProviderModel");
        this.actionDetails = actionDetails;
        this.mediaItemDescription = mediaItemDescription;
        this.brandingAvailabilityDescription = brandingAvailabilityDescription;
        this.brandingProviderModel = brandingProviderModel;
    }

    /**
     * Returns an ActionDetails typed as Object. The result is never null, because copy2 is
     * assigned on both branding branches before the try.
     */
    @Override
    public Object executeChecked() {
        String str;
        ActionDetails copy;
        ActionDetails copy2;
        // Legacy branding sets just the provider id on the copy. The other branch also passes the
        // VOD type, the EST model and the go-playable flag.
        if (brandingAvailabilityDescription.legacyBranding) {
            copy = this.actionDetails;
            copy2 = ActionDetails.copy(copy, this.brandingProviderModel.brandingProviderId, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, false, null, false, false, false, false, false, null, 0L, 0L, null, false, false, false, null, null, null, null, null, -2, 255);
        } else {
            copy = this.actionDetails;
            String str2 = this.brandingProviderModel.brandingProviderId;
            // TVOD takes precedence over OTT. For example, isTvod=true with isOtt=true gives TVOD,
            // isTvod=false with isOtt=true gives VodType.NULL, and both false gives SVOD.
            VodType vodType = this.brandingProviderModel.isTvod ? VodType.TVOD : this.brandingProviderModel.isOtt ? VodType.NULL : VodType.SVOD;
            copy2 = ActionDetails.copy(copy, str2, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, vodType, null, false, null, false, false, false, false, false, null, 0L, 0L, this.brandingProviderModel.estModel, false, this.brandingProviderModel.isGoPlayable, false, null, null, null, null, null, 2146959358, 253);
        }
        // Any throwable from the stream lookup goes to AppUtils.failureResult. The copy from the
        // branding step is still returned, just without stream values.
        try {
            String contentId = this.brandingProviderModel.contentId;
            // A null or empty content id skips the database lookup and goes to the plain copy
            // below.
            if (contentId != null && contentId.length() != 0) {
                Set setOfSingle = AppUtils.setOfSingle(this.mediaItemDescription.getMediaItemId());
                SessionState.getInstance();
                // The lookup asks for ORION_DASH assets of this one item under this provider. The
                // result is a map keyed by media item id, cast without a check.
                Map execute = (Map) new StreamingUrlQuery(setOfSingle, VideoAssetType.ORION_DASH.toString(), this.brandingProviderModel.brandingProviderId).execute();
                String logo = null;
                ItemStreamInformation streamInformation = (ItemStreamInformation) execute.get(this.mediaItemDescription.getMediaItemId());
                // OTT providers never get the video stream, even when stream information exists.
                // The liveStream value is taken whenever information was found. For example,
                // isOtt=true with a match gives str=null and logo=liveStream.
                if (this.brandingProviderModel.isOtt || streamInformation == null) {
                    str = null;
                } else {
                    str = streamInformation.videoStream;
                }
                if (streamInformation != null) {
                    logo = streamInformation.liveStream;
                }
                String mediaItemId = this.mediaItemDescription.getMediaItemId();
                // Copies from copy2 rather than the original details, so this step builds on the
                // branding copy made above.
                copy2 = ActionDetails.copy(copy2, null, null, null, null, null, null, null, str, logo, null, null, null, null, null, false, null, null, null, null, null, null, false, null, false, false, false, false, false, null, 0L, 0L, null, false, false, false, new MediaItemDescription(mediaItemId, contentId), null, null, null, null, -385, 247);
            } else {
                // Without a content id, copy2 is copied again with no stream values and no new
                // MediaItemDescription supplied.
                copy2 = ActionDetails.copy(copy2, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, false, null, false, false, false, false, false, null, 0L, 0L, null, false, false, false, null, null, null, null, null, -385, 255);
            }
        } catch (Throwable e) {
            AppUtils.failureResult(e);
        }
        return copy2;
    }
}
