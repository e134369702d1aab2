/*
 * Holds one search result's identifiers, title, type and images, and reports whether its item type
 * is the linear content type.
 */
package com.ralrevex.orionandroid.model.search

import com.ralrevex.orionandroid.model.model.ContentType

data class SearchItem(
        val id: String?,
        val title: String?,
        val type: String?,
        val episodeMatchId: String?,
        val itemType: String?,
        val logo: String?,
        val background: String?
) {

    val isLinear: Boolean
        get() = ContentType.LINEAR.value() == itemType

}
