package com.ralrevex.orionandroid.offline.util;

import android.content.Context;
import android.content.Intent;

import app.offline3.DownloadTabIntentFactory;
import by.eltafen.android.xcore.ContextHolder;
import org.koin.java.KoinJavaComponent;

/** Intents of the offline screens; the downloads tab opens through the app's DownloadTabIntentFactory. */
public final class OfflineIntentHelper {

    private OfflineIntentHelper() {
    }

    public static Intent getShowDownloadsIntent() {
        return getShowDownloadsIntent(ContextHolder.get());
    }

    public static Intent getShowDownloadsIntent(Context context) {
        return KoinJavaComponent.get(DownloadTabIntentFactory.class).createShowDownloadTabIntent(context);
    }
}
