package app.status;

import com.google.android.gms.common.api.Api;

import operations.OperationBase;

/**
 * One API's client as a GoogleApiClient: each call runs on the API's client, whose service answers it.
 */
public final class ApiClient {
    public final Api.Client client;

    public ApiClient(Api.Client client) {
        this.client = client;
    }

    public <T extends OperationBase> T enqueue(T operation) {
        operation.run(client);
        return operation;
    }

    public <T extends OperationBase> T execute(T operation) {
        return enqueue(operation);
    }
}
