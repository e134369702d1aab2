/*
 * Acts as a no-argument factory for DialogController: invoke resolves that type from the stored
 * KoinScope with no qualifier and no parameters.
 */
package app.companion2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.types.TypeKey;

import runtime.ClassRefs;
import app.kotlin.internal.KotlinLambda;

import ui.dialog.DialogController;

public final class DialogManagerProvider extends KotlinLambda<DialogController> implements Function0<DialogController> {
    public final KoinScope scope;

    /**
     * WatchOnDeviceController supplies the root scope and null for the rest.
     */
    public DialogManagerProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final DialogController invoke() {
        return (DialogController) scope.get(ClassRefs.classOf(DialogController.class), null, null);
    }
}
