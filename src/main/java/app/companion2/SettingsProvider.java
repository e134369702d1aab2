/*
 * Supplies SettingsStore as a no-argument function whose invoke looks that type up in the stored
 * KoinScope without a qualifier or parameters.
 */
package app.companion2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.settings.SettingsStore;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

public final class SettingsProvider extends KotlinLambda<SettingsStore> implements Function0<SettingsStore> {
    public final KoinScope scope;

    /**
     * WatchOnDeviceController passes the root scope and null for the rest.
     */
    public SettingsProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final SettingsStore invoke() {
        return (SettingsStore) scope.get(ClassRefs.classOf(SettingsStore.class), null, null);
    }
}
