/*
 * Resolves branding for an item in several steps: load its media item id, rule out previews and
 * accounts without adult-content access, then look up a provider and the title's preferred
 * instance. The account and capability objects come from Koin lazily. A successful lookup yields a
 * result that marks branding as available and includes a provider model. Every other path returns
 * an unbranded result.
 */
package branding

import app.bookmarks.model.Bookmark
import app.entitlements.query.DisplayProviderQuery
import app.quamerio.MediaItemLoader
import app.media.model.BrandingAvailabilityDescription
import app.media.model.BrandingProviderModel
import app.playback3.IsPreviewMediaItemTask
import app.session5.AccountCapabilities
import app.branding.FeatureAccess
import app.titledetail.TitleDetailSourceBase.TitleDetailSourceItem
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import koin.scope.KoinComponent

class LegacyBrandingMediaItemDescriptionExecutable(
    private val itemDescription: ItemDescription,
    private val userSession: Bookmark?,
    enabled: Boolean,
    private val fallbackId: String?
) : BrandingItemDescriptionExecutable(itemDescription, userSession, enabled), KoinComponent {
    /**
     * Koin looks this up on first access only; it is read only when no fallbackId was given.
     */
    private val preferences by lazy { getKoin().koin.get<AccountCapabilities>() }
    /**
     * Koin looks this up on first access only; because of the short-circuit, it is skipped for
     * preview items.
     */
    private val account by lazy { getKoin().koin.get<FeatureAccess>() }

    /**
     * Every availability description built in this class therefore carries true as its second
     * argument.
     */
    public override fun isBrandingEnabled(): Boolean = true

    override suspend fun resolveBranding(): BrandingMediaItemDescription {
        // A failed load is rethrown, so no result is produced.
        val mediaItemId = runCatching {
            (MediaItemLoader(itemDescription, userSession).execute() as MediaItemDescription).mediaItemId
        }.onFailure { it.message }.getOrThrow()
        // A missing asset instance id becomes an empty string.
        val mediaItemDescription =
            MediaItemDescription(
                mediaItemId,
                itemDescription.mediaItemDescription?.assetInstanceId ?: ""
            )
        if (IsPreviewMediaItemTask(mediaItemId).execute() as Boolean
            || !account.isAdultContentAllowed) {
            return BrandingMediaItemDescription(
                mediaItemDescription,
                BrandingAvailabilityDescription(false, isBrandingEnabled()),
                null
            )
        }

        // A non-null fallbackId is used as it stands and the provider query is skipped.
        var providerId = fallbackId
        if (providerId == null) {
            // Unlike the item load, a failed query gives an empty provider id instead of an
            // exception.
            providerId = runCatching {
                DisplayProviderQuery(mediaItemId, preferences.playbackAssetType.toString()
                ).execute() as String
            }.onFailure { it.message }.getOrDefault("")
        }

        // Only a TitleDetailSourceItem is branded; checkNotNull throws IllegalStateException if
        // its provider id or isGoPlayable is null.
        return when (val source = getTitlePreferredInstance(mediaItemDescription, providerId)) {
            is TitleDetailSourceItem -> BrandingMediaItemDescription(
                mediaItemDescription,
                BrandingAvailabilityDescription(
                    true,
                    isBrandingEnabled()
                ),
                BrandingProviderModel(
                    checkNotNull(source.brandingProviderId),
                    source.contentId,
                    null, null, null,
                    checkNotNull(source.isGoPlayable),
                    false, false, false, false, null, null, null, null, null
                )
            )
            else -> BrandingMediaItemDescription(
                mediaItemDescription,
                BrandingAvailabilityDescription(false, isBrandingEnabled()),
                null
            )
        }
    }
}
