/*
 * Configures an authorization request for the cache-control loader and passes its outcome to an
 * optional AuthListener. It supplies the authorization URL, the processor class and the executor
 * class, and turns caching off. A load error goes to onAuthorizationFailed, together with this
 * callback. A loaded result goes to onAuthorized only if it is AuthorizationDetails.
 */
package app.session2;

import android.os.Bundle;

import app.authorization.AuthorizationUrlProvider;
import app.cacheloader.CacheControlLoader.CacheControlCallback;
import app.dvr.data.AuthorizationProcessor;
import app.http3.SessionRequestExecutor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import com.ralrevex.orionandroid.model.authorization.AuthorizationDetails;
import di.inject.DependencyResolver;
import kotlin.Lazy;

public class AuthResultCallback implements CacheControlCallback {
    public final Lazy<AuthorizationUrlProvider> authorizationUrlProvider = DependencyResolver.inject(AuthorizationUrlProvider.class, null, null, 6);
    public final AuthListener listener;

    public AuthResultCallback(AuthListener authListener) {
        this.listener = authListener;
    }

    @Override
    public boolean isCacheEnabled() {
        // Caching is off, so the zero timeout in getCacheTimeout has no effect.
        return false;
    }

    @Override
    public Class getLoaderClass() {
        return AuthorizationProcessor.class;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onLoadError(Exception e, DataSourceRequest dataSourceRequest) {
        AuthListener authListener = this.listener;
        if (authListener != null) {
            // This callback is passed along, so the listener can tell which callback reported the
            // failure.
            authListener.onAuthorizationFailed(dataSourceRequest, e, this);
        }
    }

    @Override
    public Class getResultClass() {
        return SessionRequestExecutor.class;
    }

    @Override
    public void onLoadSuccess(Bundle bundle) {
        // A result under this key that is missing or not AuthorizationDetails is dropped without
        // notifying the listener.
        Object obj = bundle.get("xcore:result_key");
        AuthListener authListener = this.listener;
        if (authListener != null && (obj instanceof AuthorizationDetails)) {
            authListener.onAuthorized((AuthorizationDetails) obj);
        }
    }

    @Override
    public String getUrl() {
        return this.authorizationUrlProvider.getValue().authorizationUrl();
    }

    @Override
    public void setLoading(boolean z) {
    }

    /**
     * Handles the result exactly as onLoadSuccess does, so either path can report the
     * authorization.
     */
    @Override
    public void onLoadFinished(Bundle bundle) {
        Object obj = bundle.get("xcore:result_key");
        AuthListener authListener = this.listener;
        if (authListener != null && (obj instanceof AuthorizationDetails)) {
            authListener.onAuthorized((AuthorizationDetails) obj);
        }
    }

    @Override
    public long getCacheTimeout() {
        return 0;
    }

    /**
     * Receives the outcome of one authorization load.
     */
    public interface AuthListener {
        void onAuthorizationFailed(DataSourceRequest dataSourceRequest, Exception exc, AuthResultCallback authResultCallback);

        void onAuthorized(AuthorizationDetails authorizationDetails);
    }
}
