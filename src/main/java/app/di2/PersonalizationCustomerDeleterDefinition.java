/*
 * Holds one shared callback that builds a PersonalizationCustomerDeleter around a
 * ContentProviderApi looked up by class on the first argument. ModuleDefinition registers it under
 * PersonalizationCustomerDeleter with the bh0.b_2.Factory value.
 */
package app.di2;

import app.functional2.p_2;

import app.kotlin.internal.j;

import app.kotlin.internal.k;

import app.kotlin.internal.x_2;

import app.dataaccess.PersonalizationCustomerDeleter;

import dvr.provider.ContentProviderApi;

public final class PersonalizationCustomerDeleterDefinition extends k implements p_2 {
    public static final PersonalizationCustomerDeleterDefinition parameters = new PersonalizationCustomerDeleterDefinition();

    public PersonalizationCustomerDeleterDefinition() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        String str = "$this$factory";
        j.C(obj, str);
        String str2 = "it";
        j.C(obj2, str2);
        // The lookup result is cast from Object, so a lookup that returns another type fails here
        // with ClassCastException.
        PersonalizationCustomerDeleter personalizationCustomerDeleter = new PersonalizationCustomerDeleter((ContentProviderApi) ((ih0.a) obj).Z(x_2.V(ContentProviderApi.class), null, null));
        return (Object) personalizationCustomerDeleter;
    }
}
