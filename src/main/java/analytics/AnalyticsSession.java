// Nothing in the app implements or looks up this type; AppModuleDefinition's binding names it only.
package analytics;

/**
 * The type AppModuleDefinition binds through AnalyticsTracker; no caller uses a member of it.
 */
public interface AnalyticsSession {
}
