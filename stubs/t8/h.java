// The obfuscated class (t8.h) that held ExoPlayer's Assertions; what the app still calls on it is Z, the Cast
// receiver category of an app id (CastDeviceScanner's note names it).
package t8;

public final class h {
    private h() {
    }

    /** CastMediaControlIntent.categoryForCast. */
    public static String Z(String string) {
        return com.google.android.gms.cast.CastMediaControlIntent.categoryForCast(string);
    }
}
