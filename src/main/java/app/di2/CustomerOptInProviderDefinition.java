/*
 * Holds one shared callback that builds a CustomerOptInProvider from three objects looked up by
 * class on the first argument: CustomerOptInsHolder, Customer and AccountCapabilities.
 * ModuleDefinition registers it under the ProgressSource key with the bh0.b_2.Single value.
 */
package app.di2;

import app.functional2.p_2;

import app.kotlin.internal.j;

import app.kotlin.internal.k;

import app.kotlin.internal.x_2;

import app.optin.CustomerOptInProvider;

import app.optin.CustomerOptInsHolder;

import app.session.Customer;

import app.session5.AccountCapabilities;

public final class CustomerOptInProviderDefinition extends k implements p_2 {
    public static final CustomerOptInProviderDefinition parameters = new CustomerOptInProviderDefinition();

    public CustomerOptInProviderDefinition() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        String str = "$this$single";
        j.C(obj, str);
        String str2 = "it";
        j.C(obj2, str2);
        // Each lookup passes null for both extra arguments, and the constructor order is holder,
        // customer, capabilities; the second argument does not affect the result.
        CustomerOptInProvider customerOptInProvider = new CustomerOptInProvider((CustomerOptInsHolder) ((ih0.a) obj).Z(x_2.V(CustomerOptInsHolder.class), null, null), (Customer) ((ih0.a) obj).Z(x_2.V(Customer.class), null, null), (AccountCapabilities) ((ih0.a) obj).Z(x_2.V(AccountCapabilities.class), null, null));
        return (Object) customerOptInProvider;
    }
}
