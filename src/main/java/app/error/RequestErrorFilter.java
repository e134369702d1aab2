/*
 * RetryFilter that ErrorHandler.handleDetailed builds for one failed request and its listener. Its
 * accepts call queues that request in the registry under the given error type, so the check also
 * changes registry state.
 */
package app.error;

import app.error.ErrorHandler.ErrorType;
import app.cacheloader.CacheControlLoader;
import by.eltafen.android.xcore.source.DataSourceRequest;

public final class RequestErrorFilter implements ErrorHandlerContract.RetryFilter {
	public final ErrorHandler manager;
	public final DataSourceRequest request;
	public final CacheControlLoader.CacheControlCallback listener;

	public RequestErrorFilter(ErrorHandler manager, DataSourceRequest request,
				  CacheControlLoader.CacheControlCallback listener) {
		this.manager = manager; this.request = request; this.listener = listener;
	}

	@Override
	public final boolean accepts(ErrorType errorType) {
		ErrorHandler manager = this.manager;
		DataSourceRequest request = this.request;
		CacheControlLoader.CacheControlCallback listener = this.listener;
		// Returns true only for the first request queued under the type. For example, two
		// INTERNET_CONNECTION failures: the first returns true and can get a dialog, and the
		// second is only added to the group.
		return manager.service.registerRequest(request, errorType, listener);
	}
}
