package app.di8;

import authenticator.AccountAuthenticator;
import kotlin.jvm.functions.Function2;

/**
 * Builds the AccountAuthenticator single (the owner of the app's account type) from the Android
 * context; TokenStoreDefinition and AuthenticationService ask for it.
 */
public final class AccountAuthenticatorDefinition extends rf0.Lambda implements Function2 {
    public static final AccountAuthenticatorDefinition INSTANCE = new AccountAuthenticatorDefinition();

    public AccountAuthenticatorDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new AccountAuthenticator(nc0.a.o(scope));
    }
}
