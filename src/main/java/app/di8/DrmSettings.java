package app.di8;

import app.core2.ContentChangeNotifier;
import app.events2.ContextStateListener;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ContextStateListener single: the notifier that clears content on a context change.
 */
public final class DrmSettings extends rf0.Lambda implements Function2 {
    public static final DrmSettings INSTANCE = new DrmSettings();

    public DrmSettings() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ContextStateListener value = new ContentChangeNotifier();
        return value;
    }
}
