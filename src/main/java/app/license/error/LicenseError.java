/*
 * Defines the license-error family: an abstract base that holds an integer code and a message and
 * implements CastError, plus six final subclasses that each carry one string and fix their own
 * code and message prefix. Every subclass reaches the two-field constructor, either directly with
 * a fixed negative code or through the mask constructor, which turns the code into 0. The base
 * answers CastError queries from those two fields, reports the OESP category for every instance,
 * and passes itself and the requested phase to AppUtils for localized text. Each subclass
 * overrides equals, hashCode and toString on its single string field only.
 */
package app.license.error;

import app.errors.text.AppUtils;
import app.util.text.StringHelper;
import app.kotlin.internal.f;
import app.kotlin.internal.j;

public abstract class LicenseError implements CastError {
    /**
     * Set once in the constructor; the subclasses fix it at -2007, -2003, -2030 or 0.
     */
    public final int errorCode;
    public final String errorMessage;

    // bit 0 of defaultsMask makes the error code fall back to 0
    public LicenseError(int errorCode, String errorMessage, int defaultsMask) {
        // Passing a null f selects the storing constructor at the end of the class, so the mask
        // changes only the code, never the message.
        this((defaultsMask & 1) != 0 ? 0 : errorCode, errorMessage, (f) null);
    }

    @Override
    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getLocalizedMessage(ErrorPhase errorPhase) {
        // Localized text is not stored; each call asks AppUtils for it with this instance and the
        // phase.
        return AppUtils.buildPlayerLogName(this, errorPhase);
    }

    @Override
    public ErrorCategory getCategory() {
        // The same category for every license error, whatever the subclass.
        return ErrorCategory.OESP;
    }

    @Override
    public String getMessage() {
        return this.errorMessage;
    }

    /**
     * Uses code -2007 and a message built by j.a from the parentalCredentialVerification. prefix
     * and the reason; ErrorResolver creates it when eventError is parentalCredentialVerification.
     */
    public static final class NorvaRenError extends LicenseError {
        public final String reason;

        public NorvaRenError(String str) {
            super(-2007, j.a("parentalCredentialVerification.", str), (f) null);
            this.reason = str;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NorvaRenError)) {
                return false;
            }
            // Only the two reason fields are passed, so the code and message play no part in
            // equality.
            return j.V(this.reason, ((NorvaRenError) obj).reason);
        }

        @Override
        public int hashCode() {
            String str = this.reason;
            // A null reason hashes to 0 instead of throwing.
            if (str == null) {
                return 0;
            }
            return str.hashCode();
        }

        @Override
        public String toString() {
            // Rendered through StringHelper from the NorvaRen(reason= prefix, the reason and a
            // closing parenthesis.
            return StringHelper.appendStringChar(StringHelper.newBuilder("NorvaRen(reason="), this.reason, ')');
        }
    }


    /**
     * Uses code -2003 and a message built by j.a from the concurrency. prefix and the reason;
     * ErrorResolver returns it for a concurrency eventError before it looks at errorSource.
     */
    public static final class ConcurrencyError extends LicenseError {
        public final String reason;

        public ConcurrencyError(String str) {
            super(-2003, j.a("concurrency.", str), (f) null);
            this.reason = str;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConcurrencyError)) {
                return false;
            }
            return j.V(this.reason, ((ConcurrencyError) obj).reason);
        }

        @Override
        public int hashCode() {
            String str = this.reason;
            // Null maps to hash 0, the same handling as the other reason-based errors.
            if (str == null) {
                return 0;
            }
            return str.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("Concurrency(reason="), this.reason, ')');
        }
    }

    /**
     * Uses code -2030 and keeps the message as given, without a prefix, in both the base field and
     * its own field.
     */
    public static final class UndefinedError extends LicenseError {
        public final String message;

        public UndefinedError(String str) {
            super(-2030, str, (f) null);
            // Runs after super, so the base fields are already set from str by the time j.C is
            // reached.
            j.C(str, "message");
            this.message = str;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UndefinedError)) {
                return false;
            }
            return j.V(this.message, ((UndefinedError) obj).message);
        }

        @Override
        public int hashCode() {
            // Calls message.hashCode() directly, without the null-to-0 branch the other subclasses
            // use.
            return this.message.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("Undefined(message="), this.message, ')');
        }
    }

    /**
     * Mask 1 forces code 0, and the base message gets the LicenseEndpointUnknownError. prefix; for
     * example, new UnknownEndpointError("403") stores 403 here and LicenseEndpointUnknownError.403
     * as errorMessage.
     */
    public static final class UnknownEndpointError extends LicenseError {
        /**
         * Raw detail without the prefix; getMessage returns the prefixed base message instead.
         */
        public final String message;

        public UnknownEndpointError(String str) {
            super(0, "LicenseEndpointUnknownError." + str, 1);
            this.message = str;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UnknownEndpointError)) {
                return false;
            }
            return j.V(this.message, ((UnknownEndpointError) obj).message);
        }

        @Override
        public int hashCode() {
            String str = this.message;
            if (str == null) {
                return 0;
            }
            return str.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("LicenseEndpointUnknownError(message="), this.message, ')');
        }
    }

    /**
     * Same shape as UnknownEndpointError but with the LicenseEndpointUnknownResponse. prefix: code
     * 0 and the raw detail kept in this field.
     */
    public static final class UnknownResponseError extends LicenseError {
        public final String message;

        public UnknownResponseError(String str) {
            super(0, "LicenseEndpointUnknownResponse." + str, 1);
            this.message = str;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UnknownResponseError)) {
                return false;
            }
            return j.V(this.message, ((UnknownResponseError) obj).message);
        }

        @Override
        public int hashCode() {
            String str = this.message;
            if (str == null) {
                return 0;
            }
            return str.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("LicenseEndpointUnknownResponse(message="), this.message, ')');
        }
    }


    /**
     * Mask 1 gives code 0, and the message is stored unprefixed both in the base and here.
     */
    public static final class DrmError extends LicenseError {
        public final String message;

        public DrmError(String str) {
            super(0, str, 1);
            j.C(str, "message");
            this.message = str;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DrmError)) {
                return false;
            }
            return j.V(this.message, ((DrmError) obj).message);
        }

        @Override
        public int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public String toString() {
            return StringHelper.appendStringChar(StringHelper.newBuilder("LicenseDrmError(message="), this.message, ')');
        }
    }

    /**
     * Stores both fields as given; the f argument only picks this overload and is never read.
     */
    public LicenseError(int errorCode, String errorMessage, f marker) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
