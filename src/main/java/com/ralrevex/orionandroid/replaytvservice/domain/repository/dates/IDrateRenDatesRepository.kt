package com.ralrevex.orionandroid.replaytvservice.domain.repository.dates

import com.ralrevex.orionandroid.replaytvservice.domain.model.date.DrateRenDateModel

/**
 * The replay catalogue's day filter entries, built from the server's day.
 */
interface IDrateRenDatesRepository {
    fun getDates(): List<DrateRenDateModel>
}
