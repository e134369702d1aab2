/*
 * Fetches a license token for a content locator with a JSON POST to the DRM token endpoint, and
 * keeps the result in three instance fields so later calls can reuse it. A cached token is
 * returned until the server-supplied interval has passed since it was received, and then a new one
 * is fetched. The cache is not keyed by content locator, so while it is valid any locator gets the
 * same token.
 */
package com.ralrevex.orionandroid.player.exoplayer;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.player.impl.Constants;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;
import com.ralrevex.orionandroid.xcore.source.imp.http.okhttp.OkHttpAndroidDataSource;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExoPlayerHmacTokenProvider implements HmacTokenProvider {

    private final HorizonConfig horizonConfig = HorizonConfig.getInstance();

    private String cachedToken;

    private Long tokenTimestamp = 0L;

    private Long tokenInterval = 0L;

    @Override
    public String getToken(final String contentLocator) throws IOException {
        // the cached token is reused until its interval has elapsed
        if (cachedToken == null || System.currentTimeMillis() - tokenTimestamp >= tokenInterval) {

            try {
                final String jsonStringBody = new JSONObject().put("contentLocator", contentLocator).toString();

                PostDataSourceRequest request = new PostDataSourceRequest(Api.DRM.getLicenceToken(), jsonStringBody);

                // Session headers are added only for a logged-in user, while X-Client-Id is always
                // sent.
                if (this.horizonConfig.isLoggedIn()) {
                    WebSession session = this.horizonConfig.getSession();
                    String token = session.getOespToken();
                    String username = session.getUsername();
                    request.putParam("X-OESP-Token", token);
                    request.putParam("X-OESP-Username", username);
                }

                request.putParam("X-Client-Id", Constants.HTTP_CLIENT);

                final OkHttpAndroidDataSource dataSource = (OkHttpAndroidDataSource) AppUtils.get(ContextHolder.get(), "xcore:okhttpdatasource");

                final Response response = dataSource.getResponse(request, null);

                // The body can be read only once, and a missing "token" or "interval" key raises
                // JSONException.
                JSONObject object = new JSONObject(response.body().string());

                cachedToken = object.getString("token");
                tokenInterval = object.getLong("interval");
                // The timestamp is taken after the response arrives, so the interval counts from
                // when the token was received.
                tokenTimestamp = System.currentTimeMillis();
            } catch (JSONException e) {
                // JSON failures become unchecked, so callers see them outside the declared
                // IOException.
                throw new IllegalArgumentException(e);
            }
        }
        return cachedToken;
    }
}
