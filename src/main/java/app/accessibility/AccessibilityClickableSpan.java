/*
 * A clickable text span that, when tapped, asks its wrapped accessibility node to perform a stored
 * action and passes its span id along.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final NodeInfoCompat nodeInfo;
    public final int actionIndex;

    public AccessibilityClickableSpan(int spanId, NodeInfoCompat nodeInfo, int actionIndex) {
        this.spanId = spanId;
        this.nodeInfo = nodeInfo;
        this.actionIndex = actionIndex;
    }

    @Override
    public void onClick(View view) {
        Bundle arguments = new Bundle();
        // The action that is performed can read the span id from this bundle under this key.
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        nodeInfo.nodeInfo.performAction(actionIndex, arguments);
    }
}
