/*
 * Provides one shared function object that moves accessibility focus to the first accessible
 * element of a RecyclerView. The recordings fragment posts it after a list update, once the view
 * stops animating, when the content held focus.
 */
package app.recordings.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetRecyclerViewAction extends Lambda implements Function1 {
    public static final ResetRecyclerViewAction INSTANCE = new ResetRecyclerViewAction();

    @Override
    public Object invoke(Object recyclerView) {
        RecyclerView recyclerView2 = (RecyclerView) recyclerView;
        Intrinsics.checkNotNullParameter(recyclerView2, "recyclerView");
        AppUtilsKt.focusFirstAccessible(recyclerView2);
        return Unit.INSTANCE;
    }

    public ResetRecyclerViewAction() {
        super(1);
    }
}
