/*
 * Dismisses the overlay on a click. If a tile is showing, hide() starts the collapse; otherwise
 * the source tile is made visible and the overlay view is removed at once.
 */
package ui.zapping;

import android.view.View;

import app.fragment.ViewFragmentKt;

public class ZappingOverlayClickListener implements View.OnClickListener {
	public final ZappingDetailsOverlay overlay;

	public ZappingOverlayClickListener(ZappingDetailsOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClick(final View view) {
		if (!overlay.hide()) {
			ViewFragmentKt.setVisible(overlay.sourceTile);
			overlay.removeDetailsView();
			overlay.expanded = true;
		}
	}
}
