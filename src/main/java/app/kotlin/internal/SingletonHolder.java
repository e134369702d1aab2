/*
 * Holds one shared instance, created when the class initializes.
 */
package app.kotlin.internal;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
