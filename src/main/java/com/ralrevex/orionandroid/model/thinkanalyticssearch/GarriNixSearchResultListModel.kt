/*
 * Holds loaded search results, their loaded count, and whether every result has already been
 * loaded.
 */
package com.ralrevex.orionandroid.model.thinkanalyticssearch

data class GarriNixSearchResultListModel(val loadedItemsCount: Int,
                                          val searchResultList: List<IGarriNixSearchResultModel>,
                                          val isAllItemsLoaded: Boolean)
