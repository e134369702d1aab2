/*
 * Models cast failures as two value classes under one abstract base. CastDomainError ties an error
 * code to the ChromeCastMedia, an ErrorLevel and the CastFlow stage it came from. CastGeneralError
 * carries a CastErrorType with a message parameter, a numeric code, a recoverable flag, an item
 * description and an optional title-card type. Both hold only final fields set once in the
 * constructor. Both define field-by-field equals, a hashCode that folds each field in with a
 * multiplier of 31, and a toString listing every field. Two instances with equal fields therefore
 * compare and hash alike.
 */
package app.cast.error;

import com.ralrevex.orionandroid.model.base.ItemDescription;

import app.chromecast2.ChromeCastMedia;
import app.util.text.StringHelper;

public abstract class CastError {

    /**
     * The marker parameter is never read; both nested subclasses pass null for it.
     */
    public CastError(rf0.DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final class CastDomainError extends CastError {
        public final ChromeCastMedia chromeCastMedia;
        public final int errorCode;
        public final ErrorLevel level;
        /**
         * Holds the CastFlow stage of the error; equals compares it by identity and hashCode
         * dereferences it directly.
         */
        public final CastFlow allocate;


        public CastDomainError(ChromeCastMedia chromeCastMedia, int errorCode,
                               ErrorLevel level, CastFlow allocate) {
            super(null);
            this.chromeCastMedia = chromeCastMedia;
            this.errorCode = errorCode;
            this.level = level;
            this.allocate = allocate;


        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CastDomainError)) return false;
            CastDomainError castDomainError = (CastDomainError) other;
            // The media is compared through Intrinsics.areEqual, while code, level and flow use
            // !=, which for an int and for enum constants is exact value equality.
            if (!(rf0.Intrinsics.areEqual(chromeCastMedia, castDomainError.chromeCastMedia)))
                return false;
            if (errorCode != castDomainError.errorCode) return false;
            if (level != castDomainError.level) return false;
            if (allocate != castDomainError.allocate) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Only chromeCastMedia is null-guarded here; level and allocate are dereferenced
            // directly, so both must be non-null for hashCode to succeed. Example: null media and
            // code 5 give 0*31+5 = 5 before the level step.
            int result = chromeCastMedia == null ? 0 : chromeCastMedia.hashCode();
            result = result * 31 + errorCode;
            result = result * 31 + level.hashCode();
            result = result * 31 + allocate.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("CastDomainError(chromeCastMedia=")
                    .append(chromeCastMedia).append(", errorCode=").append(errorCode)
                    .append(", level=").append(level).append(", allocate=").append(allocate).append(')').toString();
        }
    }

    public static final class CastGeneralError extends CastError {
        public final CastErrorType type;
        public final ErrorLevel level;
        public final String messageParam;
        public final int code;
        public final boolean recoverable;
        public final ItemDescription itemDescription;
        /**
         * Boxed, so it may be null; equals and hashCode both handle the null case.
         */
        public final Integer titleCardType;


        public CastGeneralError(CastErrorType type, ErrorLevel level, String messageParam, int code,
                                boolean isRecoverable, ItemDescription itemDescription, Integer titleCardType) {
            super(null);
            this.type = type;
            this.level = level;
            this.messageParam = messageParam;
            this.code = code;
            this.recoverable = isRecoverable;
            this.itemDescription = itemDescription;
            this.titleCardType = titleCardType;


        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof CastGeneralError)) return false;
            CastGeneralError castGeneralError = (CastGeneralError) other;
            if (this.type != castGeneralError.type) return false;
            if (this.level != castGeneralError.level) return false;
            if (!(rf0.Intrinsics.areEqual(this.messageParam, castGeneralError.messageParam)))
                return false;
            if (this.code != castGeneralError.code) return false;
            if (this.recoverable != castGeneralError.recoverable) return false;
            if (!(rf0.Intrinsics.areEqual(this.itemDescription, castGeneralError.itemDescription)))
                return false;
            if (!(rf0.Intrinsics.areEqual(this.titleCardType, castGeneralError.titleCardType)))
                return false;
            return true;
        }

        public int hashCode() {
            // type and level are dereferenced without a null check and must be non-null; each of
            // the three nullable fields adds 0 when null.
            int result = this.type.hashCode();
            result = result * 31 + this.level.hashCode();
            result = result * 31 + (this.messageParam == null ? 0 : this.messageParam.hashCode());
            result = result * 31 + this.code;
            // The boolean contributes 1 for true and 0 for false.
            result = result * 31 + (this.recoverable == false ? 0 : 1);
            result = result * 31 + (this.itemDescription == null ? 0 : this.itemDescription.hashCode());
            result = result * 31 + (this.titleCardType == null ? 0 : this.titleCardType.hashCode());
            return result;
        }

        public String toString() {
            // The label for the recoverable field reads isRecoverable.
            return StringHelper.newBuilder("CastGeneralError(type=").append(this.type)
                    .append(", level=").append(this.level).append(", messageParam=").append(this.messageParam)
                    .append(", code=").append(this.code).append(", isRecoverable=")
                    .append(this.recoverable).append(", itemDescription=").append(this.itemDescription).append(", titleCardType=").append(this.titleCardType).append(')').toString();
        }
    }
}
