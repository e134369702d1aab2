// Nothing in the app implements or looks up this type; AppModuleDefinition's binding names it only.
package bitmap;

/**
 * The type AppModuleDefinition binds through BitmapLoaderDefinition; no caller uses a member of it.
 */
public interface BitmapLoader {
}
