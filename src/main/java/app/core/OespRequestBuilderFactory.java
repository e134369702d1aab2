/*
 * Builds OkHttp request builders for the data source layer and adds client and session headers.
 * The three body-carrying builders target the URL without its query string; the delete and put
 * builders prefer a REAL_REQUEST_URL param. Each sends the ___body param as JSON when it is
 * present. createRequestBuilder extends the parent's builder with an X-Client-Id header and
 * optional If-Modified-Since and X-DRM-Device-ID headers. For requests that are not anonymous, it
 * also adds token, username and profile headers taken from SessionState and ProfileManager.
 */
package app.core;

import android.net.Uri;
import android.os.Build;

import app.http4.HttpTypeRequestFactory;
import app.media.MediaTypes;
import app.profiles2.ProfileManager;
import app.query.util.StringUtils;
import app.session5.SessionState;
import app.util.CommonExtensionsKt;
import login.LoginResult;
import by.eltafen.android.xcore.source.DataSourceRequest;
import request.cache.RequestConfig;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OespRequestBuilderFactory extends HttpTypeRequestFactory {

    public final ff0.c_2<ProfileManager> oespProfileLazy = lh0.b_2.B(ProfileManager.class, null, null, 6);
    public final ff0.c_2<RequestConfig> userSessionLazy = lh0.b_2.B(RequestConfig.class, null, null, 6);

    @Override
    public Request.Builder buildPostRequest(DataSourceRequest requestInfo, String baseUrl, Uri params) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(baseUrl.split("\\?")[0]);
        requestBuilder.header("Content-Type", "application/json;charset=utf-8");
        String body = requestInfo.getParam("___body");
        if (!StringUtils.isEmptyValue(body)) {
            requestBuilder.put(RequestBody.create(MediaTypes.JSON_MEDIA_TYPE, body));
        } else {
            requestBuilder.method("PUT", RequestBody.create(null, new byte[0]));
        }
        return requestBuilder;
    }

    @Override
    public Request.Builder buildDeleteRequest(DataSourceRequest requestInfo, String baseUrl, Uri params) {
        Request.Builder requestBuilder = new Request.Builder();
        // A non-empty REAL_REQUEST_URL param takes precedence over baseUrl. Only when the param is
        // empty is baseUrl used, stripped of its query.
        String realUrl = requestInfo.getParam("REAL_REQUEST_URL");
        if (StringUtils.isEmptyValue(realUrl)) {
            realUrl = baseUrl.split("\\?")[0];
        }
        requestBuilder.url(realUrl);
        requestBuilder.header("Content-Type", "application/json;charset=utf-8");
        String body = requestInfo.getParam("___body");
        if (!StringUtils.isEmptyValue(body)) {
            requestBuilder.delete(RequestBody.create(MediaTypes.JSON_MEDIA_TYPE, body));
        } else {
            requestBuilder.delete();
        }
        return requestBuilder;
    }

    @Override
    public Request.Builder createRequestBuilder(DataSourceRequest requestInfo) throws IOException {
        Request.Builder builder = super.createRequestBuilder(requestInfo);
        RequestConfig config = userSessionLazy.getValue();
        String buildVersion = config.orionBuildConfig.getVersionName();
        String os = config.localeConfig.getCountryCode();

		// The language comes from the pair's F when a pair exists and F is non-null. Otherwise it
		// falls back to the default Locale's language.
		functional.Pair languagePair = config.resourcesLanguage.getEntries();
		String currentLanguage;
		if (languagePair == null) {
			currentLanguage = null;
		} else {
			currentLanguage = (String) languagePair.F;
		}
		if (currentLanguage == null) {
			currentLanguage = Locale.getDefault().getLanguage();
		}

		// The arguments fill the format's placeholders in sequence, so their order matters. For
		// example, with version 1.2, release 10, language en, country NL, device dev and build ID
		// abc, the header starts "1.2||" and contains "Android 10; en-NL-dev Build/abc".
		final Object[] args = {
				buildVersion,
				Build.VERSION.RELEASE,
                currentLanguage,
				os,
				Build.DEVICE,
				Build.ID,
		};
		builder.addHeader(
				"X-Client-Id",
				CommonExtensionsKt.formatLocale("%s||Mozilla/5.0 (Linux; U; Android %s; %s-%s-%s Build/%s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1",
						args,
                        null,
				2));

		// If-Modified-Since is copied from the params only for requests marked with the custom
		// cache control version, and only when the value is non-empty.
		if ("XCORE_CUSTOM_CACHE_CONTROL_VERSION".equals(requestInfo.getCacheControlVersion())) {
			String ifModifiedSince = requestInfo.getParam("If-Modified-Since");
			if (!StringUtils.isEmptyValue(ifModifiedSince)) {
				builder.addHeader("If-Modified-Since", ifModifiedSince);
			}
		}

		String deviceId = requestInfo.getParam("X-DRM-Device-ID");
		if (!StringUtils.isEmptyValue(deviceId)) {
			builder.addHeader("X-DRM-Device-ID", deviceId);
		}

		String isAnon = requestInfo.getParam("is_anonimus");
        // A param that is absent, empty, or anything other than "true" (Boolean.valueOf ignores
        // case) counts as not anonymous. Only "true" skips the session headers.
        boolean notAnonymous = (StringUtils.isEmptyValue(isAnon) || !Boolean.valueOf(isAnon));
		if (notAnonymous) {
			String connectRequest = requestInfo.getUri();
			// A session POST is recognised by a URI containing both "session" and "httptype=POST".
			// Such a request gets no token unless its URI also contains "update".
			boolean connectRequestPost = (connectRequest != null && connectRequest.contains("session") && connectRequest.contains("httptype=POST"));
			String url = requestInfo.getUri();
			boolean isUpdateRequest = (url != null && url.contains("session") && url.contains("update"));
            LoginResult userData = SessionState.getInstance().getSubscription();
			// For ".../session?httptype=POST" no session headers are added. For
			// ".../session/update?httptype=POST", token and username are added but not the profile
			// id. Token and username are added only when the subscription is non-null and has a
			// non-null token and username.
			if ((!connectRequestPost || isUpdateRequest) && (userData != null) && (userData.token != null) && (userData.getUsername() != null)) {
				builder.addHeader("X-OESP-Token", userData.token);
				builder.addHeader("X-OESP-Username", userData.getUsername());
                String profileId = oespProfileLazy.getValue().getActiveProfileId();
				// The profile header needs a non-empty active profile id and is left off update
				// requests.
				if ((StringUtils.hasLength(profileId)) && !isUpdateRequest) {
					builder.addHeader("X-OESP-Profile-Id", profileId);
				}
			}
		}
		return builder;
	}

    @Override
    public Request.Builder buildPutRequest(DataSourceRequest requestInfo, String baseUrl, Uri params) {
        Request.Builder requestBuilder = new Request.Builder();
        String realUrl = requestInfo.getParam("REAL_REQUEST_URL");
        if (StringUtils.isEmptyValue(realUrl)) {
            realUrl = baseUrl.split("\\?")[0];
        }
        requestBuilder.url(realUrl);
        requestBuilder.header("Content-Type", "application/json;charset=utf-8");
        String body = requestInfo.getParam("___body");
        if (!StringUtils.isEmptyValue(body)) {
            requestBuilder.post(RequestBody.create(MediaTypes.JSON_MEDIA_TYPE, body));
        } else {
            requestBuilder.method("POST", RequestBody.create(null, new byte[0]));
        }

        return requestBuilder;
    }
}
