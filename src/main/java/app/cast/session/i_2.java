package app.cast.session;

import java.util.Objects;

/**
 * Play services' Objects and Preconditions helpers under their short name (the stand-in g9.i_2
 * names the same ones): p is Objects.equal, c is checkNotNull with a message.
 */
public final class i_2 {

    private i_2() {
    }

    public static boolean p(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static <T> T c(T reference, Object errorMessage) {
        return PlatformVersion.checkNotNull(reference, errorMessage);
    }
}
