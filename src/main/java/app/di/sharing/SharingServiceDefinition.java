/*
 * Koin scoped factory that builds a CompanionDeviceKeyboard around the CompanionController
 * resolved from the same scope.
 */
package app.di.sharing;

import app.companion.model.CompanionController;
import app.functional2.p_2;
import app.remotecontrol.CompanionDeviceKeyboard;
import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

public final class SharingServiceDefinition extends k implements p_2 {

    public static final SharingServiceDefinition INSTANCE = new SharingServiceDefinition();

    public SharingServiceDefinition() {
        super(2);
    }

    @Override
    public final Object I(Object obj, Object params) {
        ih0.a scope = (ih0.a) obj;
        fh0.a it = (fh0.a) params;
        j.C(scope, "$this$scoped");
        j.C(it, "it");
        // Resolves CompanionController with no qualifier and no parameters. Resolution fails if
        // the scope cannot supply one.
        return new CompanionDeviceKeyboard((CompanionController) scope.Z(x_2.V(CompanionController.class), null, null));
    }
}
