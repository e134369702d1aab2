package com.ralrevex.orionandroid.replaytvservice.domain.model.sort

/** The replay catalogue's sort orders under the name this copy of the catalogue uses. */
typealias SortType = app.sort3.SortType
