package app.city;

import app.customer.PersonalizationCustomer;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import lf0.i_2;
import personalization.PersonalizationCustomerCalls;
import app.functional2.p_2;
import app.kotlin.internal.j;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class CityIdRepositoryImpl implements CityIdRepository {

    /**
     * Written only by the fetch coroutine. A null result is stored as null, so the next fetch
     * tries the lookup again.
     */
    public String cityId;
    public final PersonalizationCustomerCalls personalizationUseCase;

    /**
     * Coroutine body for fetchCityId, taking two arguments: the coroutine scope and the
     * completion.
     */
    public final class CityIdFetchCoroutine extends i_2 implements p_2 {
        public Object coroutineScope;
        public CityIdFetchCoroutine(Continuation<? super CityIdFetchCoroutine> continuation) {
            super(2, (Continuation) continuation);
        }

        @Override
        public final Continuation<Unit> C(Object obj, Continuation<?> continuation) {
            CityIdFetchCoroutine coroutine = new CityIdFetchCoroutine((Continuation) continuation);
            coroutine.coroutineScope = obj;
            return (Continuation<Unit>) (Continuation) coroutine;
        }

        @Override
        public final Object I(Object obj, Object completion) {
            CoroutineScope coroutineScope = (CoroutineScope) obj;
            Continuation<?> continuation = (Continuation) completion;
            CityIdRepositoryImpl repository = CityIdRepositoryImpl.this;
            if (continuation != null) {
                continuation.getContext();
            }
            nc0.a.g2(Unit.INSTANCE);
            // Skips the lookup once a value is cached, whether it came from this path or from L.
            if (repository.cityId == null) {
                String cityid = null;
                try {
                    PersonalizationCustomer customer = repository.personalizationUseCase.getCachedCustomer();
                    if (customer != null) {
                        cityid = customer.cityId;
                    } else {
                        cityid = null;
                    }
                } catch (Exception unused) {
                }
                repository.cityId = cityid;
            }
            return repository.cityId;
        }

        @Override
        public final Object L(Object obj) {
            nc0.a.g2(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.coroutineScope;
            CityIdRepositoryImpl repository = CityIdRepositoryImpl.this;
            if (repository.cityId == null) {
                String cityid = null;
                try {
                    PersonalizationCustomer customer = repository.personalizationUseCase.getCachedCustomer();
                    if (customer != null) {
                        cityid = customer.cityId;
                    } else {
                        cityid = null;
                    }
                } catch (Exception unused) {
                }
                repository.cityId = cityid;
            }
            return CityIdRepositoryImpl.this.cityId;
        }
    }

    public CityIdRepositoryImpl(PersonalizationCustomerCalls personalizationUseCase) {
        j.C(personalizationUseCase, "personalizationUseCase");
        this.personalizationUseCase = personalizationUseCase;
    }

    @Override
    public final String getCityId() {
        return this.cityId;
    }

    @Override
    public final Object fetchCityId(Continuation<? super String> continuation) {
        // Moves the customer lookup off the caller's thread and suspends until it returns the id,
        // or null when no customer or city id is available.
        return BuildersKt.withContext(Dispatchers.getIO(), new CityIdFetchCoroutine(null), continuation);
    }
}
