package com.ralrevex.m4w.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ralrevex.m4w.core.api.IOptIn;
import com.ralrevex.m4w.core.api.OptInOptions;
import com.ralrevex.m4w.core.models.IDeviceResponseModel;
import com.ralrevex.m4w.core.models.Secret;
import com.ralrevex.m4w.core.network.BackendConfig;
import com.ralrevex.m4w.core.network.BackendModule;
import com.ralrevex.m4w.core.network.IAppModule;

import java.security.InvalidParameterException;

/**
 * Process-wide holder of the backend configuration and the app module. init must succeed before
 * authenticate. release allows init to be called again.
 */
public final class M4WBaseCore {

    private boolean initialized = false;
    private boolean authenticated = false;
    private BackendConfig backendConfig;
    private IAppModule appModule;

    private static M4WBaseCore instance;

    private M4WBaseCore() {
    }

    public static M4WBaseCore getInstance() {
        if (instance == null) {
            synchronized (M4WBaseCore.class) {
                if (instance == null)
                    instance = new M4WBaseCore();
            }
        }
        return instance;
    }

    /**
     * Validates the backend configuration and initiates the API
     */
    public final void init(@NonNull final Context context, @NonNull final BackendConfig backendConfig) {

        // A second init without an intervening release throws.
        if (this.initialized) {
            throw new IllegalStateException("M4WBaseCore already initialized");
        }

        if (context == null) {
            throw new InvalidParameterException("context shouldn't be null");
        }

        // A null backendConfig fails here with NullPointerException, not
        // InvalidParameterException.
        if (backendConfig.getBaseUrl() == null) {
            throw new InvalidParameterException("baseUrl shouldn't be null");
        }

        if (backendConfig.getApiPath() == null) {
            throw new InvalidParameterException("apiPath shouldn't be null");
        } else if (backendConfig.getApiPath().startsWith("/") || !backendConfig.getApiPath().endsWith("/")) {
            throw new InvalidParameterException("apiPath should starts without '/' and ends with '/'");
        }

        if (backendConfig.getAppName() == null) {
            throw new InvalidParameterException("appName shouldn't be null");
        }

        if (backendConfig.getPlayerBaseUrl() == null) {
            throw new InvalidParameterException("playerBaseUrl shouldn't be null");
        }

        if (backendConfig.getBaseAdsHost() == null) {
            throw new InvalidParameterException("baseAdsHost shouldn't be null");
        }

        // State is assigned only after every check passes, so a rejected config leaves the core
        // uninitialised.
        this.backendConfig = backendConfig;
        appModule = new BackendModule(context, this.backendConfig);

        this.initialized = true;
    }

    /**
     * This method release all core data
     */
    public final void release() {
        // backendConfig is kept here. The next init replaces it.
        this.appModule = null;
        this.initialized = false;
        this.authenticated = false;
    }

    /**
     * This method used to authenticate device on backend
     * should be called in background thread
     *
     * @param secretToken - token received as response from application platform
     *                    {@link #getAppModule()} object contains implementation
     *                    of classes responsible for interactions with api
     */
    @WorkerThread
    public final void authenticate(@NonNull final String secretToken) throws Exception {

        if (secretToken == null) {
            throw new InvalidParameterException("secretToken should not be null");
        }

        if (!this.initialized) {
            throw new IllegalStateException("M4WBaseCore should be initialized before authenticating");
        }

        final Secret secret = new Secret();
        secret.setAppName(backendConfig.getAppName());
        secret.setToken(secretToken);

        // execute() blocks until the backend answers, which is why this method must run on a
        // worker thread.
        final IDeviceResponseModel deviceResponseModel = (IDeviceResponseModel) appModule.getViewModelFactory().postSecretToken(secret).execute();

        appModule.authenticate(deviceResponseModel);

        // Set only after appModule.authenticate returns. Any exception above leaves the flag
        // false.
        this.authenticated = true;

    }

    /**
     * get {@link BackendModule} object which
     * should be used to create ViewModel
     *
     * @return {@link IAppModule} implementation
     */
    public final IAppModule getAppModule() {
        return appModule;
    }

    /**
     * Returns API Instance for User Data Consent management.
     * Each call of this method will create new instance of related object.
     *
     * @return {@linkplain IOptIn} implementation
     */
    public final IOptIn getOptInAPI() {
        return new OptInOptions();
    }

    /**
     * Check if application was authenticated
     */
    public final boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * Check if core was initialized
     */
    public final boolean isInitialized() {
        return initialized;
    }
}
