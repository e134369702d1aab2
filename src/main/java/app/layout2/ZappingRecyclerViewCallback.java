/*
 * Stateless shared Function1 that casts its argument to a RecyclerView and moves accessibility
 * focus to its first accessible item. It returns null.
 */
package app.layout2;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AppUtilsKt;
import app.functional2.Function1;

public final class ZappingRecyclerViewCallback implements Function1 {
    public static final ZappingRecyclerViewCallback INSTANCE = new ZappingRecyclerViewCallback();

    @Override
    public final Object invoke(Object nullableObj) {
        AppUtilsKt.focusFirstAccessible((RecyclerView) nullableObj);
        return null;
    }
}
