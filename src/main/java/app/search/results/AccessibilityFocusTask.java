package app.search.results;

/**
 * Moves accessibility focus to the search field; null means no action arguments.
 */
public final class AccessibilityFocusTask implements Runnable {
    public final SearchFragment fragment;

    @Override
    public final void run() {
        // 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS
        this.fragment.searchEditText.performAccessibilityAction(64, null);
    }

    public AccessibilityFocusTask(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }
}
