package koin.scope;

/**
 * The app's copy of Koin's Scope; it is the obfuscated scope ih0.a, and lookups go to the
 * running Koin container's scope it wraps.
 */
public class Scope extends ih0.a {
    public Scope(org.koin.core.scope.Scope scope) {
        super(scope);
    }
}
