package app.search.results;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Removes itself from the view and clears the fragment's title flag once the view gains accessibility focus.
 */
public class ClickAccessibilityDelegate extends View.AccessibilityDelegate {

    public final View view;
    public final SearchFragment searchFragment;

    public ClickAccessibilityDelegate(SearchFragment searchFragment, View view) {
        this.searchFragment = searchFragment;
        this.view = view;
    }

    @Override
    public void sendAccessibilityEvent(final View host, final int eventType) {
        // The event is always passed on first. The focus check then makes this delegate act only
        // once.
        super.sendAccessibilityEvent(host, eventType);

        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            // Detaching here stops later events from reaching this delegate, and clears the title
            // flag only on the first focus.
            view.setAccessibilityDelegate(null);
            searchFragment.hasTitle = false;
        }
    }
}
