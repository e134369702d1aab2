package com.ralrevex.orionandroid.replaytvservice.domain.model.date

/** The replay catalogue's date ranges under the name this copy of the catalogue uses. */
typealias DAYS = telvolia.ReplayDayRange
