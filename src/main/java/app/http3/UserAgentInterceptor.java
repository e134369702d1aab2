/*
 * OkHttp interceptor that sends every call with the User-Agent string from UserAgentProvider.
 */
package app.http3;

import java.io.IOException;

import app.useragent.UserAgentProvider;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    public final UserAgentProvider userAgentProvider;

    public UserAgentInterceptor(UserAgentProvider userAgentProvider) {
        this.userAgentProvider = userAgentProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The header is removed before it is added so the request carries exactly one User-Agent
        // value, whatever the caller set.
        Request request = originalRequest.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgentProvider.getUserAgent())
                .build();
        return chain.proceed(request);
    }
}
