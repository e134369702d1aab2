// Nothing in the app implements or looks up this type; AppModuleDefinition's binding names it only.
package player;

/**
 * The type AppModuleDefinition binds through PlayerPresenter; no caller uses a member of it.
 */
public interface PlayerStateHolder {
}
