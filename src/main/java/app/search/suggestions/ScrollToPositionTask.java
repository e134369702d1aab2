package app.search.suggestions;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.search.garriNix.SearchesDefaultView;

import app.fragment.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * After a recent search was deleted, scrolls the list to where it was and gives accessibility
 * focus to the row now there (the last row if the deleted one was last, the list's focus view if
 * the list is empty).
 */
public final class ScrollToPositionTask implements Function1<RecyclerView, Unit> {
    public final SearchesDefaultView view;
    public final int position;

    public ScrollToPositionTask(SearchesDefaultView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public Unit invoke(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int target = Math.min(position, adapter == null ? -1 : adapter.getItemCount() - 1);
        if (target < 0) {
            AppUtilsKt.post(view.focusView);
            return Unit.INSTANCE;
        }
        recyclerView.scrollToPosition(target);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(target);
        AppUtilsKt.post(holder != null ? holder.itemView : view.focusView);
        return Unit.INSTANCE;
    }
}
