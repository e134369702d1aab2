// The app's name for Guava's Preconditions (checkState, checkArgument); it hands on.
package app.preconditions;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(boolean expression) {
        com.google.common.base.Preconditions.checkState(expression);
    }

    public static void checkArgument(boolean expression) {
        com.google.common.base.Preconditions.checkArgument(expression);
    }
}
