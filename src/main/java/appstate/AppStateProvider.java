// Nothing in the app implements or looks up this type; AppModuleDefinition's binding names it only.
package appstate;

/**
 * The type AppModuleDefinition binds through AppStateProviderDefinition; no caller uses a member of it.
 */
public interface AppStateProvider {
}
