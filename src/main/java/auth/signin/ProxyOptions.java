package auth.signin;

import com.google.android.gms.common.api.Api;

/**
 * Marker class for proxy api options
 */
public final class ProxyOptions implements Api.ApiOptions {

}
