/*
 * A shared Function2 instance whose invoke returns a new MediaGroupUrlBuilder on every call. It
 * takes five values from koinScope.Z and passes them in constructor order: ConfigProvider,
 * AppSettings2, Customer, AccountCapabilities and Playable. Each value is cast to its type, so a
 * mismatched result would fail with ClassCastException. ApiModule registers INSTANCE under
 * MediaGroupUrls.
 */
package app.injection2;

import app.zendatra.MediaGroupUrlBuilder;
import app.cq5.ConfigProvider;
import app.settings3.AppSettings2;
import app.session.Customer;
import app.session5.AccountCapabilities;
import player2.Playable;
import kotlin.jvm.functions.Function2;

public final class MediaGroupUrlsFactory extends rf0.Lambda implements Function2 {
    public static final MediaGroupUrlsFactory INSTANCE = new MediaGroupUrlsFactory();

    public MediaGroupUrlsFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        ih0.a koinScope = (ih0.a) scopeObject;
        fh0.a parameters = (fh0.a) parametersObject;
        rf0.Intrinsics.C(koinScope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        return new MediaGroupUrlBuilder((ConfigProvider) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (AppSettings2) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (Customer) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(Customer.class), null, null), (AccountCapabilities) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null), (Playable) koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(Playable.class), null, null));
    }
}
