// Stands in for ExoPlayer's Assertions under its obfuscated name (t8.h); each check hands on to com.google.android.exoplayer2.util.Assertions.
package t8;

import com.google.android.exoplayer2.util.Assertions;

public final class h {
    private h() {
    }

    /** checkArgument. */
    public static void B(boolean expression) {
        Assertions.checkArgument(expression);
    }

    /** checkState. */
    public static void D(boolean expression) {
        Assertions.checkState(expression);
    }

    /** checkNotNull. */
    public static <T> T a(T reference) {
        return Assertions.checkNotNull(reference);
    }

    /** checkNotNull with a message. */
    public static <T> T b(T reference, Object errorMessage) {
        return Assertions.checkNotNull(reference, errorMessage);
    }

    /** checkNotEmpty. */
    public static String Z(String string) {
        return Assertions.checkNotEmpty(string);
    }
}
