/*
 * Builds an action menu model for a media group. The value of titleCardType decides whether a
 * listing-based or a media-item-based builder runs, and for type 2 the choice depends on whether
 * the group is a replay. The id handed to either builder comes from the last-watched bookmark
 * first, and from a default lookup otherwise.
 */
package com.ralrevex.orionandroid.actionmenu.executable

import android.annotation.SuppressLint

import com.ralrevex.orionandroid.actionmenu.model.ActionMenuModel
import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig
import com.ralrevex.orionandroid.viewmodel.titlecard.DefaultListingIdExecutable
import com.ralrevex.orionandroid.viewmodel.titlecard.DefaultMediaItemIdExecutable
import com.ralrevex.orionandroid.viewmodel.titlecard.MediaGroupIsReplayExecutable

class ActionMenuModelByMediaGroupIdExecutable(private val titleCardType: Int,
                                               private val mediaGroupId: String
) : BaseExecutable<ActionMenuModel?>() {

    /**
     * The bookmark factory is picked once per instance, from the config flag read at construction
     * time.
     */
    private val bookmarkModelFactory = IBookmarksModelFactory.Impl.get(HorizonConfig.getInstance().isVPBookmarksAvailable)

    @SuppressLint("SwitchIntDef")
    @Throws(Exception::class)
    override fun execute(): ActionMenuModel {
        // Example: type 2 with a replay group takes the listing path. Any value other than 0, 1 or
        // 2 throws UnsupportedOperationException.
        return when (titleCardType) {
            0 -> {
                ListingActionMenuModelExecutable(resolveListingId(mediaGroupId)).execute()
            }
            1 -> {
                MediaItemActionMenuModelExecutable(resolveMediaItemId(mediaGroupId)).execute()
            }
            2 -> {
                if (MediaGroupIsReplayExecutable(mediaGroupId).execute()) {
                    ListingActionMenuModelExecutable(resolveListingId(mediaGroupId)).execute()
                } else {
                    MediaItemActionMenuModelExecutable(resolveMediaItemId(mediaGroupId)).execute()
                }
            }
            else -> throw UnsupportedOperationException("Unsupported type")
        }
    }

    // Prefers the last watched bookmark, falls back to the default id when none is found
    @Throws(Exception::class)
    private fun resolveListingId(mediaGroupId: String): String {
        var result = ""
        // Any exception from the bookmark lookup is swallowed, so result stays empty and the
        // default lookup runs. Exceptions from the default lookup still propagate to the caller.
        try {
            result = bookmarkModelFactory.getLastWatchedListingBookmarkByMediaGroupExecutable(mediaGroupId).execute().itemId
        } catch (ignored: Exception) {
        }

        if (result.isEmpty()) {
            result = DefaultListingIdExecutable(mediaGroupId).execute()
        }

        return result
    }

    @Throws(Exception::class)
    private fun resolveMediaItemId(mediaGroupId: String): String {
        var result = ""
        // This mirrors resolveListingId for media items. Its default lookup is called with a null
        // second argument.
        try {
            result = bookmarkModelFactory.getLastWatchedMediaItemBookmarkByMediaGroupExecutable(mediaGroupId).execute().itemId
        } catch (ignored: Exception) {
        }

        if (result.isEmpty()) {
            result = DefaultMediaItemIdExecutable(mediaGroupId, null).execute()
        }

        return result
    }
}
