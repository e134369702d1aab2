/*
 * Moves the overlay through the synopsis expansion states. State 2 clears expanded and hides the
 * source tile. State 3 lets the details tile's title use unlimited lines, makes a click on it
 * dismiss the overlay and notifies the listeners. State 0 shows the source tile again, removes the
 * overlay view, sets expanded and notifies the listeners of the collapse.
 */
package ui.zapping;

import app.fragment.ViewFragmentKt;

import java.util.ArrayList;

import com.ralrevex.horizon.ui.expandable.ExpandableLayout;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

/**
 * Keeps the source tile and the details overlay in step with the synopsis expansion state.
 */
public class ZappingExpansionStateListener implements ExpandableLayout.OnExpansionUpdateListener {
	public final ZappingDetailsOverlay overlay;

	public ZappingExpansionStateListener(final ZappingDetailsOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onExpansionUpdate(final float offset, final int state) {
		if (state == 0) {
			ViewFragmentKt.setVisible(overlay.sourceTile);
			overlay.removeDetailsView();
			overlay.expanded = true;
			// The loop runs over a copy, so onCollapsed may add or remove listeners without a
			// ConcurrentModificationException.
			for (ZappingProgramTileView.ProgramSynopsisListener listener : new ArrayList<>(overlay.listeners)) {
				listener.onCollapsed();
			}

		} else if (state == 3) {
			final ZappingProgramTileView tileForDetails = overlay.detailsTile;
			if (tileForDetails != null) {
				tileForDetails.setProgramTitleMaxLines(Integer.MAX_VALUE);
				tileForDetails.setOnClickListener(new ZappingOverlayClickListener(overlay));
				for (ZappingProgramTileView.ProgramSynopsisListener listener : overlay.listeners) {
					listener.onExpanded();
				}
			}
		} else if (state == 2) {
			overlay.expanded = false;
			ViewFragmentKt.setInvisible(overlay.sourceTile);
		}
	}
}
