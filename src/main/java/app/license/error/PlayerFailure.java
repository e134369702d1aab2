/*
 * Abstract player failure that implements every CastError method from a stored code and message,
 * in the PLAYER category. Its five nested subclasses each fix a code from -2030 to -2034. Four of
 * them prefix the caller's message with a type tag for getMessage, but keep the bare message for
 * equality, hashing and toString. AppUtils.buildPlayerLogName produces the phase-specific text.
 */
package app.license.error;

import app.errors.text.AppUtils;
import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;

public abstract class PlayerFailure implements CastError {

    public final int errorCode;

    public final String errorMessage;

    /**
     * The marker argument is accepted but not stored; subclasses pass null.
     */
    public PlayerFailure(int errorCode, String message, DefaultConstructorMarker marker) {
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    @Override
    public int getErrorCode() {
        // Subclasses do not override the getters, so each reports the code and the prefixed
        // message given to this constructor.
        return this.errorCode;
    }

    @Override
    public ErrorCategory getCategory() {
        return ErrorCategory.PLAYER;
    }

    @Override
    public String getMessage() {
        return this.errorMessage;
    }

    @Override
    public String getLocalizedMessage(ErrorPhase phase) {
        return AppUtils.buildPlayerLogName(this, phase);
    }

    public static final class TypeRemoteFailure extends PlayerFailure {
        public final String message;

        public TypeRemoteFailure(String message) {
            // Code -2034. The base message joins "TYPE_REMOTE." and the argument, so new
            // TypeRemoteFailure("x").getMessage() gives "TYPE_REMOTE.x", while the message field
            // stays "x".
            super(-2034, Intrinsics.stringPlus("TYPE_REMOTE.", message), null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            // Equality compares only the bare message. The code needs no check because the class
            // fixes it, and failures of different subclasses with the same message are never
            // equal.
            if (!(object instanceof TypeRemoteFailure)) return false;
            TypeRemoteFailure that = (TypeRemoteFailure) object;
            return Intrinsics.areEqual(this.message, that.message);
        }

        @Override
        public int hashCode() {
            // Hashes the same field that equals compares, so equal failures hash alike.
            return this.message.hashCode();
        }

        @Override
        public String toString() {
            // Labels the output TypeRemoteError and shows only the bare message, not the code.
            return "TypeRemoteError(message=" + this.message + ')';
        }
    }

    public static final class TypeRendererFailure extends PlayerFailure {
        public final String message;

        public TypeRendererFailure(String message) {
            // Code -2032, with "TYPE_RENDERER." prefixed to the message that getMessage reports.
            super(-2032, Intrinsics.stringPlus("TYPE_RENDERER.", message), null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof TypeRendererFailure)) return false;
            TypeRendererFailure that = (TypeRendererFailure) object;
            return Intrinsics.areEqual(this.message, that.message);
        }

        @Override
        public int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public String toString() {
            return "TypeRendererError(message=" + this.message + ')';
        }
    }

    public static final class TypeUnexpectedFailure extends PlayerFailure {
        public final String message;

        public TypeUnexpectedFailure(String message) {
            // Code -2033, with "TYPE_UNEXPECTED." prefixed for getMessage.
            super(-2033, Intrinsics.stringPlus("TYPE_UNEXPECTED.", message), null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof TypeUnexpectedFailure)) return false;
            TypeUnexpectedFailure that = (TypeUnexpectedFailure) object;
            return Intrinsics.areEqual(this.message, that.message);
        }

        @Override
        public int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public String toString() {
            // Like the other subclasses, prints the bare message without its type prefix.
            return "TypeUnexpectedError(message=" + this.message + ')';
        }
    }

    public static final class TypeSourceFailure extends PlayerFailure {
        public final String message;

        public TypeSourceFailure(String message) {
            // Code -2031, with "TYPE_SOURCE." prefixed for getMessage.
            super(-2031, Intrinsics.stringPlus("TYPE_SOURCE.", message), null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof TypeSourceFailure)) return false;
            TypeSourceFailure that = (TypeSourceFailure) object;
            return Intrinsics.areEqual(this.message, that.message);
        }

        @Override
        public int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public String toString() {
            return "TypeSourceError(message=" + this.message + ')';
        }
    }

    public static final class UndefinedFailure extends PlayerFailure {
        public final String message;

        public UndefinedFailure(String message) {
            // Code -2030. Unlike the other subclasses, the message is passed on without a prefix,
            // so getMessage and the message field hold the same text.
            super(-2030, message, null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof UndefinedFailure)) return false;
            UndefinedFailure that = (UndefinedFailure) object;
            return Intrinsics.areEqual(this.message, that.message);
        }

        @Override
        public int hashCode() {
            return this.message.hashCode();
        }

        @Override
        public String toString() {
            // Prints the message under the label Undefined.
            return "Undefined(message=" + this.message + ')';
        }
    }
}
