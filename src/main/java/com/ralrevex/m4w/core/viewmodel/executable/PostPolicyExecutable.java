/*
 * Sends an opt-in choice to the backend synchronously and reports whether the server accepted it.
 * execute gets the request through the base class, whose createCall hook posts the OptIn stored at
 * construction. It runs the request on the calling thread and either returns true or throws.
 */
package com.ralrevex.m4w.core.viewmodel.executable;

import android.support.annotation.Nullable;

import com.ralrevex.m4w.core.exception.BackendException;
import com.ralrevex.m4w.core.models.OptIn;
import com.ralrevex.m4w.core.network.APIService;
import com.ralrevex.m4w.core.viewmodel.base.BaseExecutable;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class PostPolicyExecutable extends BaseExecutable<Boolean> {
    private final OptIn optIn;

    public PostPolicyExecutable(APIService apiService, OptIn optIn) {
        super(apiService, new HashMap<>());
        this.optIn = optIn;
    }

    /**
     * The updater argument is not used by this implementation.
     */
    @Override
    public Boolean execute(@Nullable IUpdate<Boolean> updater) {
        final Response response;
        try {
            final Call call = getCall(null);

            try {
                response = call.execute();
            } catch (Exception e) {
                throw e;
            }

            // Retrofit counts codes 200 to 299 as successful; e.g. 204 returns true, while 403
            // throws BackendException carrying 403 and the response message, so false is never
            // returned.
            if (response.isSuccessful()) {
                return true;
            } else {
                throw new BackendException(response.code(), response.message());
            }
        } catch (Throwable throwable) {
            // Every throwable leaves unchanged, including checked ones such as an IOException from
            // execute; sneakyThrow lets them escape without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The url argument is not used; the request is built only from the OptIn.
     */
    @Override
    protected Call createCall(APIService apiService, String url) {
        return apiService.postPolicy(optIn);
    }

    // Rethrows checked exceptions without declaring them in the signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
