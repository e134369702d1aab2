/*
 * Loads asset pages on the IO dispatcher, adds bookmark progress to each page's entries, and
 * publishes all the pages held so far through one LiveEvent. fetchAssets runs the page task and
 * lets subclasses react through onChunkLoaded. processChunk then merges in bookmark data and
 * passes the rebuilt page to postChunk. The mutex guards the shared page list, and each post sends
 * the whole list, not just the new page.
 */
package app.assets3

import androidx.lifecycle.LiveData
import app.bookmarks.model.Bookmark
import itemrepository.ItemListLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.movies.SolroLinRequestParams
import app.solrolin.SolroLinAssetList
import app.solrolin.SolroLinAssetModel
import app.solrolin.SolroLinAssetsChunk
import app.player.position.PlaybackProgressCalculator
import app.db.query.LoadMoviesPageTask
import app.cursor2.Result
import app.viewmodel.LiveEvent

abstract class BaseAssetsRepository(
        @JvmField protected val bookmarksDataSource: ItemListLoader
) : AssetsDataSource {

    private val mutex = Mutex()

    private var assets: SolroLinAssetList = SolroLinAssetList()

    private var liveData: LiveEvent<Result<SolroLinAssetList>> = LiveEvent()

    override fun getAssets(): LiveData<Result<SolroLinAssetList>> = liveData

    override suspend fun fetchAssets(request: SolroLinRequestParams) {
        withContext(Dispatchers.IO) {
            // A request for page 0 starts over, so earlier pages are dropped before loading.
            if (request.chunk == 0) {
                mutex.withLock { assets.chunks.clear() }
            }
            runCatching {
                val chunk = LoadMoviesPageTask(request).execute() as SolroLinAssetsChunk?
                if (!isActive) return@runCatching
                chunk?.also {
                    onChunkLoaded(it)
                    processChunk(it)
                } ?: liveData.postValue(Result.Success(assets))
            }.onFailure {
                // When a later page fails, the pages already held are still posted as success; the
                // error is posted only if no pages are held.
                if (assets.chunks.isNotEmpty()) {
                    liveData.postValue(Result.Success(assets))
                } else {
                    liveData.postValue(Result.Failure(it) as Result<SolroLinAssetList>)
                }
            }
        }
    }

    protected open suspend fun onChunkLoaded(chunk: SolroLinAssetsChunk) {
        // Template method, do nothing
    }

    protected abstract suspend fun fetchBookmarks(entries: List<SolroLinAssetModel>): List<Bookmark>

    /**
     * Each bookmark of type 0 is matched to the first non-replay entry with the same realId;
     * entries without a match stay unchanged.
     */
    protected suspend fun processChunk(chunk: SolroLinAssetsChunk) {
        val chunkEntries = chunk.entries.toMutableList()

        fetchBookmarks(chunkEntries)
            .filter { it.type == 0 }
            .forEach { bookmark ->
                val assetIndex = chunkEntries
                    .indexOfFirst { bookmark.itemId == it.realId && !it.isReplay }

                if (assetIndex >= 0) {
                    val asset = chunkEntries[assetIndex]
                    val progressPercent = PlaybackProgressCalculator().calculateProgressPercent(
                            bookmark,
                            asset.durationInMillis,
                            0
                    )

                    // Replaces the entry with a copy that carries the bookmark's completion flag
                    // and the computed progress.
                    chunkEntries[assetIndex] = SolroLinAssetModel.copy(asset, asset.id, null, null, null, null, null, null, null,
                            false, false, false, 0L, bookmark.isCompleted, progressPercent, false, 0x4FFF
                    )
                }
            }

        // Rebuilds the page with its original position and counts, so postChunk can match it
        // against the pages already held.
        val newChunk = SolroLinAssetsChunk(
                chunk.position,
                chunkEntries,
                chunk.entryCount,
                chunk.totalCount
        )

        postChunk(newChunk)
    }

    protected suspend fun postChunk(chunk: SolroLinAssetsChunk) {
        mutex.withLock {
            assets.chunks.apply {
                // Pages are keyed by position: with pages 0 and 1 held, a new page 1 replaces the
                // old one, and a page 2 is appended.
                val index = indexOfFirst { it.position == chunk.position }
                if (index != -1) {
                    this[index] = chunk
                } else {
                    add(chunk)
                }
            }
            liveData.postValue(Result.Success(assets))
        }
    }
}
