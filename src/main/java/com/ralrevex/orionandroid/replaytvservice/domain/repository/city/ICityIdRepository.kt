package com.ralrevex.orionandroid.replaytvservice.domain.repository.city

/**
 * The customer's city, which the replay catalogue's channel and program requests carry; the first
 * value found is kept.
 */
interface ICityIdRepository {
    val cachedCityId: String?

    suspend fun getCityId(): String?
}
