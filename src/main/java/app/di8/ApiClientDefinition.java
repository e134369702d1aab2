package app.di8;

import app.permission.PermissionRequester;
import ui.dialog.DialogController;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the PermissionRequester single from the dialog controller.
 */
public final class ApiClientDefinition extends rf0.Lambda implements Function2 {
    public static final ApiClientDefinition INSTANCE = new ApiClientDefinition();

    public ApiClientDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new app.core2.PermissionRequester((DialogController) scope.Z(x_2.V(DialogController.class), null, null));
    }
}
