package com.ralrevex.orionandroid.componentprovider;

import android.content.Context;

/**
 * Holds the application context for code that is given none; AppModule sets it first thing at
 * start.
 */
public final class ContextModule {

    public static Context context;

    private ContextModule() {
    }

    public static void initWith(Context context) {
        ContextModule.context = context.getApplicationContext();
    }
}
