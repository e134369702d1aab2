/*
 * Holds one shared callback that returns a new PersonalizationCustomerCalls with no dependencies.
 * ModuleDefinition registers it under its own class with the bh0.b_2.Factory value, and
 * SessionTokenProviderDefinition looks this class up when it builds a provider.
 */
package app.di2;

import app.functional2.p_2;

import app.kotlin.internal.j;

import app.kotlin.internal.k;

import personalization.PersonalizationCustomerCalls;

public final class PersonalizationCustomerCallsDefinition extends k implements p_2 {
    public static final PersonalizationCustomerCallsDefinition parameters = new PersonalizationCustomerCallsDefinition();

    public PersonalizationCustomerCallsDefinition() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        String str = "$this$factory";
        j.C(obj, str);
        String str2 = "it";
        j.C(obj2, str2);
        PersonalizationCustomerCalls personalizationCustomerCalls = new PersonalizationCustomerCalls();
        return (Object) personalizationCustomerCalls;
    }
}
