/*
 * Client that needs no connection of its own. execute and enqueue hand the call straight to the
 * bound API with priority 1 or 0 and return it. Reference registration does nothing, and the
 * superclass receives the message for methods this client does not support.
 */
package apiinternal;

import android.os.Looper;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

import api.ApiDescriptor;
import api.ApiResult;
import api.BoundApi;

public final class ConnectionlessApiClient<O extends ApiDescriptor.Options> extends ApiClientBase {
	@NotOnlyInitialized
	public final BoundApi<O> api;

	public ConnectionlessApiClient(BoundApi<O> api) {
		super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
		this.api = api;
	}

	@Override
	public final <A extends ApiDescriptor.BaseClient, T extends ApiMethod<? extends ApiResult, A>> T execute(T call) {
		// Returns the same call object it submitted, so the caller keeps a handle on it.
		api.submit(1, call);
		return call;
	}

	@Override
	public final <A extends ApiDescriptor.BaseClient, R extends ApiResult, T extends ApiMethod<R, A>> T enqueue(T call) {
		api.submit(0, call);
		return call;
	}

	@Override
	public final void registerReference(ClientReference reference) {
	}

	@Override
	public final Looper getLooper() {
		return api.looper;
	}

	@Override
	public final void unregisterReference(ClientReference reference) {
	}
}
