/*
 * Loads the saved-content sections concurrently and builds one result from them. A loader is
 * started with async only for the sections that the permission, offline and capability checks
 * allow. Each loader runs on Dispatchers.IO through suspendBlock and passes any non-null item to
 * addOrReplaceItem, and buildResult runs only after every started job has finished.
 */
package app.saved

import app.offline.OfflineViewingSettings
import app.permission.PermissionChecker
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Returns null without loading anything when account settings are disabled; the async jobs are
 * children of the receiver scope, so cancelling that scope cancels the loaders.
 */
suspend fun CoroutineScope.ExecuteCheckedCoroutine(executable: SavedContentExecutable): Any? {
    val coroutineScope = this
    if (!executable.accountSettings.isEnabled()) {
        return null
    }
    // Cleared first so that items from an earlier run are not mixed into this result.
    executable.savedItems.clear()
    // The mapper value must be a PermissionChecker and the download manager value an
    // OfflineViewingSettings; each check decides whether its loader starts, and a skipped section
    // leaves a null Deferred.
    val deferredRentedItem = if ((executable.metadataMapper.value as PermissionChecker).canDownload()) {
        coroutineScope.async {
            val item = withContext(Dispatchers.IO, suspendBlock(RentedItemLoader(executable, null)))
            if (item != null) {
                executable.addOrReplaceItem(item)
            }
        }
    } else null
    val deferredReservedItem = if ((executable.metadataMapper.value as PermissionChecker).isParentalLocked()) {
        coroutineScope.async {
            val item = withContext(Dispatchers.IO, suspendBlock(RecordingItemLoader(executable, null)))
            if (item != null) {
                executable.addOrReplaceItem(item)
            }
        }
    } else null
    val deferredWatchListItem = coroutineScope.async {
        val item = withContext(Dispatchers.IO, suspendBlock(WatchlistItemLoader(executable, null)))
        if (item != null) {
            executable.addOrReplaceItem(item)
        }
    }
    val deferredDownloadedItem = if ((executable.downloadManager.value as OfflineViewingSettings).isSyncEnabled()) {
        coroutineScope.async {
            val item = withContext(Dispatchers.IO, suspendBlock(DownloadItemSuspendFunction(executable, null)))
            if (item != null) {
                executable.addOrReplaceItem(item)
            }
        }
    } else null
    val deferredWatchedItem = if (executable.accountSettings.getContentCapabilities().isSavedItemsEnabled()) {
        coroutineScope.async {
            val item = withContext(Dispatchers.IO, suspendBlock(LastWatchedItemLoader(executable, null)))
            if (item != null) {
                executable.addOrReplaceItem(item)
            }
        }
    } else {
        // With saved items disabled no last-watched item is loaded; the bookmarks flow is
        // restarted instead.
        executable.bookmarksFlow.restart()
        null
    }
    // Waiting on every started job before buildResult keeps the result from missing items that are
    // still loading; null Deferreds are skipped.
    deferredWatchListItem.join()
    deferredRentedItem?.await()
    deferredReservedItem?.await()
    deferredDownloadedItem?.await()
    deferredWatchedItem?.await()
    return executable.buildResult()
}

/** The app's coroutine loaders (suspend lambdas written in Java) as the suspend block withContext takes. */
@Suppress("UNCHECKED_CAST")
internal fun suspendBlock(loader: Any) = loader as suspend CoroutineScope.() -> ISavedModel.ISavedItem?
