/*
 * Passes a result on to a wrapped listener as AppSettings, and drops it when either the result or
 * the delegate is null.
 */
package app.events5;

import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;

import callbacks2.ResultListener;

public final class SettingsCallbackForwarder implements ResultListener {
    public final ResultListener delegate;

    @Override
    public final void onResult(Object result) {
        ResultListener delegate = this.delegate;
        // A non-null result of any other type fails this cast with a ClassCastException.
        AppSettings settings = (AppSettings) result;
        if (settings == null || delegate == null) {
            return;
        }
        delegate.onResult(settings);
    }

    public SettingsCallbackForwarder(ResultListener delegate) {
        this.delegate = delegate;
    }
}
