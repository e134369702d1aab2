/*
 * Turns an OkHttp response into a TokenResponse by reading the body once as a string and parsing
 * it as a JSON object. A missing response, body or body string yields a TokenResponse whose fields
 * are all null, not an error. An object without a string token becomes a PlaybackException
 * carrying a LicenseError built from the HTTP status. Text that is not a JSON object becomes a
 * Gson JsonSyntaxException.
 */
package app.auth2;

import com.google.gson.JsonSyntaxException;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlaybackException;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.license.error.LicenseError;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenResponseParser implements Function1<Response, TokenResponse> {
    @Override
    public TokenResponse invoke(final Response response) throws JsonSyntaxException {
        try {
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    String responseString = body.string();
                    if (responseString != null) {
                        try {
                            JSONObject object = new JSONObject(responseString);
                            try {
                                String token = object.getString("token");
                                Intrinsics.checkNotNullExpressionValue(token, "result.getString(Api.Body.TOKEN)");
                                // token is required, while interval and tokenType are read only
                                // when their keys are present and are otherwise left null.
                                return new TokenResponse(token, object.has("interval") ? Long.valueOf(object.getLong("interval")) : null, object.has("tokenType") ? object.getString("tokenType") : null);
                            } catch (JSONException e) {
                                String code = object.optString("code");
                                String reason = object.optString("reason");
                                LicenseError.UnknownResponseError error;
                                if (code.length() > 0 && reason.length() > 0) {
                                    // With status 403, code E1 and reason expired, the message is
                                    // 403.E1.expired. If either field is missing or empty, only
                                    // the status, such as 403, is used.
                                    error = new LicenseError.UnknownResponseError(response.code() + "." + code + "." + reason);
                                } else {
                                    error = new LicenseError.UnknownResponseError(String.valueOf(response.code()));
                                }
                                throw new PlaybackException(error, e);
                            }
                        } catch (JSONException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                }
            }
            return new TokenResponse(null, null, null);
        } catch (Throwable thrown) {
            // The IOException that body.string() can throw passes through rethrow unchanged, even
            // though invoke declares only JsonSyntaxException.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
