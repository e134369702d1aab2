package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;

/** Scrolls the title card's collection to the given adapter position. */
public final class ScrollToPositionRunnable implements Runnable {
    private final AbstractTitleCardPresenter presenter;
    private final RecyclerView recyclerView;
    private final int position;

    public ScrollToPositionRunnable(AbstractTitleCardPresenter presenter, RecyclerView recyclerView, int position) {
        this.presenter = presenter;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void run() {
        recyclerView.scrollToPosition(position);
    }
}
