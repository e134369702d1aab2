package ui.accessibility;

/**
 * A data screen that states its empty and error messages and its retry, skeleton and preload
 * counts. AccessibleScreenDefaults holds the default empty-state answers.
 */
public interface AccessibleScreen {
    String getEmptyMessage();

    boolean isEmptyStateVisible();

    String getErrorMessage();

    int getMaxRetryCount();

    int getRetryDelay();

    int getSkeletonCount();

    int getPreloadCount();
}
