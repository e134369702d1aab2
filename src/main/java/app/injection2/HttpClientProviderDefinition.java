/*
 * Builds an OkHttpClientProvider from nc0.a.o of the scope, a UserAgentProvider and a
 * java.net.CookieStore, with "$this$single" as the scope string. The module adds it under
 * HttpClientProvider.
 */
package app.injection2;

import app.http3.OkHttpClientProvider;
import java.net.CookieStore;
import app.useragent.UserAgentProvider;
import kotlin.jvm.functions.Function2;

public final class HttpClientProviderDefinition extends rf0.Lambda implements Function2 {
    public static final HttpClientProviderDefinition INSTANCE = new HttpClientProviderDefinition();

    public HttpClientProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(parameters, "it");
        // UserAgentProvider and CookieStore are added to the same module after this entry, by
        // UserAgentProviderDefinition and CookieStoreDefinition.
        return new OkHttpClientProvider(nc0.a.o(scope), (UserAgentProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(UserAgentProvider.class), null, null), (CookieStore) scope.Z(rf0.Reflection.getOrCreateKotlinClass(CookieStore.class), null, null));
    }
}
