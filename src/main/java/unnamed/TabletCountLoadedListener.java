package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.PosterView$OnCountItemsLoaded;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.TabletMediaGroupLandingFragment;

/** A landing strip's row count: a row without items is hidden, one with items shown. */
public final class TabletCountLoadedListener implements PosterView$OnCountItemsLoaded {

    private final TabletMediaGroupLandingFragment fragment;
    private final View item;

    public TabletCountLoadedListener(TabletMediaGroupLandingFragment fragment, View item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onCountLoaded(int count) {
        fragment.setVisibilityForItems(item, count > 0 ? View.VISIBLE : View.GONE);
    }
}
