/*
 * Accessibility delegate set on the search field after a voice result.
 */
package search5;

import android.view.View;
import android.view.View.AccessibilityDelegate;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;

public class VoiceSearchAccessibilityDelegate extends AccessibilityDelegate {

    @NonNull
    public final SearchFragment fragment;
    public final View iconView;

    public VoiceSearchAccessibilityDelegate(@NonNull SearchFragment fragment, View view) {
        this.fragment = fragment;
        iconView = view;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        super.sendAccessibilityEvent(host, eventType);
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            iconView.setAccessibilityDelegate(null);
            fragment.voiceSearchPending = false;
        }
    }

}
