/*
 * Holds the Android Context given at construction and declares no provider methods of its own.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import android.content.Context;

@dagger.Module
public class ContextModule {
    final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
