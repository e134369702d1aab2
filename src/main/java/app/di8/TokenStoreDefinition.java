package app.di8;

import app.session2.AccountCredentialManager;
import auth.credentials.CredentialsStorage;
import authenticator.AccountAuthenticator;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds a CredentialsStorage for each lookup: the credentials kept on the Android account,
 * whose type comes from the AUTHENTICATOR_ACCOUNT_TYPE string (flag 4).
 */
public final class TokenStoreDefinition extends rf0.Lambda implements Function2 {
    public static final TokenStoreDefinition INSTANCE = new TokenStoreDefinition();

    public TokenStoreDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        CredentialsStorage value = new AccountCredentialManager(nc0.a.o(scope),
                (AccountAuthenticator) scope.Z(x_2.V(AccountAuthenticator.class), null, null), null, 4);
        return value;
    }
}
