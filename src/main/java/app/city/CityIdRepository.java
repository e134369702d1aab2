/*
 * Exposes a city id as a cached value and through a suspending fetch.
 */
package app.city;

import kotlin.coroutines.Continuation;

public interface CityIdRepository {

        public String getCityId();

        public Object fetchCityId(Continuation<? super String> continuation);
}
