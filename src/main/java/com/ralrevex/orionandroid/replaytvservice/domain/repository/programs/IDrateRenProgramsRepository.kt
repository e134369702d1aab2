package com.ralrevex.orionandroid.replaytvservice.domain.repository.programs

import by.eltafen.android.xcore.model.Result
import com.ralrevex.orionandroid.replaytvservice.data.request.DrateRenCatalogRequestParams
import com.ralrevex.orionandroid.replaytvservice.domain.model.programs.DrateRenProgramsResponseModel

interface IDrateRenProgramsRepository {
    suspend fun getPrograms(requestParams: DrateRenCatalogRequestParams, cityId: String?, profileId: String?): Result<DrateRenProgramsResponseModel>
}
