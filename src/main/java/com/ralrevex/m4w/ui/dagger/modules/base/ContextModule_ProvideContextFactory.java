package com.ralrevex.m4w.ui.dagger.modules.base;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Gives the context the ContextModule was made with.
 */
public final class ContextModule_ProvideContextFactory implements Factory<Context> {
    private final ContextModule module;

    public ContextModule_ProvideContextFactory(ContextModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        if (module.context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return module.context;
    }

    public static Factory<Context> create(ContextModule module) {
        return new ContextModule_ProvideContextFactory(module);
    }
}
