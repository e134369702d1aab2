package com.ralrevex.m4w.core.viewmodel.executable;

import com.ralrevex.m4w.core.exception.BackendException;
import com.ralrevex.m4w.core.models.OptIn;
import com.ralrevex.m4w.core.network.APIService;
import com.ralrevex.m4w.core.viewmodel.base.BaseExecutable;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Writes the user's consent and language to the backend profile: true on success, else a
 * BackendException with the HTTP code and message (as PostPolicyExecutable).
 */
public class PutProfileExecutable extends BaseExecutable<Boolean> {
    private final OptIn optIn;

    public PutProfileExecutable(APIService apiService, OptIn optIn) {
        super(apiService, new HashMap<String, String>());
        this.optIn = optIn;
    }

    @Override
    public Boolean execute() throws Exception {
        final Response response = getCall(null).execute();
        if (!response.isSuccessful()) {
            throw new BackendException(response.code(), response.message());
        }
        return true;
    }

    @Override
    protected Call createCall(APIService apiService, String etag) {
        return apiService.putProfile(optIn);
    }
}
