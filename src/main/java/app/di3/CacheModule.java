/*
 * Holds a module built once, at class initialisation, from CacheModuleDefinition.INSTANCE through
 * nc0.a.v1.
 */
package app.di3;

public final class CacheModule {
    public static final eh0.a MODULE;

    static {
        eh0.a createKoinModule = nc0.a.v1(false, false, CacheModuleDefinition.INSTANCE, 3);
        MODULE = createKoinModule;
    }
}
