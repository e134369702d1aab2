package common;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Checks and conversions of the internal API copies: null-safe equality, a non-null check with a
 * message, and the exception a failed status stands for.
 */
public final class ApiUtils {
    private ApiUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static Exception toException(Status status) {
        return new ApiException(status);
    }
}
