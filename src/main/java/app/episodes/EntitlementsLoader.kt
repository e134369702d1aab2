/*
 * Fetches entitlements for the given listing ids through the listing loader's channel API.
 */
package app.episodes

class EntitlementsLoader(private val listingLoader: ListingLoader, private val listingIds: List<String>) {
    suspend operator fun invoke() = listingLoader.channelApi.getListingEntitlements(listingIds, "", false)
}
