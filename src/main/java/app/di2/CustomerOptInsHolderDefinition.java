/*
 * Holds one shared callback that returns a newly constructed CustomerOptInsHolder with no
 * dependencies. ModuleDefinition registers it with the bh0.b_2.Single value, and the
 * CustomerOptInProvider callback looks a holder up by this class.
 */
package app.di2;

import app.functional2.p_2;

import app.kotlin.internal.j;

import app.kotlin.internal.k;

import app.optin.CustomerOptInsHolder;

public final class CustomerOptInsHolderDefinition extends k implements p_2 {
    public static final CustomerOptInsHolderDefinition parameters = new CustomerOptInsHolderDefinition();

    public CustomerOptInsHolderDefinition() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        String str = "$this$single";
        j.C(obj, str);
        String str2 = "it";
        j.C(obj2, str2);
        CustomerOptInsHolder customerOptInsHolder = new CustomerOptInsHolder();
        return (Object) customerOptInsHolder;
    }
}
