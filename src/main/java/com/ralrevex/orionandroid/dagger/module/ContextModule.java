/*
 * Dagger module that keeps the Context passed to its constructor in a final field.
 */
package com.ralrevex.orionandroid.dagger.module;

import android.content.Context;

@dagger.Module
public class ContextModule {
    final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
