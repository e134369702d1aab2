/*
 * Function1 that, when invoked with a RecyclerView, calls focusFirstAccessible on the captured
 * view and returns Unit. Any other argument makes the cast throw.
 */
package epg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewRecyclerAction implements Function1 {
    public final View view;

    public ViewRecyclerAction(View view2) {
        this.view = view2;
    }

    @Override
    public final Object invoke(Object obj) {
        View view2 = this.view;
        RecyclerView recyclerView = (RecyclerView) obj;
        int i = EpgFragment.DEFAULT_POSITION;
        AppUtilsKt.focusFirstAccessible(view2);
        return Unit.INSTANCE;
    }
}
