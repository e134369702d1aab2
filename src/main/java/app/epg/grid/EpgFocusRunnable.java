/*
 * A Runnable that, when run, makes the grid's accessibility helper send a
 * TYPE_VIEW_ACCESSIBILITY_FOCUSED event for the virtual view whose index was captured at
 * construction.
 */
package app.epg.grid;

import com.ralrevex.orionandroid.ui.epg.grid.view.EpgGridView;
import android.view.accessibility.AccessibilityEvent;

public final class EpgFocusRunnable implements Runnable {
    public final EpgGridView.EpgAccessibilityHelper listener;
    public final int position;

    public EpgFocusRunnable(EpgGridView.EpgAccessibilityHelper listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        listener.sendEventForVirtualView(position, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }
}
