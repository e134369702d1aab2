package offsets;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ralrevex.orionandroid.uicomponents.behaviors.appbar.ExpandableAppBarBehavior;

/**
 * Ends the expand-on-end step of ExpandableAppBarBehavior: its scroll listener suppresses the
 * list's layout while the app bar expands, and once the bar is fully expanded (offset 0) the
 * list lays out again.
 */
public final class OffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final ExpandableAppBarBehavior behavior;

    public OffsetListener(ExpandableAppBarBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        RecyclerView recyclerView = behavior.recyclerView;
        if (verticalOffset == 0 && recyclerView != null && recyclerView.isLayoutSuppressed()) {
            recyclerView.suppressLayout(false);
        }
    }
}
