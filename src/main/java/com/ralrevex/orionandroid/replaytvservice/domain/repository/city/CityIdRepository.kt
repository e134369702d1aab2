/*
 * Fetches the customer's city id on the IO dispatcher and caches it.
 */
package com.ralrevex.orionandroid.replaytvservice.domain.repository.city

import com.ralrevex.orionandroid.viewmodel.settingsrecording.PersonalizationCustomerExecutable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CityIdRepository : ICityIdRepository {

    override var cachedCityId: String? = null
        private set

    override suspend fun getCityId(): String? = withContext(Dispatchers.IO) {
        // A null city id leaves the cache null, so the next call tries again; an exception stores
        // a non-null empty string, which stops further attempts.
        if (cachedCityId == null) {
            cachedCityId = try {
                PersonalizationCustomerExecutable().execute()?.cityId
            } catch (e: Exception) {
                ""
            }
        }
        return@withContext cachedCityId
    }
}
