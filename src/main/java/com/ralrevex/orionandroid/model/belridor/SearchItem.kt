/*
 * Holds one search result, with every field nullable, and reports whether its item type marks it
 * as linear content.
 */
package com.ralrevex.orionandroid.model.belridor

import com.ralrevex.orionandroid.model.model.ContentType

data class SearchItem(val id: String?,
                      val title: String?,
                      val type: String?,
                      val episodeMatchId: String?,
                      val itemType: String?,
                      val logo: String?,
                      val background: String?) {

    /**
     * True only when itemType equals the value from ContentType.LINEAR.
     */
    val isLinear: Boolean
        get() = ContentType.LINEAR.value() == itemType
}
