package koin.scope;

/** KoinComponent under another name: gives the app's Koin scope manager. */
public interface ScopeComponent extends KoinComponent {
}
