package app.util;

import com.google.android.exoplayer2.util.Assertions;

/** The player library's argument and state checks under the name the app's copies of its classes use. */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }
}
