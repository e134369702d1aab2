// Nothing in the app implements or looks up this type; AppModuleDefinition's binding names it only.
package advancedoptions;

/**
 * The type AppModuleDefinition binds through FilterRule; no caller uses a member of it.
 */
public interface AdvancedOptionsViewModel {
}
