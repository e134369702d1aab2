package app.di8;

import app.optin3.OptInFlowController;
import app.optin3.OptInStatusStore;
import callbacks.CountObservable;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the CountObservable single from the opt-in status store.
 */
public final class CountObservableDefinition extends rf0.Lambda implements Function2 {
    public static final CountObservableDefinition INSTANCE = new CountObservableDefinition();

    public CountObservableDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new OptInFlowController((OptInStatusStore) scope.Z(x_2.V(OptInStatusStore.class), null, null));
    }
}
