package app.saved

import app.offline.OfflineViewingSettings
import app.permission.PermissionChecker
import app.util2.AppUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Returns null without loading when account settings are disabled; otherwise refills savedItems
 * from the permitted loaders and returns buildResult().
 */
suspend fun CoroutineScope.ExecuteCheckedCoroutine(executable: SavedContentExecutable): Any? {
    val coroutineScope = this
    if (!executable.accountSettings.isEnabled()) {
        return null
    }
    // Cleared before any loader starts, so items from an earlier run never remain beside the new
    // ones.
    executable.savedItems.clear()
    val deferredRentedItem = if ((executable.metadataMapper.value as PermissionChecker).canDownload()) {
        AppUtils.asyncCoroutine(coroutineScope, null, null) {
            val item = AppUtils.withContextCoroutine(zf0.l0.I, RentedItemLoader(executable))
            if (item != null) {
                executable.addOrReplaceItem(item)
            }
        }
    } else null
    val deferredReservedItem = if ((executable.metadataMapper.value as PermissionChecker).isParentalLocked()) {
        AppUtils.asyncCoroutine(coroutineScope, null, null) {
            val item = AppUtils.withContextCoroutine(zf0.l0.I, RecordingItemLoader(executable))
            if (item != null) {
                executable.addOrReplaceItem(item)
            }
        }
    } else null
    val deferredWatchListItem = AppUtils.asyncCoroutine(coroutineScope, null, null) {
        val item = AppUtils.withContextCoroutine(zf0.l0.I, WatchlistItemLoader(executable))
        if (item != null) {
            executable.addOrReplaceItem(item)
        }
    }
    val deferredDownloadedItem = if ((executable.downloadManager.value as OfflineViewingSettings).isSyncEnabled()) {
        AppUtils.asyncCoroutine(coroutineScope, null, null) {
            val item = AppUtils.withContextCoroutine(zf0.l0.I, DownloadItemSuspendFunction(executable))
            if (item != null) {
                executable.addOrReplaceItem(item)
            }
        }
    } else null
    val deferredWatchedItem = if (executable.accountSettings.getContinueWatchingSettings().isAvailable()) {
        AppUtils.asyncCoroutine(coroutineScope, null, null) {
            val item = AppUtils.withContextCoroutine(zf0.l0.I, LastWatchedItemLoader(executable))
            if (item != null) {
                executable.addOrReplaceItem(item)
            }
        }
    } else {
        // With continue watching unavailable, bookmark state is reset instead of loading the
        // last-watched item.
        executable.bookmarksFlow.reset()
        null
    }
    // Every started loader is waited on before buildResult, so the result holds all their
    // additions; loaders that were skipped are null and passed over.
    deferredWatchListItem.join()
    deferredRentedItem?.await()
    deferredReservedItem?.await()
    deferredDownloadedItem?.await()
    deferredWatchedItem?.await()
    return executable.buildResult()
}
