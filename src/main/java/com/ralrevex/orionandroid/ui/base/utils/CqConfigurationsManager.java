package com.ralrevex.orionandroid.ui.base.utils;

import android.content.Context;

import com.ralrevex.orionandroid.model.cq5.CQ5;

import org.koin.java.KoinJavaComponent;

import app.cq.remote.CqDataSource;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.cq5.callbacks.Cq5Listener;
import app.errors.text.AppUtils;

/**
 * Loads the CQ5 configuration again (after the app was restored): the loaded one becomes the stored
 * one, with the base URL resolved from it.
 */
public final class CqConfigurationsManager {

    private CqConfigurationsManager() {
    }

    /**
     * The layouts are read from the stored CQ5; no file shows a separate layouts load.
     */
    public static void loadCq5WithLayoutsCq(Context context) {
        AppUtils.loadCqContent(new Cq5Listener() {
            @Override
            public void onLoaded(CQ5 cq5) {
                // the subscriber has stored it
            }
        }, KoinJavaComponent.get(CqDataSource.class), KoinJavaComponent.get(CQ5Store.class), KoinJavaComponent.get(ConfigProvider.class));
    }
}
