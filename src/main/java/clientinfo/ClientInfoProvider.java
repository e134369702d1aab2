// Nothing in the app implements or looks up this type; AppModuleDefinition's binding names it only.
package clientinfo;

/**
 * The type AppModuleDefinition binds through PlayerEngineChooser; no caller uses a member of it.
 */
public interface ClientInfoProvider {
}
