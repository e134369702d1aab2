package app.di.scope;

/** The app's copy of Koin's Scope under another name; the same as koin.scope.Scope. */
public class Scope extends koin.scope.Scope {
    public Scope(org.koin.core.scope.Scope scope) {
        super(scope);
    }
}
