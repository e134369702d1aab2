/*
 * Fills the module given to invoke with six entries, each keyed by a type's Kotlin class and bound
 * to a shared definition object. The first three (RequestConfig, Navigator,
 * RecommendationResultProcessor) get the Factory kind and are added through k5.a.E0. The last
 * three (HttpClientProvider, CookieStore, UserAgentProvider) get the Single kind and go to
 * module.V together with a bh0.c_2 built from two false flags. invoke returns Unit.INSTANCE, since
 * a Function1 must return a value.
 */
package app.injection2;

import app.http3.HttpClientProvider;
import java.net.CookieStore;
import requests.Navigator;
import processing.RecommendationResultProcessor;
import request.cache.RequestConfig;
import app.useragent.UserAgentProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KoinModuleBuilder extends rf0.Lambda implements Function1 {
    public static final KoinModuleBuilder INSTANCE = new KoinModuleBuilder();

    public KoinModuleBuilder() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        eh0.a module = (eh0.a) o;
        rf0.Intrinsics.C(module, "$this$module");
        // Each entry follows the same steps: take the definition's INSTANCE, make a bh0.a with two
        // nulls and the key class, hand the definition to Z and the kind to B, then add the result
        // to the module.
        RequestConfigFactory requestConfigDefinition = RequestConfigFactory.INSTANCE;
        bh0.b_2 factoryKind = bh0.b_2.Factory;
        bh0.a requestConfigBean = new bh0.a(null, null, rf0.Reflection.getOrCreateKotlinClass(RequestConfig.class));
        requestConfigBean.Z(requestConfigDefinition);
        requestConfigBean.B(factoryKind);
        k5.a.E0(false, false, 1, module, requestConfigBean);
        IfModifiedSinceHeaderFillerFactory navigatorDefinition = IfModifiedSinceHeaderFillerFactory.INSTANCE;
        // This entry is keyed under Navigator's class, while its definition is
        // IfModifiedSinceHeaderFillerFactory.
        bh0.a navigatorBean = new bh0.a(null, null, rf0.Reflection.getOrCreateKotlinClass(Navigator.class));
        navigatorBean.Z(navigatorDefinition);
        navigatorBean.B(factoryKind);
        k5.a.E0(false, false, 1, module, navigatorBean);
        RecommendationResultProcessorFactory processorDefinition = RecommendationResultProcessorFactory.INSTANCE;
        bh0.a processorBean = new bh0.a(null, null, rf0.Reflection.getOrCreateKotlinClass(RecommendationResultProcessor.class));
        processorBean.Z(processorDefinition);
        processorBean.B(factoryKind);
        k5.a.E0(false, false, 1, module, processorBean);
        HttpClientProviderDefinition httpClientDefinition = HttpClientProviderDefinition.INSTANCE;
        // singleKind, like factoryKind, is read once and reused for all three of its entries.
        bh0.b_2 singleKind = bh0.b_2.Single;
        bh0.a httpClientBean = new bh0.a(null, null, rf0.Reflection.getOrCreateKotlinClass(HttpClientProvider.class));
        httpClientBean.Z(httpClientDefinition);
        httpClientBean.B(singleKind);
        module.V(httpClientBean, new bh0.c_2(false, false));
        CookieStoreDefinition cookieStoreDefinition = CookieStoreDefinition.INSTANCE;
        bh0.a cookieStoreBean = new bh0.a(null, null, rf0.Reflection.getOrCreateKotlinClass(CookieStore.class));
        cookieStoreBean.Z(cookieStoreDefinition);
        cookieStoreBean.B(singleKind);
        module.V(cookieStoreBean, new bh0.c_2(false, false));
        UserAgentProviderDefinition userAgentDefinition = UserAgentProviderDefinition.INSTANCE;
        bh0.a userAgentBean = new bh0.a(null, null, rf0.Reflection.getOrCreateKotlinClass(UserAgentProvider.class));
        userAgentBean.Z(userAgentDefinition);
        userAgentBean.B(singleKind);
        module.V(userAgentBean, new bh0.c_2(false, false));
        return Unit.INSTANCE;
    }
}
