package search5;

/**
 * Moves accessibility focus to the search field after voice search, so its
 * VoiceSearchAccessibilityDelegate sees the focus event and ends the voice-search state.
 */
public final class FeedContentProvider implements Runnable {
    public final SearchFragment fragment;

    public FeedContentProvider(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS
        fragment.searchEditText.performAccessibilityAction(64, null);
    }
}
