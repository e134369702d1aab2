/*
 * Contract for handling request failures: classifying the error, optionally showing a dialog and
 * tracking it, plus opening offline mode. In ErrorHandler the request-based variants all end in
 * handleInContext.
 */
package app.error;

import android.content.Context;

import app.fragment.ops.HostActivity;
import app.cacheloader.CacheControlLoader;
import by.eltafen.android.xcore.source.DataSourceRequest;

public interface ErrorHandlerContract {

	void handleDetailed(DataSourceRequest request, Throwable e, HostActivity activity, boolean finishOnClose,
			    CacheControlLoader.CacheControlCallback listener, String pageId, boolean isShowDialog);

	void handleInContext(Throwable throwable,
			     Context context,
			     boolean finishOnClose,
			     RetryFilter filter,
			     String pageId,
			     boolean isShowDialog);

	void openOfflineMode(Context context);

	void handleFailure(DataSourceRequest request, Throwable e, HostActivity activity, boolean finishOnClose,
			   CacheControlLoader.CacheControlCallback listener);

	void handleRequestFailure(HostActivity object, DataSourceRequest request,
				  Exception listener);

	/**
	 * Takes the classified error type. RequestErrorFilter's version also queues its request as a
	 * side effect, so each call changes registry state.
	 */
	interface RetryFilter {
		boolean accepts(ErrorHandler.ErrorType errorType);
	}
}
