package com.ralrevex.orionandroid.replaytvservice.domain.repository.genres

import by.eltafen.android.xcore.model.Result
import com.ralrevex.orionandroid.replaytvservice.domain.model.genre.DrateRenGenreModel

interface IDrateRenGenresRepository {
    suspend fun getGenres(cityId: String?): Result<List<DrateRenGenreModel>>
}
