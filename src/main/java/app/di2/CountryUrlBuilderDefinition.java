/*
 * Holds one shared two-argument callback that builds a CountryUrlBuilder from a ConfigProvider
 * looked up by class on the first argument. ModuleDefinition registers it under the ServiceUrls
 * key with the bh0.b_2.Factory value.
 */
package app.di2;

import app.functional2.p_2;

import app.kotlin.internal.j;

import app.kotlin.internal.k;

import app.kotlin.internal.x_2;

import app.urls.CountryUrlBuilder;

import app.cq5.ConfigProvider;

public final class CountryUrlBuilderDefinition extends k implements p_2 {
    public static final CountryUrlBuilderDefinition parameters = new CountryUrlBuilderDefinition();

    public CountryUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        String str = "$this$factory";
        j.C(obj, str);
        String str2 = "it";
        j.C(obj2, str2);
        // The second argument plays no part in the result, and each call constructs a new
        // CountryUrlBuilder.
        CountryUrlBuilder countryUrlBuilder = new CountryUrlBuilder((ConfigProvider) ((ih0.a) obj).Z(x_2.V(ConfigProvider.class), null, null));
        return (Object) countryUrlBuilder;
    }
}
