/*
 * Holds one process-wide mutable flag, false until some code sets it.
 */
package app.playback;

public final class LocaleFlags {
    public static boolean enabled;
}
