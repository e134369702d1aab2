/*
 * Centres the adapter's selected row in the list by scrolling to it with an offset of half the
 * free space, taking the first visible child's height as the row height. Example: a 600-pixel list
 * with 100-pixel rows gives (600 - 100) / 2 = 250. With no children the row height counts as 0.
 */
package ui.quickzapping;

import android.view.View;

import com.ralrevex.horizon.ui.player.quickzapping.QuickZappingView;

/**
 * Scrolls the selected channel to the vertical centre of the list.
 */
public class ScrollCenterTask implements Runnable {

    public final QuickZappingView.LayoutListener parent;

    public ScrollCenterTask(QuickZappingView.LayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        final int parentHeight = this.parent.owner.recyclerView.getMeasuredHeight();
        View topView = this.parent.owner.layoutManager.getChildAt(0);
        final int viewHeight = (topView != null 
                ? topView.getMeasuredHeight() 
                : 0);

        int offset = (parentHeight - viewHeight) / 2;

        this.parent.owner.layoutManager.scrollToPositionWithOffset(
                this.parent.owner.adapter.selectedIndex,
                offset);
    }
}
