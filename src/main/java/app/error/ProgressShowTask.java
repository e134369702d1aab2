/*
 * Main-thread step that LoadTask posts before a retried request runs. It calls showProgress on the
 * item's listener, or does nothing if the item has none.
 */
package app.error;

import app.cacheloader.CacheControlLoader;

public final class ProgressShowTask implements Runnable {
	public final RequestRegistryImpl.DataSourceRequestItem owner;

	public ProgressShowTask(RequestRegistryImpl.DataSourceRequestItem owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		RequestRegistryImpl.DataSourceRequestItem owner = this.owner;
		CacheControlLoader.CacheControlCallback listener = owner.listener;
		if (listener != null) {
			listener.showProgress();
		}
	}
}
