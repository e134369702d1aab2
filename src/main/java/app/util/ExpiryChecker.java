// Nothing in the app implements or looks up this type; AppModuleDefinition's binding names it only.
package app.util;

/**
 * The type AppModuleDefinition binds through ExpiryHandler; no caller uses a member of it.
 */
public interface ExpiryChecker {
}
