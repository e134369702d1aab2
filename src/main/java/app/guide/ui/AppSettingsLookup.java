/*
 * Resolves a PlayerControls instance from the stored scope whenever invoke runs;
 * DrateRenFilterDialog uses it as the source for its appSettings$delegate.
 */
package app.guide.ui;

import app.functional2.Function0;
import app.playback9.PlayerControls;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;
import app.types.TypeKey;

public final class AppSettingsLookup extends KotlinLambda implements Function0 {

    public final KoinScope koinScope;

    @Override
    public final Object invoke() {
        Class<PlayerControls> cls = PlayerControls.class;

        TypeKey typeKey = null;
        Function0 function0 = null;

        Object instance = this.koinScope.resolveInstance(typeKey, Reflection.getOrCreateKotlinClass(cls), function0);
        return instance;
    }
    /**
     * The qualifier and parameters arguments are not kept, so invoke always resolves with null for
     * both.
     */
    public AppSettingsLookup(KoinScope rootScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.koinScope = rootScope;
    }
}
