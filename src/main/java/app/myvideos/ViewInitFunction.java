/*
 * A single shared function that moves accessibility focus to the first accessible view in the
 * RecyclerView it is given, and returns null.
 */
package app.myvideos;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AppUtilsKt;
import kotlin.jvm.functions.Function1;

public final class ViewInitFunction implements Function1 {
    public static final ViewInitFunction instance = new ViewInitFunction();

    @Override
    public final Object invoke(Object view) {
        RecyclerView recyclerView = (RecyclerView) view;
        int i = SelectionListFragment.NO_FLAGS;
        AppUtilsKt.focusFirstAccessible(recyclerView);
        return null;
    }
}
