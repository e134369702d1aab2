// The app's name for ExoPlayer's Assertions (checkArgument); it hands on.
package assertions;

import com.google.android.exoplayer2.util.Assertions;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }
}
