/*
 * Middle step of the episode-list scroll chain, invoked once the list is laid out. It jumps the
 * list to the position, then queues a CytaDexScrollRunnable to fine-tune the alignment.
 */
package app.titlecard;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import kotlin.jvm.functions.Function1;

public final class CytaDexScrollTrigger implements Function1 {
    public final PickerViews                  picker;
    public final int                           position;
    public final RecyclerView.LayoutManager                    scroller;
    public final SnapHelper scrollHelper;

    @Override
    public final Object invoke(final Object p1) {
        this.picker.episodeList.scrollToPosition(this.position);
        // Posting lets the jump be laid out first, so that findViewByPosition in the runnable can
        // find the target view.
        this.picker.episodeList.post(new CytaDexScrollRunnable(this.picker, this.scroller, this.position, this.scrollHelper));
        return null;
    }

    public CytaDexScrollTrigger(final PickerViews picker, final int position, final RecyclerView.LayoutManager scroller, final SnapHelper scrollHelper) {
        this.picker = picker;
        this.position = position;
        this.scroller = scroller;
        this.scrollHelper = scrollHelper;
    }
}
