/*
 * Fetches the logged-in user's credential status and saves it to preferences. load runs a
 * non-cacheable, force-updated request through DataSourceService with the credentials processor
 * and the OkHttp data source. Its callbacks are posted on the main thread. On success the parsed
 * CredentialsResponse is saved before the listener is told, so onDone sees the stored values.
 */
package com.ralrevex.orionandroid.xcore.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.service.DataSourceService;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.xcore.gson.response.CredentialsResponse;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

public class CredentialsHelper {

    public interface OnCredentialsLoadListener {
        void onError(Exception pE);

        void onDone();
    }

    /**
     * When the user is not logged in this returns at once without calling the listener, so a
     * caller waiting for onDone or onError gets neither.
     */
    public static void load(final OnCredentialsLoadListener listener) {
        if (HorizonConfig.getInstance().isLoggedIn()) {
            DataSourceRequest request = new DataSourceRequest(Api.User.getProfileCredentialUrl());
            // Caching is off and a forced update is set, so each call asks for fresh data rather
            // than a stored result.
            request.setCacheable(false);
            request.setForceUpdateData(true);
            DataSourceService.execute(ContextHolder.get(), request, "xcore:credentials:object:processor",
                    "xcore:okhttpdatasource", new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        public void onStart(Bundle pResultData) {

                        }

                        @Override
                        public void onError(Exception pException) {
                            if (listener != null) {
                                listener.onError(pException);
                            }
                        }

                        @Override
                        public void onDone(Bundle pResultData) {
                            // The result is read under "xcore:result_key" and cast to
                            // CredentialsResponse. Its status is saved before the listener is
                            // notified.
                            Parcelable parcelable = pResultData.getParcelable("xcore:result_key");
                            CredentialsResponse credentialsResponse = (CredentialsResponse) parcelable;
                            PreferenceUtils.saveCredentials(credentialsResponse.getCredentialStatus());
                            if (listener != null) {
                                listener.onDone();
                            }
                        }
                    }
            );
        }
    }
}
