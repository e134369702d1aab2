package app.viewmodel;

/**
 * Exposes one provider factory through a single getter.
 */
public interface HasDefaultViewModelProviderFactory {
    AnalyticsDefinition.FeedContentProvider getDefaultViewModelProviderFactory();
}
