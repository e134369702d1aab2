/*
 * Fills the module object passed to invoke with six registrations, each pairing a class key with
 * one of this package's callback singletons and a lifetime value. Four use bh0.b_2.Factory and are
 * added through k5.a.E0. The other two use bh0.b_2.Single and are added through module.V with a
 * bh0.c_2 built from two false flags. ModuleHolder passes this callback to nc0.a.v1 to build its
 * static module field.
 */
package app.di2;

import app.functional2.l;

import app.kotlin.internal.j;

import app.kotlin.internal.k;

import app.kotlin.internal.x_2;

import player2.Playable;

import app.playback4.ProgressSource;

import app.dataaccess.PersonalizationCustomerDeleter;

import personalization.PersonalizationCustomerCalls;

import app.urls.ServiceUrls;

import app.optin.CustomerOptInsHolder;
import kotlin.Unit;

public final class ModuleDefinition extends k implements l {
    public static final ModuleDefinition parameters = new ModuleDefinition();

    public ModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        SessionTokenProviderDefinition sessionTokenProviderDefinition;
        CustomerOptInProviderDefinition customerOptInProviderDefinition;
        PersonalizationCustomerDeleterDefinition customerDeleterDefinition;
        PersonalizationCustomerCallsDefinition customerCallsDefinition;
        CountryUrlBuilderDefinition countryUrlBuilderDefinition;
        CustomerOptInsHolderDefinition customerOptInsHolderDefinition;
        // The argument is cast to eh0.a, so passing any other type fails here with
        // ClassCastException.
        eh0.a module = (eh0.a) obj;
        j.C(module, "$this$module");
        sessionTokenProviderDefinition = SessionTokenProviderDefinition.parameters;
        // The same lifetime value is reused for the third, fourth and fifth registrations, so
        // changing it here changes all four Factory registrations.
        bh0.b_2 lifetime = bh0.b_2.Factory;
        // Registered under the Playable key, while the callback it is given returns a
        // SessionTokenProvider.
        bh0.a beanDefinition = new bh0.a(null, null, x_2.V(Playable.class));
        beanDefinition.Z(sessionTokenProviderDefinition);
        beanDefinition.B(lifetime);
        k5.a.E0(false, false, 1, module, beanDefinition);

        customerOptInProviderDefinition = CustomerOptInProviderDefinition.parameters;
        // lifetime2 is shared by the two Single registrations, the opt-in provider and the opt-in
        // holder, and both are added with module.V instead of k5.a.E0.
        bh0.b_2 lifetime2 = bh0.b_2.Single;
        // Registered under the ProgressSource key, while the callback returns a
        // CustomerOptInProvider.
        bh0.a beanDefinition2 = new bh0.a(null, null, x_2.V(ProgressSource.class));
        beanDefinition2.Z(customerOptInProviderDefinition);
        beanDefinition2.B(lifetime2);
        module.V(beanDefinition2, new bh0.c_2(false, false));

        customerDeleterDefinition = PersonalizationCustomerDeleterDefinition.parameters;
        bh0.a beanDefinition3 = new bh0.a(null, null, x_2.V(PersonalizationCustomerDeleter.class));
        beanDefinition3.Z(customerDeleterDefinition);
        beanDefinition3.B(lifetime);
        k5.a.E0(false, false, 1, module, beanDefinition3);

        customerCallsDefinition = PersonalizationCustomerCallsDefinition.parameters;
        bh0.a beanDefinition4 = new bh0.a(null, null, x_2.V(PersonalizationCustomerCalls.class));
        beanDefinition4.Z(customerCallsDefinition);
        beanDefinition4.B(lifetime);
        k5.a.E0(false, false, 1, module, beanDefinition4);

        countryUrlBuilderDefinition = CountryUrlBuilderDefinition.parameters;
        // Registered under the ServiceUrls key, while the callback returns a CountryUrlBuilder.
        bh0.a beanDefinition5 = new bh0.a(null, null, x_2.V(ServiceUrls.class));
        beanDefinition5.Z(countryUrlBuilderDefinition);
        beanDefinition5.B(lifetime);
        k5.a.E0(false, false, 1, module, beanDefinition5);

        customerOptInsHolderDefinition = CustomerOptInsHolderDefinition.parameters;
        // Registers the CustomerOptInsHolder class that the CustomerOptInProvider callback looks
        // up.
        bh0.a beanDefinition6 = new bh0.a(null, null, x_2.V(CustomerOptInsHolder.class));
        beanDefinition6.Z(customerOptInsHolderDefinition);
        beanDefinition6.B(lifetime2);
        module.V(beanDefinition6, new bh0.c_2(false, false));

        return Unit.INSTANCE;
    }
}
