/*
 * Worker-thread body for a retried DataSourceRequestItem. It posts a progress callback to the main
 * thread, runs the request synchronously through TaskLauncher with the request's result and
 * service classes, and then posts either the result or the caught exception back to the main
 * thread.
 */
package app.error;

import app.query.TaskLauncher;
import app.theme2.CursorUtils;

public final class LoadTask implements Runnable {
	public final RequestRegistryImpl dispatcher;
	public final RequestRegistryImpl.DataSourceRequestItem owner;

	public LoadTask(RequestRegistryImpl dispatcher, RequestRegistryImpl.DataSourceRequestItem owner) {
		this.dispatcher = dispatcher;
		this.owner = owner;
	}

	@Override
	public final void run() {
		RequestRegistryImpl dispatcher = this.dispatcher;
		RequestRegistryImpl.DataSourceRequestItem owner = this.owner;
		try {
			dispatcher.mainHandler.post(new ProgressShowTask(owner));
			TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
			builder.resultClass = owner.request.getResultClass();
			builder.serviceClass = owner.request.getServiceClass();
			builder.request = owner.request;
			Object data = builder.execute();
			// Without a listener the result is dropped, because ResultNotifyTask calls the
			// listener without a null check.
			if (owner.listener != null) {
				dispatcher.mainHandler.post(new ResultNotifyTask(data, owner));
			}
		} catch (Exception e) {
			dispatcher.mainHandler.post(new ErrorNotifyTask(owner, e));
		}
	}
}
