/*
 * Wraps the static Cast.CastApi calls so that each one first checks, through isUnavailable, for a
 * null API, a null client or a disconnected client. When unavailable, reads return a fallback (NaN
 * volume, false mute, empty status) and commands silently do nothing. The asynchronous calls get a
 * PendingResult and attach the caller's callback only when one is given; otherwise the outcome is
 * never observed. Most methods log through ChromeCastLog.dumpMethod before the check, so a call is
 * logged even when it is skipped.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

/**
 * Encapsulation of communication with Chrome Cast wrapper.
 */
public final class ChromeCastCommunication {

    private ChromeCastCommunication() {}

    /**
     * Shared guard for every method: a null API or client counts as unavailable, and so does a
     * client that exists but is not connected yet.
     */
    private static boolean isUnavailable(Cast.CastApi castApi, GoogleApiClient outerClient) {
        return castApi == null || outerClient == null || !outerClient.isConnected();
    }

    /**
     * NaN marks "unavailable" apart from a real volume of 0.0. Callers must test it with
     * Double.isNaN, since NaN compares unequal to everything, itself included.
     */
    public static double getVolume(GoogleApiClient apiClient) {
        Cast.CastApi castApi = Cast.CastApi;
        return isUnavailable(castApi, apiClient) ? Double.NaN : castApi.getVolume(apiClient);
    }

    /**
     * Short-circuits to false when unavailable, so a disconnected device reads as unmuted.
     */
    public static boolean isMute(GoogleApiClient apiClient) {
        Cast.CastApi castApi = Cast.CastApi;
        return !isUnavailable(castApi, apiClient) && castApi.isMute(apiClient);
    }

    public static String getApplicationStatus(GoogleApiClient apiClient) {
        ChromeCastLog.dumpMethod();

        Cast.CastApi castApi = Cast.CastApi;
        // Gives an empty string rather than null when unavailable, so callers can use the result
        // without a null check.
        return isUnavailable(castApi, apiClient) ? "" : castApi.getApplicationStatus(apiClient);
    }

    /**
     * Does nothing when unavailable; an IOException can only come from the Cast call itself.
     */
    public static void setMute(GoogleApiClient mApiClient , boolean isMute) throws IOException {
        Cast.CastApi castApi = Cast.CastApi;
        if (!isUnavailable(castApi, mApiClient)) {
            castApi.setMute(mApiClient, isMute);
        }
    }

    /**
     * The volume is passed on unchanged; no range clamping happens here.
     */
    public static void setVolume(GoogleApiClient mApiClient, double volume) throws IOException {
        Cast.CastApi castApi = Cast.CastApi;
        if (!isUnavailable(castApi, mApiClient)) {
            castApi.setVolume(mApiClient, volume);
        }
    }

    /**
     * Sends a status request only on a connected client and returns nothing itself.
     */
    public static void requestStatus(GoogleApiClient outerClient) throws IOException {
        ChromeCastLog.dumpMethod();
        Cast.CastApi castApi = Cast.CastApi;
        if (!isUnavailable(castApi, outerClient)) {
            castApi.requestStatus(outerClient);
        }
    }

    /**
     * Registers the callback for one namespace; skipped entirely when the client is not connected,
     * so no callback is installed then.
     */
    public static void setMessageReceivedCallbacks(GoogleApiClient outerClient, String namespace, Cast.MessageReceivedCallback messageReceivedCallback) throws IOException {
        ChromeCastLog.dumpMethod();
        Cast.CastApi castApi = Cast.CastApi;
        if (!isUnavailable(castApi, outerClient)) {
            castApi.setMessageReceivedCallbacks(outerClient, namespace, messageReceivedCallback);
        }
    }

    /**
     * Removal is also skipped when disconnected, leaving any earlier registration as it was on the
     * Cast side.
     */
    public static void removeMessageReceivedCallbacks(GoogleApiClient outerClient, String namespace) throws IOException {
        ChromeCastLog.dumpMethod();
        Cast.CastApi castApi = Cast.CastApi;
        if (!isUnavailable(castApi, outerClient)) {
            castApi.removeMessageReceivedCallbacks(outerClient, namespace);
        }
    }

    /**
     * The launch is asynchronous. With a null callback the launch still happens, but its
     * connection result is dropped.
     */
    public static void launchApplication(GoogleApiClient outerClient, String applicationId , LaunchOptions options, ResultCallback<Cast.ApplicationConnectionResult> connectionResultCallback) {
        ChromeCastLog.dumpMethod();
        Cast.CastApi castApi = Cast.CastApi;
        if (!isUnavailable(castApi, outerClient)) {
            PendingResult<Cast.ApplicationConnectionResult> resultPendingResult = castApi.launchApplication(outerClient, applicationId, options);
            if (connectionResultCallback != null) {
                resultPendingResult.setResultCallback(connectionResultCallback);
            }
        }
    }

    public static void sendMessage(GoogleApiClient outerClient, String namespace, String message, ResultCallback<Status> resultCallback) {
        // Logs the message and callback before the availability check, so unsent messages also
        // appear in the log.
        ChromeCastLog.dumpMethod("message", message, "callback", resultCallback);
        Cast.CastApi castApi = Cast.CastApi;
        if (!isUnavailable(castApi, outerClient)) {
            PendingResult<Status> resultPendingResult = castApi.sendMessage(outerClient, namespace, message);
            if (resultCallback != null) {
                resultPendingResult.setResultCallback(resultCallback);
            }
        }
    }

    /**
     * Joins the given application and session; the result reaches the caller only through the
     * optional callback.
     */
    public static void joinApplication(GoogleApiClient outerClient, String applicationId, String sessionId, ResultCallback<Cast.ApplicationConnectionResult> resultCallback) {
        ChromeCastLog.dumpMethod();
        Cast.CastApi castApi = Cast.CastApi;
        if (!isUnavailable(castApi, outerClient)) {
            PendingResult<Cast.ApplicationConnectionResult> joinApplicationResultPendingResult = castApi.joinApplication(outerClient, applicationId, sessionId);
            if (resultCallback != null) {
                joinApplicationResultPendingResult.setResultCallback(resultCallback);
            }
        }
    }

    /**
     * Stops the given session; when unavailable, the callback is never invoked because nothing is
     * sent.
     */
    public static void stopApplication(GoogleApiClient outerClient, String sessionId, ResultCallback<Status> resultCallback) {
        ChromeCastLog.dumpMethod();
        Cast.CastApi castApi = Cast.CastApi;
        if (!isUnavailable(castApi, outerClient)) {
            PendingResult<Status> stopApplicationResultPendingResult = castApi.stopApplication(outerClient, sessionId);
            if (resultCallback != null) {
                stopApplicationResultPendingResult.setResultCallback(resultCallback);
            }
        }
    }


}
