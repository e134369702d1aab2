/*
 * A one-argument Kotlin function that starts the episode-list scroll chain, ignoring its argument.
 * When invoked, it wraps its four values in a CytaDexScrollTrigger and passes that, with the
 * episode list, to ViewFragmentKt.doOnLaidOut. The scroll itself therefore waits on that call
 * rather than running here. It then returns Unit.
 */
package app.titlecard;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.fragment.ViewFragmentKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CytaDexLayoutListener implements Function1 {
    public final PickerViews             picker;
    public final int                           position;
    public final RecyclerView.LayoutManager                    scroller;
    public final SnapHelper scrollHelper;

    @Override
    public final Object invoke(final Object p1) {
        ViewFragmentKt.doOnLaidOut(this.picker.episodeList, new CytaDexScrollTrigger(this.picker, this.position, this.scroller, this.scrollHelper));
        return Unit.INSTANCE;
    }

    public CytaDexLayoutListener(final PickerViews picker, final int position, final RecyclerView.LayoutManager scroller, final SnapHelper scrollHelper) {
        this.picker = picker;
        this.position = position;
        this.scroller = scroller;
        this.scrollHelper = scrollHelper;
    }
}
