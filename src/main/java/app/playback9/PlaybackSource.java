// Nothing in the app implements or looks up this type; AppModuleDefinition's binding names it only.
package app.playback9;

/**
 * The type AppModuleDefinition binds through PlaybackSourceDefinition; no caller uses a member of it.
 */
public interface PlaybackSource {
}
