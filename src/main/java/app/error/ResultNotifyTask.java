/*
 * Main-thread step that LoadTask posts after a retried request succeeds. It stores the result in a
 * new Bundle through BundleHelper and passes it to the listener's onLoadSuccess.
 */
package app.error;

import android.os.Bundle;

import executor.BundleHelper;

public final class ResultNotifyTask implements Runnable {
	public final Object result;
	public final RequestRegistryImpl.DataSourceRequestItem owner;

	public ResultNotifyTask(Object result, RequestRegistryImpl.DataSourceRequestItem owner) {
		this.result = result; this.owner = owner;
	}

	@Override
	public final void run() {
		Object data = this.result;
		RequestRegistryImpl.DataSourceRequestItem owner = this.owner;
		Bundle bundle = new Bundle();
		BundleHelper.putResult(bundle, data);
		// listener is not null-checked here because LoadTask posts this task only when a listener
		// exists.
		owner.listener.onLoadSuccess(bundle);
	}
}
