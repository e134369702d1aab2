package com.ralrevex.orionandroid.replaytvservice.domain.repository.channel

import by.eltafen.android.xcore.model.Result
import com.ralrevex.orionandroid.replaytvservice.domain.model.channel.DrateRenChannelModel

interface IDrateRenChannelsRepository {
    suspend fun getChannels(cityId: String?): Result<List<DrateRenChannelModel>>
}
