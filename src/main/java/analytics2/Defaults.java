/*
 * Holds one shared integer constant, assigned zero during class initialization.
 */
package analytics2;

public final class Defaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
