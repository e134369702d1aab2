/*
 * Abstract CacheControlCallback whose overrides here do nothing or return null, false or zero.
 * Subclasses therefore implement only the interface methods left unimplemented here, and may
 * override any of these defaults.
 */
package app.error;

import android.os.Bundle;

import app.cacheloader.CacheControlLoader;

public abstract class EmptyDialogListener implements CacheControlLoader.CacheControlCallback {
	@Override
	public Class getLoaderClass() {
		return null;
	}

	@Override
	public void setLoading(boolean loading) {

	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	public Class getResultClass() {
		return null;
	}

	@Override
	public boolean isCacheEnabled() {
		return false;
	}

	@Override
	public long getCacheTimeout() {
		return 0;
	}

	@Override
	public void onLoadFinished(Bundle bundle) {

	}

	@Override
	public void onLoadSuccess(Bundle data) {

	}
}
