package app.di8;

import app.screens.ScreenLauncher;
import httpcallback.OptInInterceptor;
import httpcallback.ResponseCallback;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ResponseCallback single from the Android context and the screen launcher.
 */
public final class ResponseCallbackDefinition extends rf0.Lambda implements Function2 {
    public static final ResponseCallbackDefinition INSTANCE = new ResponseCallbackDefinition();

    public ResponseCallbackDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new OptInInterceptor(
                nc0.a.o(scope),
                (ScreenLauncher) scope.Z(x_2.V(ScreenLauncher.class), null, null));
    }
}
