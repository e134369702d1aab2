/*
 * Abstract Chromecast error holding a code and a message. Its one nested subclass supplies code,
 * category, message and value equality, and AppUtils.buildPlayerLogName produces the
 * phase-specific text.
 */
package app.license.error;

import app.errors.text.AppUtils;
import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;

public abstract class ChromecastError implements CastError {
    public final int errorCode;
    public final String errorMessage;

    /**
     * The marker argument is accepted but not stored.
     */
    public ChromecastError(int errorCode, String errorMessage, DefaultConstructorMarker marker) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String getLocalizedMessage(ErrorPhase phase) {
        return AppUtils.buildPlayerLogName(this, phase);
    }

    public static final class CustomChromecastError extends ChromecastError {
        /**
         * Copies of the constructor arguments. equals, hashCode and toString use these, while the
         * getters return the base fields, which hold the same values.
         */
        public final int code;
        public final String message;

        public CustomChromecastError(int code, String message) {
            super(code, message, null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.code = code;
            this.message = message;
        }

        @Override
        public int getErrorCode() {
            return this.errorCode;
        }

        @Override
        public ErrorCategory getCategory() {
            return ErrorCategory.Chromecast;
        }

        @Override
        public String getMessage() {
            return this.errorMessage;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            // Only another CustomChromecastError can be equal.
            if (!(object instanceof CustomChromecastError)) return false;
            CustomChromecastError that = (CustomChromecastError) object;
            return this.code == that.code &&
                    Intrinsics.areEqual(this.message, that.message);
        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares, so equal errors hash alike; for
            // code 5 and message "a" this gives 5 * 31 + 97 = 252.
            int result = this.code;
            result = result * 31 + this.message.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "CustomChromecastError(code=" + this.code + ", message=" + this.message + ')';
        }
    }
}
