// Nothing in the app implements BitmapLoader, so this binding resolves to nothing.
package app.di8;

import bitmap.BitmapLoader;
import kotlin.jvm.functions.Function2;

/**
 * Declared for the BitmapLoader binding of AppModuleDefinition; it fails when that binding is asked for.
 */
public final class BitmapLoaderDefinition extends rf0.Lambda implements Function2 {
    public static final BitmapLoaderDefinition INSTANCE = new BitmapLoaderDefinition();

    public BitmapLoaderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        throw new IllegalStateException("BitmapLoader has no implementation in the app");
    }
}
