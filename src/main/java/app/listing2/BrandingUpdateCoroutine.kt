/*
 * Reloads show-page details for a branding description, with no media group, through the
 * listener's owner, then sends the resulting program item to that owner's subscribers.
 */
package app.listing2

import branding.BrandingMediaItemDescription
import app.listing2.MediaItemDetailsExecutable2.BrandingUpdateListener
import app.media.model.ProgramItem

internal suspend fun BrandingUpdateListener.updateBranding(brandingDescription: BrandingMediaItemDescription) {
    val details: ProgramItem =
        owner.loadShowPageDetails(
            brandingDescription,
            null
        )
    owner.sendResultToSubscribers(details)
}
