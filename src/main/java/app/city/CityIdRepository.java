package app.city;

import app.coroutines.d_2;

public interface CityIdRepository {

        /**
         * Returns the cached value without fetching; may be null.
         */
        public String getCityId();

        public Object fetchCityId(d_2<? super String> continuation);
}
