/*
 * Holds the proxy Api entry, its key and builder, and one shared instance created at class
 * initialization; the key and builder are declared first because the Api initializer reads them.
 */
package auth.signin;

import com.google.android.gms.common.api.Api;

public final class ProxyApi {
  public static final Api.ClientKey<ia.a> proxyClientKey = new Api.ClientKey<>();
  
  public static final Api.AbstractClientBuilder<ia.a, ProxyOptions> proxyClientBuilder = new ProxyClientBuilder();
  
  public static final Api<ProxyOptions> proxyApi = new Api<>("Auth.PROXY_API", ProxyApi.proxyClientBuilder, ProxyApi.proxyClientKey);
  
  public static final ia.d_2 proxyApiImpl = new ia.d_2();
}
