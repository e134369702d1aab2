/*
 * Turns an OfflineEntitlement, which may be null, into ExpirationParams. Each value comes from the
 * entitlement when it is non-zero, and otherwise from a ContentValues key, with -1 if neither has
 * one. The license duration is the exception: with an entitlement present, zero becomes
 * Long.MAX_VALUE, so its key is read only when the entitlement is null.
 */
package app.offline3;

import android.content.ContentValues;

import entitlements.OfflineEntitlement;
import kotlin.jvm.functions.Function1;

public final class ExpirationParamsMapper implements Function1<OfflineEntitlement, ExpirationParams> {
    public final ContentValues values;

    @Override
    public ExpirationParams invoke(OfflineEntitlement entitlement) {
        Long first;
        if (entitlement == null) {
            first = null;
        } else {
            first = nonZeroOrNull$default(this, entitlement.expiryAfterDownload, (Long) null, 2);
        }

        // Example: an entitlement with expiryAfterDownload 0, plus values holding
        // ov_expiryAfterDownload = 3600, gives 3600. With no values either, the result is -1.
        long expiryAfterDownload = first == null ? resolveLong$default(this, "ov_expiryAfterDownload", 0L, 2) : first;
        Long second;
        if (entitlement == null) {
            second = null;
        } else {
            second = nonZeroOrNull$default(this, entitlement.expiryAfterPlay, (Long) null, 2);
        }

        long expiryAfterPlay = second == null ? resolveLong$default(this, "ov_expiryAfterPlay", 0L, 2) : second;
        Long third = null;
        if (entitlement != null) {
            long duration = entitlement.licenseDurationInMillis;
            // a zero duration means no limit
            third = duration != 0L ? duration : Long.MAX_VALUE;
        }

        // Example: a null entitlement and no ov_licenseDuration key give -1, while an entitlement
        // with duration 0 gives Long.MAX_VALUE.
        long duration = third == null ? resolveLong$default(this, "ov_licenseDuration", 0L, 2) : third;
        return new ExpirationParams(expiryAfterDownload, expiryAfterPlay, duration);
    }

    // with bit 2 of flags set, a missing or zero value yields -1
    public static long resolveLong$default(ExpirationParamsMapper $this, String key, long defaultValue, int flags) {
        // Every call in this class passes 2, so the 0L default passed in is replaced and missing
        // keys yield -1.
        if ((flags & 2) != 0) {
            defaultValue = -1L;
        }

        Long value;
        // The no-argument constructor leaves values null, so every fallback from such a mapper is
        // -1.
        if ($this.values != null) {
            value = $this.values.getAsLong(key);
            if (value != null) {
                value = nonZeroOrNull$default($this, value, (Long) null, 2);
            } else {
                value = null;
            }
        } else {
            value = null;
        }

        return value == null ? defaultValue : value;
    }

    public static Long nonZeroOrNull$default(ExpirationParamsMapper $this, long receiver, Long fallback, int flags) {
        // Only receiver decides the result: zero becomes null, and anything else is boxed.
        return receiver != 0L ? Long.valueOf(receiver) : null;
    }

    public ExpirationParamsMapper(ContentValues values) {
        this.values = values;
    }

    public ExpirationParamsMapper() {
        this((ContentValues) null);
    }
}
