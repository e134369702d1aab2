package com.ralrevex.m4w.core.viewmodel.executable;

import com.ralrevex.m4w.core.exception.BackendException;
import com.ralrevex.m4w.core.models.ErrorResponse;
import com.ralrevex.m4w.core.network.APIService;
import com.ralrevex.m4w.core.viewmodel.base.BaseExecutable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A backend request whose answer is the model itself: the body of a successful response, sent to
 * the subscribers too. Any other answer throws a BackendException with the code and the error
 * body's message (else the HTTP message).
 */
public class CallExecutable<Model> extends BaseExecutable<Model> {
    /**
     * Builds the Retrofit call of this request.
     */
    public interface CallFactory<Model> {
        Call<Model> create(APIService service, Map<String, String> options);
    }

    private final CallFactory<Model> callFactory;

    public CallExecutable(APIService service, Map<String, String> options, CallFactory<Model> callFactory) {
        super(service, options);
        this.callFactory = callFactory;
    }

    @Override
    protected Call createCall(APIService service, String etag) {
        return callFactory.create(service, getOptions());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Model execute() throws Exception {
        try {
            final Response<Model> response = getCall(null).execute();
            if (!response.isSuccessful()) {
                ErrorResponse error = null;
                try {
                    error = getErrorResponse(response);
                } catch (Exception ignored) {
                    // no readable error body: the HTTP message stands
                }
                throw new BackendException(response.code(),
                        error != null && error.getMessage() != null ? error.getMessage() : response.message());
            }
            final Model model = response.body();
            sendResultToSubscribers(model);
            return model;
        } catch (Exception ex) {
            sendErrorToSubscribers(ex);
            throw ex;
        }
    }
}
