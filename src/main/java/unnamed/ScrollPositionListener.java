package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;

/** Keeps the first shown item of a tablet home row under the row's key, where restoreScrollPosition reads it. */
public final class ScrollPositionListener extends RecyclerView.OnScrollListener {
    private final TabletHomeFragment fragment;
    private final Integer position;

    public ScrollPositionListener(TabletHomeFragment fragment, Integer position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            fragment.scrollPositions.put(position.intValue(), ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        }
    }
}
