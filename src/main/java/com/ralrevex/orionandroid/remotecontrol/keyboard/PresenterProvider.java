/*
 * Supplies a PositionListener on demand by asking the stored scope for that type each time it is
 * invoked. RemoteKeyboardActivity wraps it in a lazy value, so the lookup is deferred until the
 * companion presenter is built.
 */
package com.ralrevex.orionandroid.remotecontrol.keyboard;

import app.di.scope.KoinScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.playback2.PositionListener;
import app.types.TypeKey;

public final class PresenterProvider extends Lambda implements Function0 {

    public PresenterProvider(KoinScope scope, TypeKey typeKey, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(PositionListener.class), null, null);
    }

    public final KoinScope scope;
}
