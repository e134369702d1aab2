package app.di8;

import app.auth.Authenticator;
import app.auth.SystemAuthenticator;
import kotlin.jvm.functions.Function2;

/**
 * Builds an Authenticator for each lookup: the system (biometric or device credential)
 * authenticator of the Android context.
 */
public final class LoginDefinition extends rf0.Lambda implements Function2 {
    public static final LoginDefinition INSTANCE = new LoginDefinition();

    public LoginDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        Authenticator value = new SystemAuthenticator(nc0.a.o(scope));
        return value;
    }
}
