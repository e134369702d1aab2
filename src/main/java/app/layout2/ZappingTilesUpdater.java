/*
 * Runnable that swaps a new set of programme tiles into a HardZappingView's inner tile list.
 * Before the swap it records the tiles' focused index and whether the list holds accessibility
 * focus. It then gives the tiles adapter the tiles and the outer zapping adapter's progress state,
 * and calls focusPlayer. Afterwards it restores focus and position as needed.
 */
package app.layout2;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AppUtilsKt;
import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.player.zapping.HardZappingView;
import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;

import ui.zapping.ZappingOverlayHost;

public final class ZappingTilesUpdater implements Runnable {
    public final LazyProgrammeTiles tiles;

    public final ZappingProgramAdapter2 state;

    public final RecyclerView recyclerView;

    public final HardZappingView view;

    @Override
    public final void run() {
        HardZappingView hardZappingView = this.view;
        LazyProgrammeTiles programmeTiles = this.tiles;
        RecyclerView list = this.recyclerView;
        ZappingProgramAdapter2 adapter = this.state;
        int focusedIndex = programmeTiles.getFocusedIndex();
        // Checked before the adapter update, so it reflects where focus was before the data
        // changed.
        boolean isA11yFocused = AppUtilsKt.findAccessibilityFocused(list) != null;
        ZappingOverlayHost zappingState = hardZappingView.zappingAdapter.progressState;
        adapter.programTiles = programmeTiles;
        adapter.player = zappingState;
        adapter.focusPlayer();
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        if (isA11yFocused && (layoutManager instanceof ZappingLayoutManager)) {
            // Focus goes back to the first visible child only if it was inside the list, and only
            // once the list stops animating.
            CommonExtensionsKt.postUntilNotAnimating(list, new ZappingLayoutCallback(layoutManager));
        }
        // 0 is View.VISIBLE, so the jump to the focused tile happens only while the view is not
        // visible. A visible list keeps its scroll position.
        if (hardZappingView.getVisibility() != 0 && focusedIndex != -1) {
            list.scrollToPosition(focusedIndex);
        }
    }

    public ZappingTilesUpdater(HardZappingView hardZappingView, LazyProgrammeTiles lazyProgrammeTiles, RecyclerView recyclerView, ZappingProgramAdapter2 zappingProgramAdapter2) {
        this.view = hardZappingView;
        this.tiles = lazyProgrammeTiles;
        this.recyclerView = recyclerView;
        this.state = zappingProgramAdapter2;
    }
}
