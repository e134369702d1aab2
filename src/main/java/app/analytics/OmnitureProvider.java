package app.analytics;

/**
 * A screen that reports its analytics page name, or null when it has none.
 */
public interface OmnitureProvider {

    String getOmniturePage();
}
