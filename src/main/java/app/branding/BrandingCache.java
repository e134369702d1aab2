/*
 * Caches branding detail per pair of media item id and branding provider id, wrapped in a
 * BroadcastSlot and stored in an insertion-ordered map. getBranding returns the stored entry or
 * loads one through MediaItemDetailLoader and stores it. refreshBranding always loads and then
 * overwrites the entry, and clear empties the whole map. A load that throws becomes a null result
 * instead of an exception, so callers must handle null from both lookup methods.
 */
package app.branding;

import com.ralrevex.orionandroid.model.base.MediaItemDescription;

import functional.BroadcastSlot;
import functional.ResultUtils;
import app.kotlin.internal.Intrinsics;
import app.title.MediaItemDetailLoader;
import app.titledetail.TitleDetailSourceBase;
import app.util2.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BrandingCache implements BrandingSource {

    /**
     * Values can be null after a failed load, and getBranding treats such entries the same as
     * absent keys.
     */
    public final Map<BroadcastSlot<String, String>, TitleDetailSourceBase> cache = new LinkedHashMap<>();

    @Override
    public TitleDetailSourceBase getBranding(MediaItemDescription mediaItemDescription, String brandingProviderId) {
        Intrinsics.C(mediaItemDescription, "mediaItemDescription");
        Intrinsics.C(brandingProviderId, "brandingProviderId");
        Map<BroadcastSlot<String, String>, TitleDetailSourceBase> map = cache;
        String mediaItemId = mediaItemDescription.getMediaItemId();
        BroadcastSlot key = new BroadcastSlot(mediaItemId, brandingProviderId);
        Object valueOrNull = map.get(key);
        // Map.get returns null both for a missing key and for a stored failure, so a failed entry
        // is loaded again on every call until one succeeds.
        if (valueOrNull == null) {
            valueOrNull = fetchBranding(mediaItemDescription, brandingProviderId);
            ((Map) map).put(key, valueOrNull);
        }
        return (TitleDetailSourceBase) valueOrNull;

    }

    @Override
    public TitleDetailSourceBase refreshBranding(MediaItemDescription mediaItemDescription, String brandingProviderId) {
        Intrinsics.C(mediaItemDescription, "mediaItemDescription");
        Intrinsics.C(brandingProviderId, "brandingProviderId");
        TitleDetailSourceBase branding = fetchBranding(mediaItemDescription, brandingProviderId);
        Map<BroadcastSlot<String, String>, TitleDetailSourceBase> map = cache;
        String mediaItemId = mediaItemDescription.getMediaItemId();
        BroadcastSlot key = new BroadcastSlot(mediaItemId, brandingProviderId);
        // A failed refresh stores null and replaces any earlier good entry, so the next
        // getBranding call loads again.
        map.put(key, branding);
        return branding;
    }

    /**
     * Any Throwable from the loader is wrapped by AppUtils.createFailure, so
     * ResultUtils.exceptionOrNull can tell failures apart from successes; a failure ends in null.
     */
    public final TitleDetailSourceBase fetchBranding(MediaItemDescription description, String brandingProviderId) {
        Object result;
        try {
            result = new MediaItemDetailLoader(description, brandingProviderId).execute();
        } catch (Throwable e) {
            result = AppUtils.createFailure(e);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error == null) {
            return (TitleDetailSourceBase) result;
        }
        error.getMessage();
        return null;

    }

    @Override
    public void clear() {
        cache.clear();
    }
}
