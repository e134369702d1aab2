/*
 * Zero-argument Kotlin function that, when invoked, passes the activity's ComponentCallbacks to
 * nc0.a.F0, then looks up ActivityAccess's Kotlin class, with no qualifier or parameters, on what
 * that returns; RemoteActivity casts the result to ActivityAccess.
 */
package com.ralrevex.orionandroid.remotecontrol;

import android.content.ComponentCallbacks;

import androidx.annotation.Nullable;

import app.activity.ActivityAccess;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class RemoteManagerProvider extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;

    @Nullable
    @Override
    public final Object invoke() {
        return nc0.a.F0(this.callbacks).I.Z(Reflection.getOrCreateKotlinClass(ActivityAccess.class), (Qualifier) null, (Function0) null);
    }

    public RemoteManagerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = componentCallbacks;
    }
}
