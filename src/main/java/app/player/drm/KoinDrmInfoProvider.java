/*
 * Lambda that looks up the DrmInfoHolder in the given Koin scope on each invoke. The qualifier and
 * parameters passed to the constructor are not kept, so every lookup uses neither.
 */
package app.player.drm;

import app.di.scope.KoinScope;
import app.playback3.DrmInfoHolder;
import app.types.TypeKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KoinDrmInfoProvider extends Lambda<DrmInfoHolder> implements Function0<DrmInfoHolder> {

    public final KoinScope scope;
    public KoinDrmInfoProvider(KoinScope scope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final DrmInfoHolder invoke() {
        return (DrmInfoHolder)this.scope.get(Reflection.getOrCreateKotlinClass(DrmInfoHolder.class), (org.koin.core.qualifier.Qualifier)null, (Function0)null);
    }

}
