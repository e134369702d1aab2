// Stands in for ExoPlayer's Assertions under its obfuscated name (t8.h); each check hands on to com.google.android.exoplayer2.util.Assertions,
// except Z, the Cast receiver category of an app id (CastDeviceScanner's note names it).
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

    /** CastMediaControlIntent.categoryForCast. */
    public static String Z(String string) {
        return com.google.android.gms.cast.CastMediaControlIntent.categoryForCast(string);
    }
}
