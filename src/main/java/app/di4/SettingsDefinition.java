/*
 * Builds AssetQualitySelector, paired with QualitySelector under the Factory constant, from the
 * Android Application and the QualityPreferences result of scope.Z, which FeatureModuleConfig maps
 * to BookmarkDefinition.
 */
package app.di4;

import offline3.AssetQualitySelector;
import offline3.QualityPreferences;
import app.util2.AppUtils;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

public final class SettingsDefinition extends rf0.Lambda implements Function2 {
    public static final SettingsDefinition INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(it, "it");
        // Argument order matches the constructor: Application first, preferences second.
        return new AssetQualitySelector(AppUtils.getAndroidApplication(scope.scope),
                (QualityPreferences) scope.Z(x_2.V(QualityPreferences.class), null, null));
    }

    public SettingsDefinition() {
        super(2);
    }

    static {
        INSTANCE = new SettingsDefinition();
    }
}
