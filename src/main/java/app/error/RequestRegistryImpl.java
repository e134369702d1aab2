/*
 * Thread-shared registry that groups failed requests by ErrorType until the user retries or
 * dismisses them. Register calls return true only when they create a group, which callers use so
 * that only one dialog appears per error type. Retrying a group calls execute on each entry in
 * registration order and then removes the group. A DataSourceRequestItem runs a LoadTask on the
 * cached pool, which reports back through mainHandler.
 */
package app.error;

import android.os.Handler;
import android.os.Looper;

import app.cacheloader.CacheControlLoader;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;
import app.util2.AppUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class RequestRegistryImpl implements RequestRegistry {
	/**
	 * Compound steps lock on this map itself, the same lock the synchronized wrapper uses. A
	 * check-then-put therefore cannot interleave with another thread's put.
	 */
	public final Map<ErrorHandler.ErrorType, Set<PendingRequest>> requestMap =
			Collections.synchronizedMap(new HashMap<>());

	/**
	 * LoadTask posts progress, result and error callbacks through this handler so listeners run on
	 * the main thread.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Queued work item. The items here do not override equals, so the same request registered
	 * twice is queued twice.
	 */
	public interface PendingRequest {
		void execute();
	}

	@Override
	public <Model> boolean register(ErrorHandler.ErrorType errorType,
					CancellableTask<Model> request,
					Subscriber<Model> callback) {
		boolean registered;
		synchronized (requestMap) {
			registered = false;
			// An existing group absorbs the request, and registered stays false, so the caller
			// shows no second dialog.
			if (requestMap.containsKey(errorType)) {
				Set<PendingRequest> requests = requestMap.get(errorType);
				if (requests != null) {
					requests.add(new ModelRequest<Model>(request, callback));
				}
			} else {
				// The first request of a type creates a LinkedHashSet, so retries run in the order
				// the failures were registered.
				PendingRequest[] elements = new PendingRequest[]{new ModelRequest<Model>(request, callback)};
				LinkedHashSet<PendingRequest> requests = new LinkedHashSet<>(AppUtils.mapCapacity(1));
				kotlin.collections.ArraysKt.toCollection(elements, requests);
				requestMap.put(errorType, requests);
				registered = true;
			}
		}
		return registered;
	}

	@Override
	public void retryRequests(ErrorHandler.ErrorType errorType) {
		synchronized (requestMap) {
			Set<PendingRequest> requests = requestMap.get(errorType);
			if (requests != null) {
				// execute runs while the lock is held. A DataSourceRequestItem only hands work to
				// the pool, so its failure registers again after the group is removed and starts a
				// new group.
				for (PendingRequest pending : requests) {
					pending.execute();
				}
			}
			// The group is removed even when it was empty or absent, so each queued request runs
			// at most once per retry.
			requestMap.remove(errorType);
		}
	}

	@Override
	public void clearRequests(ErrorHandler.ErrorType errorType) {
		synchronized (requestMap) {
			requestMap.remove(errorType);
		}
	}

	@Override
	public boolean registerRequest(final DataSourceRequest request,
				       ErrorHandler.ErrorType errorType,
				       final CacheControlLoader.CacheControlCallback listener) {
		boolean registered;
		synchronized (requestMap) {
			registered = false;
			// Same grouping rule as register, for data source requests and their cache-control
			// listeners.
			if (requestMap.containsKey(errorType)) {
				Set<PendingRequest> requests = requestMap.get(errorType);
				if (requests != null) {
					requests.add(new DataSourceRequestItem(request, listener));
				}
			} else {
				PendingRequest[] elements = new PendingRequest[]{new DataSourceRequestItem(request, listener)};
				LinkedHashSet<PendingRequest> requests = new LinkedHashSet<>(AppUtils.mapCapacity(1));
				kotlin.collections.ArraysKt.toCollection(elements, requests);
				requestMap.put(errorType, requests);
				registered = true;
			}
		}
		return registered;
	}

	/**
	 * Inner class tied to this registry instance. It reruns a CancellableTask and forwards its
	 * outcome to the callback, and with a null callback the outcome is dropped.
	 */
	public final class ModelRequest<Model> implements PendingRequest {
		public final CancellableTask<Model> request;
		public final Subscriber<Model> callback;

		public ModelRequest(CancellableTask<Model> request, Subscriber<Model> callback) {
			super();
			this.request = request;
			this.callback = callback;
		}

		@Override
		public void execute() {
			// A null task makes execute do nothing.
			if (request != null) {
				request.start(new ActiveSubscriber<Model>() {
					@Override
					public void onResult(Model data) {
						if (callback != null) {
							callback.onResult(data);
						}
					}

					@Override
					public void onError(Throwable e) {
						if (callback != null) {
							callback.onError(e);
						}
					}

					@Override
					public boolean isActive() {
						// Always active, so the started task is never told to drop its result for
						// that reason.
						return true;
					}
				});
			}
		}
	}

	/**
	 * Inner class, so LoadTask can reach this registry's mainHandler through
	 * RequestRegistryImpl.this.
	 */
	public final class DataSourceRequestItem implements PendingRequest {
		public final DataSourceRequest request;
		public final CacheControlLoader.CacheControlCallback listener;

		@Override
		public void execute() {
			// Returns at once; the load and its callbacks happen in LoadTask on a pooled thread.
			Scheduler.Executors2.cachedPool.execute(new LoadTask(RequestRegistryImpl.this, this));
		}

		public DataSourceRequestItem(DataSourceRequest dataSourceRequest,
					     final CacheControlLoader.CacheControlCallback listener) {
			super();
			request = dataSourceRequest;
			this.listener = listener;
		}
	}
}
