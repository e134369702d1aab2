package com.ralrevex.orionandroid.model.titlecard

/**
 * Whether a title card may open the show page. ShowPageParams stores it by name; RESTRICTED is
 * its default, FORCED makes the listing load the series' title card.
 */
enum class ShowPageAvailability {
    RESTRICTED,
    ALLOWED,
    FORCED
}
