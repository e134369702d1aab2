/*
 * Plain value holder for a show id, its source and an optional season and episode pair.
 */
package com.ralrevex.orionandroid.model.titlecard

import com.ralrevex.orionandroid.model.sharedobjects.PickerServiceSource

data class ShowPageSummary(val showId: String, val mreSource: PickerServiceSource, val mreSeasonAndEpisode: Pair<String, String>?)
