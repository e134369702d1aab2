/*
 * Holds recent and popular search result lists, with no JSON mapping annotations.
 */
package com.ralrevex.orionandroid.model.thinkanalyticssearch

data class GarriNixSearchEmptyModel(
    val recentSearches: List<IGarriNixSearchResultModel>,
    val popularSearches: List<IGarriNixSearchResultModel>
)
