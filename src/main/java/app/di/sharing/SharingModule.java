/*
 * Declares the Koin module for sharing. It opens a scope keyed by RemoteKeyboardActivity and lets
 * ScopedDefinitionRegistrar fill it.
 */
package app.di.sharing;

import com.ralrevex.orionandroid.remotecontrol.keyboard.RemoteKeyboardActivity;

import app.functional2.l;
import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import kotlin.Unit;

public final class SharingModule {

    /**
     * Built once when the class initializes; SharingModuleDefinition runs against the new module
     * to declare its scopes.
     */
    public static final eh0.a module = nc0.a.v1(false, false, SharingModuleDefinition.INSTANCE, 3);

    public static final class SharingModuleDefinition extends k implements l {

        public static final SharingModuleDefinition INSTANCE = new SharingModuleDefinition();

        public SharingModuleDefinition() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            eh0.a module = (eh0.a) obj;
            j.C(module, "$this$module");
            // Beans declared here live and die with each scope instance tied to
            // RemoteKeyboardActivity.
            module.I(new gh0.b_2(x_2.V(RemoteKeyboardActivity.class)), ScopedDefinitionRegistrar.INSTANCE);
            return Unit.INSTANCE;
        }
    }
}
