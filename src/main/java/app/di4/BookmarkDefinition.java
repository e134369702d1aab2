/*
 * Creates a new SharedQualityPreferences on every invocation and needs nothing from the scope or
 * parameters; FeatureModuleConfig pairs it with QualityPreferences, which SettingsDefinition
 * requests.
 */
package app.di4;

import offline3.SharedQualityPreferences;
import kotlin.jvm.functions.Function2;

public final class BookmarkDefinition extends rf0.Lambda implements Function2 {
    public static final BookmarkDefinition INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(it, "it");
        return new SharedQualityPreferences();
    }

    public BookmarkDefinition() {
        super(2);
    }

    static {
        INSTANCE = new BookmarkDefinition();
    }
}
