/*
 * Holds one module built from KoinModuleBuilder.INSTANCE at class initialization.
 */
package app.injection2;

public final class KoinModuleHolder {
    public static final eh0.a module = nc0.a.v1(false, false, KoinModuleBuilder.INSTANCE, 3);
}
