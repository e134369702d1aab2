/*
 * Looks up branding detail for a media item and provider id, with a forced-reload variant and a
 * clear operation.
 */
package app.branding;

import com.ralrevex.orionandroid.model.base.MediaItemDescription;

import app.titledetail.TitleDetailSourceBase;

public interface BrandingSource {
    TitleDetailSourceBase getBranding(MediaItemDescription mediaItemDescription, String brandingProviderId);

    TitleDetailSourceBase refreshBranding(MediaItemDescription mediaItemDescription, String brandingProviderId);

    void clear();
}
