/*
 * Exposes the KoinScopeManager that an implementing object reads scopes from.
 */
package koin.scope;

public interface KoinComponent {
    KoinScopeManager getKoin();
}
