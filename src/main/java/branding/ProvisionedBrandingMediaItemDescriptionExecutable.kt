/*
 * Resolves branding details for a media item on the IO dispatcher. It checks whether the item is a
 * preview, starts two concurrent lookups (a preferred title instance and the sources the title is
 * also available on), and loads the media item itself while they run. If the lookups have not both
 * finished when the load returns, a provisional result is pushed to subscribers before the final
 * one is built. resolveMediaItemDescription awaits both lookups and merges them, plus optional
 * title-detail download data, into one BrandingMediaItemDescription. When required data is
 * missing, it falls back to a result with both availability flags false and no provider model.
 */
package branding

import app.bookmarks.model.Bookmark
import app.media.model.BrandingAvailabilityDescription
import app.media.model.BrandingProviderModel
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.cq5.ConfigProvider
import app.errors.text.AppUtils
import app.quamerio.MediaItemLoader
import app.playback3.IsPreviewMediaItemTask
import player2.Playable
import app.profiles2.ProfileManager
import app.title.TitleDetailLoader
import app.titledetail.AvailableSource
import app.titledetail.TitleDetailResponse
import app.titledetail.TitleDetailSourceBase

class ProvisionedBrandingMediaItemDescriptionExecutable(private val itemDescription: ItemDescription, private val channelProvider: Bookmark?, private val cityIdProvider: Playable, private val activeProfileHolder: ProfileManager, isEnabled: Boolean) : BrandingItemDescriptionExecutable(itemDescription, channelProvider, isEnabled) {
    /**
     * Always returns false, independent of the isEnabled constructor argument.
     */
    override fun isBrandingEnabled(): Boolean = false

    @Suppress("UNCHECKED_CAST")
    override suspend fun resolveBranding(): BrandingMediaItemDescription {
        return withContext(Dispatchers.IO) {
            val mediaItemDescription: MediaItemDescription? = itemDescription.mediaItemDescription
            var previewMediaItem: Boolean? = null
            if (mediaItemDescription != null) {
                // previewMediaItem stays null when there is no media item description, and that
                // also suppresses both early lookups below.
                previewMediaItem = IsPreviewMediaItemTask(mediaItemDescription.mediaItemId).execute() as Boolean
            }
            // Both deferreds are created under the identical condition, so they are either both
            // present or both null.
            var taskAsync: Deferred<TitleDetailSourceBase?>? = null
            if (previewMediaItem == false && mediaItemDescription != null) {
                taskAsync = async {
                    getTitlePreferredInstance(mediaItemDescription, itemDescription.providerDescription?.brandingProviderId.orEmpty())
                }
            }
            var taskAsync2: Deferred<List<AvailableSource>>? = null
            if (previewMediaItem == false && mediaItemDescription != null) {
                taskAsync2 = async {
                    getTitleAlsoAvailableOn(mediaItemDescription.mediaItemId)
                }
            }
            // This load runs while the lookups proceed. Its id, not the original description's, is
            // used for every later step.
            val resolveMediaItem = MediaItemLoader(itemDescription, channelProvider).execute() as MediaItemDescription
            val mediaItemId = resolveMediaItem.mediaItemId
            // For example, if the loader returns while either lookup is still running, subscribers
            // first get an interim result with a null provider model, whose first availability
            // flag comes from the config provider.
            if (taskAsync == null || !taskAsync.isCompleted || taskAsync2 == null || !taskAsync2.isCompleted) {
                sendResultToSubscribers(BrandingMediaItemDescription(MediaItemDescription(mediaItemId), BrandingAvailabilityDescription((configServiceLazy.value as ConfigProvider).isBrandingEnabled(), false), null))
                // The deferreds are null only when the original item had no description or was a
                // preview, so the preview check is repeated with the resolved id.
                if (taskAsync == null || taskAsync2 == null) {
                    val previewMediaDeferred: Boolean = IsPreviewMediaItemTask(mediaItemId).execute() as Boolean
                    if (previewMediaDeferred) {
                        BrandingMediaItemDescription(MediaItemDescription(mediaItemId), BrandingAvailabilityDescription(false, false), null)
                    } else {
                        // Since both deferreds are null together, both fallback lookups start
                        // here, keyed to the resolved id. The provider id comes from the original
                        // providerDescription, or is empty.
                        resolveMediaItemDescription(mediaItemId, taskAsync ?: async {
                            getTitlePreferredInstance(MediaItemDescription(mediaItemId), itemDescription.providerDescription?.brandingProviderId.orEmpty())
                        }, taskAsync2 ?: async {
                            getTitleAlsoAvailableOn(mediaItemId)
                        })
                    }
                } else {
                    // The lookups were started but are still pending; resolveMediaItemDescription
                    // suspends until they finish.
                    resolveMediaItemDescription(mediaItemId, taskAsync, taskAsync2)
                }
            } else {
                // Both lookups are already complete, so awaiting them returns immediately.
                resolveMediaItemDescription(mediaItemId, taskAsync, taskAsync2)
            }
        }
    }

    /**
     * Runs TitleAlsoAvailableOnFunction as a suspending block on the IO dispatcher and returns its
     * list of sources.
     */
    private suspend fun getTitleAlsoAvailableOn(mediaItemId: String): List<AvailableSource> = withContext(Dispatchers.IO, TitleAlsoAvailableOnFunction(mediaItemId, null) as suspend CoroutineScope.() -> List<AvailableSource>)

    // Combines the preferred instance with the sources the title is also available on.
    suspend fun resolveMediaItemDescription(mediaItemId: String, taskAsync: Deferred<TitleDetailSourceBase?>, taskAsync2: Deferred<List<AvailableSource>>): BrandingMediaItemDescription {
        // A null preferred instance ends with the unavailable result before the second lookup is
        // awaited.
        val preferredInstance = taskAsync.await() ?: return BrandingMediaItemDescription(MediaItemDescription(mediaItemId), BrandingAvailabilityDescription(false, false), null)
        val availableSources = taskAsync2.await()
        val brandingProviderId: String?
        if (preferredInstance !is TitleDetailSourceBase.TitleDetailSourceItem) {
            // A preferred instance that is not a TitleDetailSourceItem falls back to the first
            // available source only. An empty list yields the unavailable result.
            val availableSource = availableSources.firstOrNull() ?: return BrandingMediaItemDescription(MediaItemDescription(mediaItemId), BrandingAvailabilityDescription(false, false), null)
            // Entitlement needs both a purchased entitlement source and an OTT source. For
            // example, purchased but not OTT gives entitled false, so no EST model is built.
            val entitled = availableSource.entitlementSource?.isPurchased == true && availableSource.isOtt
            val availability = BrandingAvailabilityDescription(true, false)
            // The media item id fills both fields here, since there is no content id from a
            // preferred item.
            val itemDescription = MediaItemDescription(mediaItemId, mediaItemId)
            val source = availableSource.entitlementSource
            brandingProviderId = source?.brandingProviderId.orEmpty()
            return BrandingMediaItemDescription(itemDescription, availability, BrandingProviderModel(brandingProviderId, mediaItemId, availableSource.viewProgress?.let { AppUtils.createDefaultBookmark(it, 0, 1) }, if (entitled) source?.let { AppUtils.toEstModel(it) } else null, source?.let { AppUtils.toPriceDescription(it) }, source?.purchaseType == "Transaction", source?.isEst == true, false, entitled, availableSource.isTransaction, source?.entitlementEnd, null, null, null, null))
        }
        val brandingProviderId2 = preferredInstance.brandingProviderId
        // Title detail is requested only when the preferred item has a provider id. A null
        // response leaves all download fields null.
        val programDetails = if (brandingProviderId2 != null) TitleDetailLoader(mediaItemId, brandingProviderId2, cityIdProvider.title, activeProfileHolder.activeProfileId).runIfEnabled() as TitleDetailResponse? else null
        // This source is used only for the download fields, and it must match the provider and be
        // go-playable.
        val sourceDetails = programDetails?.programDetails?.sources?.firstOrNull { it.source?.brandingProviderId == brandingProviderId2 && it.source?.isGoPlayable == true }
        // Entitlement comes from the available source with the same provider id, not simply the
        // first one.
        val availableSource2 = availableSources.firstOrNull { it.entitlementSource?.brandingProviderId == brandingProviderId2 }
        val entitlementSource = availableSource2?.entitlementSource
        val entitled = entitlementSource?.isPurchased == true && availableSource2?.isOtt == true
        val availability = BrandingAvailabilityDescription(true, false)
        // A missing contentId becomes an empty string in the item description but is passed as is
        // to the provider model.
        val itemDescription = MediaItemDescription(mediaItemId, preferredInstance.contentId.orEmpty())
        val brandingProviderId3 = brandingProviderId2.orEmpty()
        val viewProgress = preferredInstance.viewProgress
        val defaultBookmark = if (viewProgress != null) AppUtils.createDefaultBookmark(viewProgress, 0, 1) else null
        val isGoPlayable = preferredInstance.isGoPlayable == true
        val estModel = if (entitled) entitlementSource?.let { AppUtils.toEstModel(it) } else null
        val priceDescription = entitlementSource?.let { AppUtils.toPriceDescription(it) }
        val entitlementEndTime = availableSource2?.entitlementSource?.entitlementEnd
        val isDownloadable = sourceDetails?.source?.isDownloadable
        val expirySecondsAfterPlay = sourceDetails?.source?.download?.expirySecondsAfterPlay
        val expirySecondsAfterDownload = sourceDetails?.source?.download?.expirySecondsAfterDownload
        return BrandingMediaItemDescription(itemDescription, availability, BrandingProviderModel(brandingProviderId3, preferredInstance.contentId, defaultBookmark, estModel, priceDescription, isGoPlayable, entitlementSource?.isEst == true, availableSource2?.isOtt == true, entitled, availableSource2?.isTransaction == true, entitlementEndTime, null, isDownloadable, expirySecondsAfterDownload, expirySecondsAfterPlay))
    }
}
