package actionmenu3

import app.details.viewmodel.MediaItemIdResolver
import app.model.actionmenu.ActionMenuModel
import app.quamerio.ListingResolver
import app.task.ThrowingTask
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.ListingDescription
import com.ralrevex.orionandroid.model.base.MediaGroupDescription

/**
 * Builds the action menu model for a media group (a menu opened without a listing id), picking a
 * listing or a media item of the group from titleCardType.
 */
class MediaGroupActionExecutable(
    private val titleCardType: Int,
    private val mediaGroupId: String
) : ThrowingTask<ActionMenuModel>() {

    /**
     * 0 is a listing, 1 a media item, 2 a listing when the group has one and a media item
     * otherwise; any other value throws.
     */
    override fun executeChecked(): ActionMenuModel {
        return when (titleCardType) {
            0 -> ReplayListingAction(resolveListingId()).execute()
            1 -> ListingActionMenuExecutable(resolveMediaItemId()).execute()
            2 -> runCatching { resolveListingId() }.getOrNull()
                ?.let { ReplayListingAction(it).execute() }
                ?: ListingActionMenuExecutable(resolveMediaItemId()).execute()
            else -> throw UnsupportedOperationException("Unsupported type")
        }
    }

    private fun resolveListingId(): String =
        (ListingResolver(ItemDescription(mediaGroupDescription = MediaGroupDescription(mediaGroupId))).execute()
            as ListingDescription).listingId

    private fun resolveMediaItemId(): String = MediaItemIdResolver(mediaGroupId).execute() as String
}
