package com.ralrevex.m4w.core.utils;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.models.OptIn;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;

/**
 * Profile opt-in helpers. Every method checks that the core is initialized first. If it is not,
 * the sync calls return false or null and make no request. The async calls return without ever
 * invoking the listener.
 */
public class OptInUtil {

    /**
     * Updates OptIn values for current profile
     *
     * @param activityOptIn        boolean value of activity optin
     * @param recommendationOptIn boolean value of recommendations optin
     * @return true if change was successful, otherwise false
     * @throws Exception if network issues will occur
     */
    @WorkerThread
    @SuppressWarnings("unused")
    public static boolean setOptIn(boolean activityOptIn, boolean recommendationOptIn)
            throws Exception {
        OptIn optIn = new OptIn();
        optIn.setActivityOptIn(activityOptIn);
        optIn.setRecommendationOptIn(recommendationOptIn);

        // Short-circuits when the core is not initialized, so false can mean either "not
        // initialized" or "update rejected".
        return M4WBaseCore.getInstance().isInitialized() && M4WBaseCore.getInstance().getAppModule().getViewModelFactory().putProfile(
                optIn
        ).execute();
    }

    /**
     * Gets currently set OptIn values for app
     *
     * @return OptIn object if call was successful, otherwise null
     * @throws Exception if network issues will occur
     */
    @Nullable
    @WorkerThread
    @SuppressWarnings("unused")
    public static OptIn getOptIn() throws Exception {
        // null means the core is not initialized. No request is made in that case.
        return M4WBaseCore.getInstance().isInitialized() ? M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getPolicy().execute() : null;
    }

    /**
     * Analog to {@link #getOptIn()} method, just the network call is performed Asynchronously thus can be called on UI thread
     *
     * @param listener callback on update
     */
    @MainThread
    @SuppressWarnings("unused")
    public static void getAsyncOptIn(IUpdate<OptIn> listener) {
        // Without initialization the listener is never called, so callers must not wait on it.
        if (M4WBaseCore.getInstance().isInitialized()) {
            M4WBaseCore.getInstance().getAppModule().getViewModelFactory().getPolicy().enqueue(listener);
        }
    }

    /**
     * Analog to {@link #setOptIn(boolean, boolean)} method, just the network call is performed Asynchronously thus can be called on UI thread
     *
     * @param activityOptIn        boolean value of activity optin
     * @param recommendationOptIn boolean value of recommendations optin
     * @param listener            callback on update
     */
    @MainThread
    @SuppressWarnings("unused")
    public static void setAsyncOptIn(boolean activityOptIn, boolean recommendationOptIn, IUpdate<Boolean> listener) {
        if (M4WBaseCore.getInstance().isInitialized()) {
            OptIn optIn = new OptIn();
            optIn.setActivityOptIn(activityOptIn);
            optIn.setRecommendationOptIn(recommendationOptIn);

            M4WBaseCore.getInstance().getAppModule().getViewModelFactory().putProfile(
                    optIn
            ).enqueue(listener);
        }
    }

    /**
     * Sets current language for the profile
     *
     * @param context  Context of your Activity or Application
     * @param listener success or error callback
     */
    @MainThread
    @SuppressWarnings("unused")
    public static void setAsyncPreferredLanguage(Context context, IUpdate<Boolean> listener) {
        if (M4WBaseCore.getInstance().isInitialized()) {
            // The language is read from the given context at call time.
            String language = LanguageUtil.getLanguage(context);
            OptIn optIn = new OptIn();
            // Only the preferred language is set on this OptIn. This method leaves the opt-in
            // flags unset.
            optIn.setPreferredLanguage(language);

            M4WBaseCore.getInstance().getAppModule().getViewModelFactory().putProfile(
                    optIn
            ).enqueue(listener);
        }
    }
}
