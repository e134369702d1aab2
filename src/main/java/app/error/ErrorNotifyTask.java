/*
 * Main-thread step that LoadTask posts when a retried request throws. It passes the exception and
 * the original request to the item's listener through onLoadError, and does nothing when the item
 * has no listener.
 */
package app.error;

import app.cacheloader.CacheControlLoader;

public final class ErrorNotifyTask implements Runnable {
	public final RequestRegistryImpl.DataSourceRequestItem owner;
	public final Exception exception;

	public ErrorNotifyTask(RequestRegistryImpl.DataSourceRequestItem owner, Exception exception) {
		this.owner = owner; this.exception = exception;
	}

	@Override
	public final void run() {
		RequestRegistryImpl.DataSourceRequestItem owner = this.owner;
		Exception exception = this.exception;
		CacheControlLoader.CacheControlCallback listener = owner.listener;
		if (listener != null) {
			listener.onLoadError(exception, owner.request);
		}
	}
}
