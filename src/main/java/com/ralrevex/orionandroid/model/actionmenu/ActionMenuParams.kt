/*
 * Bundles a type, a title, an optional poster URL and two ids, of which each secondary constructor
 * fills only one.
 */
package com.ralrevex.orionandroid.model.actionmenu

data class ActionMenuParams(
    @field:ActionMenuType @param:ActionMenuType val type: Int,
    val listingId: String,
    val mediaGroupId: String,
    val title: String,
    val posterUrl: String?) {

    /**
     * Sets type to -1 and leaves the media group id empty.
     */
    constructor(listingId: String, title: String, posterUrl: String? = null): this(-1, listingId, "", title, posterUrl)

    constructor(@ActionMenuType type: Int, mediaGroupId: String, title: String, posterUrl: String? = null): this(type, "", mediaGroupId, title, posterUrl)
}
