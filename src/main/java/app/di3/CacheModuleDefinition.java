/*
 * Module-configuration lambda. When invoked with a module, it creates a definition keyed on the
 * BitmapProcessor class, attaches CacheModuleFactory as the definition's factory, sets the Single
 * lifetime, adds the definition to the module and returns Unit.
 */
package app.di3;

import image.BitmapProcessor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CacheModuleDefinition extends rf0.Lambda implements Function1 {
    public static final CacheModuleDefinition INSTANCE = new CacheModuleDefinition();

    public CacheModuleDefinition() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        eh0.a module = (eh0.a) obj;
        rf0.Intrinsics.C(module, "$this$module");
        CacheModuleFactory factory = CacheModuleFactory.INSTANCE;
        bh0.b_2 lifetime = bh0.b_2.Single;
        bh0.a definition = new bh0.a<>(null, null, rf0.Reflection.getOrCreateKotlinClass(BitmapProcessor.class));
        // The factory and lifetime are set before the definition is added to the module, so it is
        // registered already complete.
        definition.Z(factory);
        definition.B(lifetime);
        module.V(definition, new bh0.c_2(false, false));
        return Unit.INSTANCE;
    }
}
