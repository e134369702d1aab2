/*
 * Turns license endpoint HTTP responses into an error and its details. parseResponse first lets
 * throwIfError turn 403 bodies into a throw. It then reads the body as a JSON array and builds a
 * CastError plus PlaybackErrorDetails from the first object, using parseErrorObject when a code is
 * present and parseTextDescription for the display text. IO and JSON failures become
 * PlaybackException, and suppressTextDescription is the only state.
 */
package app.drm;

import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlaybackException;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;

import app.kotlin.Result;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.errors.text.AppUtils;

import app.crashlytics2.CrashReporter;

import app.license.error.CastError;

import app.license.error.LicenseError;

import app.license.error.PlaybackError;

import app.playback3.ParentalRating;

import playback4.PlaybackErrorDetails;

public final class LicenseResponseParser {
    public final Boolean suppressTextDescription;

    // The argument is not used; the flag always starts out unset.
    public LicenseResponseParser(Boolean bool, int i) {
        int mask = i & 1;
        this.suppressTextDescription = null;
    }

    /**
     * Builds a ParentalRating from the textDescriptionDetails lines joined with newlines and from
     * the textDescription text. That text is forced empty when suppressTextDescription is TRUE,
     * and a null flag behaves like FALSE.
     */
    public final ParentalRating parseTextDescription(JSONObject jSONObject) throws JSONException {
        String optString = Intrinsics.areEqual(this.suppressTextDescription, Boolean.TRUE) ? "" : jSONObject.optString("textDescription");
        Object httpStack;
        try {
            // getJSONArray throws when the key is missing or is not an array. Any Result.Failure
            // that comes out of the catch becomes null and then an empty array, so a missing list
            // gives an empty first value.
            httpStack = jSONObject.getJSONArray("textDescriptionDetails");
        } catch (Throwable e) {
            httpStack = nc0.a.d0(e);
        }
        if (httpStack instanceof Result.Failure) {
            httpStack = null;
        }
        JSONArray jSONArray = (JSONArray) httpStack;
        if (jSONArray == null) {
            jSONArray = new JSONArray();
        }
        StringBuilder sb = new StringBuilder();
        int length = jSONArray.length();
        if (length > 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                sb.append(jSONArray.getString(i));
                // A newline goes only between entries: entries a, b, c give "a\nb\nc" with no
                // trailing newline, and an empty array skips the loop entirely.
                if (i < jSONArray.length() - 1) {
                    sb.append("\n");
                }
                if (i2 >= length) {
                    break;
                }
                i = i2;
            }
        }
        return new ParentalRating(sb.toString(), optString);
    }

    /**
     * Maps one error object to a known error through PlaybackError.Companion.findError, using its
     * code, reason and type plus the HTTP status i. Code, reason and type are required, so a
     * missing one throws JSONException. Details stay null except in the two cases below.
     */
    public final Pair<CastError, PlaybackErrorDetails> parseErrorObject(JSONObject errorObject, int i) throws JSONException {
        String code = errorObject.getString("code");
        String reason = errorObject.getString("reason");
        String system = errorObject.getString("type");
        Pair httpStack = new Pair(PlaybackError.Companion.findError(code, reason, system, i, true), null);
        Object first = httpStack.getFirst();
        PlaybackError playbackError = PlaybackError.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED;
        if (first == playbackError) {
            long nextDeviceChange = errorObject.getLong("nextDeviceChange");
            // A non-positive nextDeviceChange becomes -1, so 0 and -5 both give -1 while 3600 is
            // kept. The field is required once this error is matched.
            long nextChange = nextDeviceChange > 0 ? nextDeviceChange : -1L;
            Object first2 = httpStack.getFirst();
            httpStack = new Pair(first2, new PlaybackErrorDetails(nextChange, null, null, null, 14));
        } else if (httpStack.getFirst() instanceof LicenseError.NorvaRenError) {
            String reason2 = errorObject.getString("reason");
            if (Intrinsics.areEqual(reason2, "invalid")) {
                httpStack = new Pair(new LicenseError.NorvaRenError(reason2), new PlaybackErrorDetails(0L, null, parseTextDescription(errorObject), null, 11));
            }
        }
        return httpStack;
    }

    /**
     * Acts only on HTTP 403; every other status returns without touching the body. A 403 always
     * throws: JSONException if the body lacks system or reason, AUTH_TOKEN_EXPIRED when system is
     * OESP and reason is the token text (both ignoring case), and otherwise an
     * UnknownEndpointError that is also sent to CrashReporter.
     */
    public final void throwIfError(Response response) throws JSONException, IOException, PlaybackException {
        if (response.code() == 403) {
            String responseBody = AppUtils.readResponseBody(response);
            JSONObject jSONObject = new JSONObject(responseBody);
            String system = jSONObject.getString("system");
            String reason = jSONObject.getString("reason");
            String code = jSONObject.optString("code");
            if (!StringsKt.equals(system, "OESP", true) || !StringsKt.equals(reason, "Invalid: token is not valid", true)) {
                // The message joins the status, the optional code and the reason with dots: code x
                // and reason y give "403.x.y", and a missing code leaves the middle part empty, as
                // in "403..y".
                LicenseError.UnknownEndpointError unknownEndpointError = new LicenseError.UnknownEndpointError(response.code() + "." + code + "." + reason);
                PlaybackException playbackException = new PlaybackException(unknownEndpointError, new Exception(Intrinsics.stringPlus("LICENSE_ACQUIRE_UNEXPECTED_RESPONSE: ", jSONObject)));
                CrashReporter.recordException(playbackException);
                throw playbackException;
            }
            throw new PlaybackException(PlaybackError.AUTH_TOKEN_EXPIRED, null, 2);
        }
    }

    /**
     * Statuses 201 through 299 form the response-error range, and in that range the details are
     * null. Status 200 and all other statuses take the endpoint-error branches.
     */
    public final Pair<CastError, PlaybackErrorDetails> parseResponse(Response response) throws PlaybackException {
        String optString;
        Intrinsics.checkNotNullParameter(response, "response");
        int code = response.code();
        try {
            // throwIfError must run first, because for a 403 it reads the body and throws, so the
            // parsing below only sees other statuses. Its PlaybackException is not caught here,
            // but a JSONException from a malformed 403 body becomes an UnknownEndpointError for
            // 403.
            throwIfError(response);
            JSONArray jSONArray = new JSONArray(AppUtils.readResponseBody(response));
            // Only the first array element is inspected; any later error objects are ignored.
            if (jSONArray.length() != 0) {
                JSONObject errorJson = jSONArray.getJSONObject(0);
                String errorCode = errorJson.optString("code");
                String errorReason = errorJson.optString("reason");
                optString = errorJson.optString("system");
                Pair broadcastSlot = null;
                if (code > 200 && code < 300) {
                    return new Pair(new LicenseError.UnknownResponseError(code + "." + errorCode + "." + errorReason), null);
                } else if (!(errorCode == null || errorCode.length() == 0)) {
                    Intrinsics.checkNotNullExpressionValue(errorJson, "errorJson");
                    broadcastSlot = parseErrorObject(errorJson, code);
                } else if (optString == null || optString.length() == 0) {
                    broadcastSlot = new Pair(new LicenseError.UnknownEndpointError(String.valueOf(code)), null);
                } else {
                    broadcastSlot = new Pair(new LicenseError.UnknownEndpointError(code + "." + optString + "." + errorReason), null);
                }
                Intrinsics.checkNotNullExpressionValue(errorJson, "errorJson");
                // The text description is parsed again from the same object and replaces any
                // parentalRating in the chosen details, keeping their other three values. When the
                // details are null, a new one holding only the rating is built, so this path never
                // returns null details.
                ParentalRating parentalRating = parseTextDescription(errorJson);
                PlaybackErrorDetails playbackErrorDetails = (PlaybackErrorDetails) broadcastSlot.getSecond();
                PlaybackErrorDetails updatedDetails = null;
                if (playbackErrorDetails != null) {
                    updatedDetails = new PlaybackErrorDetails(playbackErrorDetails.additionalParam, playbackErrorDetails.itemDescription, parentalRating, playbackErrorDetails.titleCardType);
                }
                Object first = broadcastSlot.getFirst();
                return new Pair(first, updatedDetails == null ? new PlaybackErrorDetails(0L, null, parentalRating, null, 11) : updatedDetails);
            } else if (code > 200 && code < 300) {
                return new Pair(new LicenseError.UnknownResponseError(String.valueOf(code)), null);
            } else {
                return new Pair(new LicenseError.UnknownEndpointError(String.valueOf(code)), null);
            }
        } catch (IOException e) {
            throw new PlaybackException(PlaybackError.LICENSE_ACQUIRE_LICENSE_INVALID, e);
        } catch (JSONException e2) {
            throw new PlaybackException(new LicenseError.UnknownEndpointError(String.valueOf(code)), e2);
        }
    }
}
