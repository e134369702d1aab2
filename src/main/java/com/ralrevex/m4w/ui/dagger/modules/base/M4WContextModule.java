/*
 * Exposes the M4WContext passed to its constructor as a binding, returning that same instance on
 * every call rather than building a new one.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.M4WContext;
import com.ralrevex.m4w.ui.dagger.scope.PerBase;

import dagger.Provides;

@dagger.Module
public class M4WContextModule {
    private final M4WContext m4wContext;

    public M4WContextModule(M4WContext m4wContext) {
        this.m4wContext = m4wContext;
    }

    @PerBase
    @Provides
    public M4WContext provideM4WContext() {
        return m4wContext;
    }
}
