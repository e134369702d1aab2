/*
 * Holds two optional code forms and exposes a single preferred one.
 */
package com.ralrevex.orionandroid.model.common

data class IsoTwoCode(
        val bibliographic: String?,
        val terminologic: String?
) {
    /**
     * Returns terminologic when bibliographic is null or empty, so ("", "de") yields "de", and
     * (null, null) yields null.
     */
    val byPriority: String?
        get() = if (bibliographic.isNullOrEmpty()) terminologic else bibliographic
}
