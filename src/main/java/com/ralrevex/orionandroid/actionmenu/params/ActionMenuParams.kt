/*
 * Describes one item for the action menu, identified either by a listing id or by a type plus a
 * media group id.
 */
package com.ralrevex.orionandroid.actionmenu.params

data class ActionMenuParams(
    val type: Int,
    val listingId: String,
    val mediaGroupId: String,
    val title: String,
    val posterUrl: String?
) {
    /**
     * The listing form sets type to -1 and mediaGroupId to an empty string.
     */
    constructor(listingId: String, title: String, posterUrl: String?) : this(-1, listingId, "", title, posterUrl)

    constructor(type: Int, mediaGroupId: String, title: String, posterUrl: String?) : this(type, "", mediaGroupId, title, posterUrl)
}
