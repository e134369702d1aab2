/*
 * Combines optional empty-state, voice and OESP search results; the paging properties read voice
 * results first, then OESP.
 */
package com.ralrevex.orionandroid.model.thinkanalyticssearch

data class GarriNixSearchModel(
        val emptySearch: GarriNixSearchEmptyModel? = null,
        val voiceSearch: GarriNixSearchResultListModel? = null,
        val oespSearch: GarriNixSearchResultListModel? = null
) {
    /**
     * Falls back to 0 when neither result list exists.
     */
    val itemsCount
        get() = voiceSearch?.loadedItemsCount
                ?: oespSearch?.loadedItemsCount ?: 0
    /**
     * Computed exactly like itemsCount, so 20 loaded items give offset 20.
     */
    val offset
        get() = voiceSearch?.loadedItemsCount
                ?: oespSearch?.loadedItemsCount ?: 0
    /**
     * Reports true when neither voice nor OESP results exist.
     */
    val isAllItemsLoaded
        get() = voiceSearch?.isAllItemsLoaded
                ?: oespSearch?.isAllItemsLoaded ?: true
}
