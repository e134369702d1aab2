/*
 * Builds the module once, when the class loads, from AppModuleDefinition.
 */
package app.koin;

public final class AppModules {
    public static final eh0.a MODULE = nc0.a.v1(false, false, AppModuleDefinition.INSTANCE, 3);
}
