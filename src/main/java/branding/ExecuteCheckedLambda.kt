/*
 * Picks between full branding resolution and a plain unbranded result, depending on the config
 * flag and the executable's own enabled flag.
 */
package branding

import app.cq5.ConfigProvider
import app.quamerio.MediaItemLoader
import app.media.model.BrandingAvailabilityDescription
import com.ralrevex.orionandroid.model.base.MediaItemDescription

suspend fun BrandingItemDescriptionExecutable.executeChecked(): BrandingMediaItemDescription {
    // Branding is resolved only when both flags are true; if either is false, the media item is
    // returned without branding.
    if ((configServiceLazy.value as ConfigProvider).isBrandingEnabled() && enabled) {
        return resolveBranding()
    } else {
        // Any failure while loading the item is rethrown by getOrThrow, so the caller receives the
        // exception.
        val mediaItemId =
            runCatching {
                (MediaItemLoader(itemDescription, brandingAvailability).execute() as MediaItemDescription).mediaItemId
            }.onFailure { it.message }.getOrThrow()

        return BrandingMediaItemDescription(
            MediaItemDescription(mediaItemId), BrandingAvailabilityDescription(
                false,
                isBrandingEnabled()
            ),
            null
        )
    }
}
