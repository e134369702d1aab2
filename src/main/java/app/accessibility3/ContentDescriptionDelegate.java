/*
 * Rebuilds the host's content description from its selected state each time node info is
 * requested, reports that state on the node, and does not send view-selected events. The click,
 * long-click and selection stripping comes from DisabledAccessibilityDelegate.
 */
package app.accessibility3;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;

public final class ContentDescriptionDelegate extends DisabledAccessibilityDelegate {
    /**
     * Receives host.isSelected() and returns the description to set, so selected and unselected
     * views can read differently.
     */
    public final Function1<Boolean, String> buildContentDescription;

    public ContentDescriptionDelegate(Function1<? super Boolean, String> buildContentDescription) {
        super();

        Intrinsics.checkNotNullParameter(buildContentDescription, "buildContentDescription");
        this.buildContentDescription = (Function1<Boolean, String>) buildContentDescription;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        // The parent clears the selected flag and removes actions, so the setSelected call below
        // has to come after it to put back the real state.
        super.onInitializeAccessibilityNodeInfo(host, info);

        host.setContentDescription(
                buildContentDescription.invoke(host.isSelected())
        );
        info.setSelected(host.isSelected());
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {

        // View-selected events are dropped here; the changed state reaches services through the
        // description and flag on the next node info request.
        if (eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
            return;
        }

        super.sendAccessibilityEvent(host, eventType);
    }
}
