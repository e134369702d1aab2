/*
 * Holds one shared callback that builds a SessionTokenProvider from AccountCapabilities,
 * PersonalizationCustomerCalls and Customer, each looked up by class on the first argument.
 * ModuleDefinition registers it under the Playable key with the bh0.b_2.Factory value.
 */
package app.di2;

import app.functional2.p_2;

import app.kotlin.internal.j;

import app.kotlin.internal.k;

import app.kotlin.internal.x_2;

import app.session.Customer;

import app.session4.SessionTokenProvider;

import app.session5.AccountCapabilities;

import personalization.PersonalizationCustomerCalls;

public final class SessionTokenProviderDefinition extends k implements p_2 {
    public static final SessionTokenProviderDefinition parameters = new SessionTokenProviderDefinition();

    public SessionTokenProviderDefinition() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        String str = "$this$factory";
        j.C(obj, str);
        String str2 = "it";
        j.C(obj2, str2);
        // Argument order matters here: capabilities come first, then the calls object, then the
        // customer, while CustomerOptInProvider takes Customer before AccountCapabilities.
        SessionTokenProvider sessionTokenProvider = new SessionTokenProvider((AccountCapabilities) ((ih0.a) obj).Z(x_2.V(AccountCapabilities.class), null, null), (PersonalizationCustomerCalls) ((ih0.a) obj).Z(x_2.V(PersonalizationCustomerCalls.class), null, null), (Customer) ((ih0.a) obj).Z(x_2.V(Customer.class), null, null));
        return (Object) sessionTokenProvider;
    }
}
