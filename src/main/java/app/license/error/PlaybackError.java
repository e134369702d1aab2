/*
 * Lists the fixed playback and license errors as enum constants, each holding a code and a message
 * and answering CastError the same way LicenseError does, with the OESP category and localized
 * text built by AppUtils. The nested ErrorResolver, shared as Companion, turns the fields of a
 * failed license response into a CastError. Three eventError values map to LicenseError subclasses
 * that carry the reason. An errorSource plus an eventError/errorReason pair maps to an enum
 * constant, and anything unmatched becomes a LicenseError.UnknownEndpointError. It also picks
 * between the two network-error constants from the result of
 * CommonExtensionsKt.isNetworkConnected.
 */
package app.license.error;

import android.content.Context;

import app.errors.text.AppUtils;
import app.util.CommonExtensionsKt;
import app.kotlin.internal.f;
import app.kotlin.internal.j;

public enum PlaybackError implements CastError {

    /**
     * Constants built with two arguments keep their code as given; those built with mask 1 end
     * with code 0.
     */
    ADULT_CREDENTIAL_VERIFICATION(-2006, "adultCredentialVerification.prohibited"),
    BLACKOUT(-2014, "blackout"),
    DEVICE_UNREGISTRED(-2016, "deviceUnregistered.prohibited"),
    DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED(-2017, "deviceUnregisteredActionLimitReached.prohibited"),
    DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED(-2018, "deviceUnregisteredDeviceLimitReached.prohibited"),
    LICENSE_ACQUIRE_CONTENT_ID(141, "contentId.invalid"),
    LICENSE_ACQUIRE_PROHIBITED(142, "contentId.prohibited"),
    LICENSE_ACQUIRE_SIGNATURE_INVALID(143, "signature.invalid"),
    LICENSE_ACQUIRE_LICENSE_INVALID(0, "LicenseErrorCode.license.invalid", 1),
    NETWORK_ERROR_TIMEOUT(0, "NetworkError.Timeout", 1),
    NETWORK_ERROR_OFFLINE(0, "NetworkError.Offline", 1),
    IP_BLOCKED(147, "ipBlocked.prohibited"),
    GEO_BLOCKED(148, "geoLocationBlocked.prohibited"),
    LICENSE_HB_TOKEN(241, "token.invalid"),
    LICENSE_HB_CONTENT_ID(242, "contentId.prohibited"),
    /**
     * Both discarded-stream constants share code 246 and the same message, so only their identity
     * tells them apart; findError picks one by isHeartbeat.
     */
    DISCARDED_STREAM_HEARTBEAT_TOKEN_FLOW(246, "discardedStream.prohibited"),
    DISCARDED_STREAM_INIT_TOKEN_FLOW(246, "discardedStream.prohibited"),
    LICENSE_HB_TOKEN_EXPIRED(247, ""),
    //STB-only asset
    STB_ONLY_ASSET(7200, "STB only asset"),
    AUTH_TOKEN_EXPIRED(0, "Token is expired or not valid", 1),
    SERVER_ERROR(0, "Server error", 1),
    STB_CONCURRENCY_ERROR(0, "STB concurrency error", 1),
    OUTAGE(0, "Outage", 1),
    WIFI_ONLY(0, "Wifi only content", 1),
    MANIFEST_ACQUIRE_FAILED(0, "Manifest Acquire Failed", 1),
    PARENTAL_PIN_INVALID(0, "Parental pin invalid", 1),
    PARENTAL_PIN_LOCKED(0, "Parental pin locked", 1);

    private final int errorCode;
    private final String errorMessage;

    /**
     * Keeps the code exactly, so IP_BLOCKED stores 147.
     */
    PlaybackError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    // bit 0 of defaultsMask makes the error code fall back to 0
    PlaybackError(int errorCode, String errorMessage, int defaultsMask) {
        // OUTAGE passes 0 with mask 1 and stores 0; a nonzero first argument with mask 1 would
        // also become 0.
        this.errorCode = (defaultsMask & 1) != 0 ? 0 : errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the same field as getErrorCode.
     */
    public int getCode() {
        return errorCode;
    }

    @Override
    public String getLocalizedMessage(ErrorPhase phase) {
        return AppUtils.buildPlayerLogName(this, phase);
    }

    @Override
    public ErrorCategory getCategory() {
        return ErrorCategory.OESP;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }

    /**
     * One shared resolver; the null argument only selects the constructor.
     */
    public static final ErrorResolver Companion = new ErrorResolver(null);

    public static final class ErrorResolver {

        public ErrorResolver(f marker) {
        }

        /**
         * Checks run in a fixed order. A null eventError returns at once, then three eventError
         * values are matched whatever the errorSource, then errorSource selects a table of
         * eventError/errorReason pairs, and anything left falls back to UnknownEndpointError.
         * responseCode appears only in the fallback messages, and isHeartbeat only chooses between
         * the two discarded-stream constants.
         */
        public final CastError findError(String eventError, String errorReason, String errorSource, int responseCode, boolean isHeartbeat) {
            // For example, responseCode 403 gives an UnknownEndpointError holding 403, with
            // errorMessage LicenseEndpointUnknownError.403.
            if (eventError == null) return new LicenseError.UnknownEndpointError(String.valueOf(responseCode));

            CastError code = null;
            // Switching on hashCode narrows the candidates, and the equals check in each case
            // rejects other strings with the same hash, leaving code null.
            switch (eventError.hashCode()) {
                case 1476186003:
                    if (eventError.equals("concurrency")) {
                        code = new LicenseError.ConcurrencyError(errorReason);
                    }
                    break;
                case -1065374993:
                    if (eventError.equals("blackout")) {
                        code = PlaybackError.BLACKOUT;
                    }
                    break;
                case -9246521:
                    if (eventError.equals("parentalCredentialVerification")) {
                        code = new LicenseError.NorvaRenError(errorReason);
                    }
                    break;
            }

            // These three matches win even when errorSource and the pair would also match a table
            // below.
            if (code != null) return code;

            PlaybackError error = null;
            // A null errorSource skips every table and goes straight to the fallback.
            if (errorSource != null) {
                switch (errorSource.hashCode()) {
                    case 109757585:
                        if (errorSource.equals("state")) {
                            // Branches are tried in order; the first whose eventError and
                            // errorReason pair passes j.V sets error, and if none passes, error
                            // stays null.
                            if (j.V(eventError, "license") && j.V(errorReason, "invalid")) {
                                error = LICENSE_ACQUIRE_LICENSE_INVALID;
                            } else if (j.V(eventError, "ipBlocked") && j.V(errorReason, "prohibited")) {
                                error = IP_BLOCKED;
                            } else if (j.V(eventError, "geoLocationBlocked") && j.V(errorReason, "prohibited")) {
                                error = GEO_BLOCKED;
                            } else if (j.V(eventError, "adultCredentialVerification") && j.V(errorReason, "prohibited")) {
                                error = ADULT_CREDENTIAL_VERIFICATION;
                            } else if (j.V(eventError, "deviceUnregistered") && j.V(errorReason, "prohibited")) {
                                error = DEVICE_UNREGISTRED;
                            } else if (j.V(eventError, "deviceUnregisteredActionLimitReached") && j.V(errorReason, "prohibited")) {
                                error = DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED;
                            } else if (j.V(eventError, "deviceUnregisteredDeviceLimitReached") && j.V(errorReason, "prohibited")) {
                                error = DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED;
                            } else if (j.V(eventError, "discardedStream") && j.V(errorReason, "prohibited")) {
                                // The discardedStream/prohibited pair is accepted from both the
                                // state and request sources, with the same result.
                                error = isHeartbeat ? DISCARDED_STREAM_HEARTBEAT_TOKEN_FLOW : DISCARDED_STREAM_INIT_TOKEN_FLOW;
                            }
                        }
                        break;
                    case 1095692943:
                        if (errorSource.equals("request")) {
                            if (j.V(eventError, "contentId") && j.V(errorReason, "invalid")) {
                                error = PlaybackError.LICENSE_ACQUIRE_CONTENT_ID;
                            } else if (j.V(eventError, "contentId") && j.V(errorReason, "prohibited")) {
                                error = PlaybackError.LICENSE_ACQUIRE_PROHIBITED;
                            } else if (j.V(eventError, "discardedStream") && j.V(errorReason, "prohibited")) {
                                error = isHeartbeat ? PlaybackError.DISCARDED_STREAM_HEARTBEAT_TOKEN_FLOW : PlaybackError.DISCARDED_STREAM_INIT_TOKEN_FLOW;
                            }
                        }
                        break;
                    case 1149550801:
                        // This table differs from the request one: contentId/prohibited here gives
                        // LICENSE_HB_CONTENT_ID (242) rather than LICENSE_ACQUIRE_PROHIBITED
                        // (142).
                        if (errorSource.equals("requestBody")) {
                            if (j.V(eventError, "contentId") && j.V(errorReason, "prohibited")) {
                                error = LICENSE_HB_CONTENT_ID;
                            } else if (j.V(eventError, "token") && j.V(errorReason, "invalid")) {
                                error = LICENSE_HB_TOKEN;
                            } else if (j.V(eventError, "signature") && j.V(errorReason, "invalid")) {
                                error = LICENSE_ACQUIRE_SIGNATURE_INVALID;
                            } else if (j.V(eventError, "token") && j.V(errorReason, "invalid")) {
                                error = LICENSE_HB_TOKEN;
                            }
                        }
                        break;
                }
            }

            // Joins the three values with dots, and Java writes a null as the text null:
            // responseCode 400, eventError foo and errorReason null give 400.foo.null, so
            // errorMessage becomes LicenseEndpointUnknownError.400.foo.null.
            return error != null ? error : new LicenseError.UnknownEndpointError(responseCode + "." + eventError + "." + errorReason);
        }

        /**
         * A true result from CommonExtensionsKt.isNetworkConnected maps to NETWORK_ERROR_TIMEOUT
         * and false to NETWORK_ERROR_OFFLINE; both carry code 0.
         */
        public final PlaybackError resolveNetworkError(Context context) {
            j.C(context, "context");
            return CommonExtensionsKt.isNetworkConnected(context) ? NETWORK_ERROR_TIMEOUT : NETWORK_ERROR_OFFLINE;
        }
    }
}
