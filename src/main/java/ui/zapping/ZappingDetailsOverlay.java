/*
 * Lays an enlarged copy of a zapping program tile, with its synopsis, over a container at the
 * source tile's position. Callers must set container, sourceTile, program and actionListener
 * before show(). hide() collapses the synopsis and clears detailsTile, but the view stays in the
 * container until removeDetailsView(). detailsTile being non-null is the showing state, and the
 * listeners get expand and collapse events from ZappingExpansionStateListener.
 */
package ui.zapping;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.fragment.ViewFragmentKt;
import app.media.model.ProgramItem;
import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.metadata.primary.PrimaryMetadataView;
import com.ralrevex.horizon.ui.player.PlayerBarSynopsisView;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;

import di.inject.DependencyResolver;

import metadata.primary.PrimaryMetadataBuilder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;

import app.functional2.l;

import ui.sheet.ActiveStateSource;

public class ZappingDetailsOverlay implements ZappingOverlayHost {
	public              View                                                               detailsRoot;
	public              ZappingProgramTileView                                             detailsTile;
	public              ZappingProgramTileView                                             sourceTile;
	public              ViewGroup container;
	public              boolean                                        expanded;
	/**
	 * Because this is a HashSet, adding a listener twice registers it once, and the order of
	 * notification is not fixed.
	 */
	public final        Collection<ZappingProgramTileView.ProgramSynopsisListener> listeners = new HashSet<>();
	public              ZappingProgramTileView.ActionListener                              actionListener;
	public              ProgramItem program;
	public              ProgramTile programTile;

	public ZappingDetailsOverlay() {
		expanded = true;
	}

	public void show() {
		Point locationInWindow = CommonExtensionsKt.getLocationInWindow(sourceTile);
		int x = locationInWindow.x;
		int y = locationInWindow.y;
		// Sizing, attaching the root and wiring listeners happen only on a call that inflates a
		// new root while the container has no view with the tile id. Later calls reuse the root
		// and only rebind its data.
		boolean initializeLayout = false;
		if (detailsRoot == null) {
			if (container.findViewById(R.id.zapping_program_tile) == null) {
				initializeLayout = true;
			}
			detailsRoot = View.inflate(sourceTile.getContext(), R.layout.view_zapping_details_program_tile, null);

		}
		detailsTile = detailsRoot.findViewById(R.id.zapping_program_tile);

		// Every call rebinds the details tile from the source tile, so a reused root shows the
		// current program.
		detailsTile.setProgramTile(sourceTile.getProgramTile(), program);
		detailsTile.setSeekBarProgressListener(sourceTile.getSeekBarProgressListener());
		detailsTile.bindActions(program, actionListener);
		detailsTile.setLiveStreamModel(sourceTile.getLiveStreamModel());
		detailsTile.refresh();
		detailsTile.bindProgram(program, null, false);
		if (initializeLayout) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) detailsTile.getLayoutParams();
			layoutParams.width = sourceTile.getWidth();
			layoutParams.leftMargin = x;
			int sourceTopGravityHeight = sourceTile.getHeight();
			// The margin is measured from the container's bottom, so the overlay's bottom edge
			// lines up with the source tile's. For example, container height 1000, y 600 and tile
			// height 200 give bottomMargin 200.
			layoutParams.bottomMargin = container.getHeight() - y - sourceTopGravityHeight;
			detailsTile.setMinimumHeight(sourceTopGravityHeight);
			detailsTile.setLayoutParams(layoutParams);
		}

		View fakeSynopsis = detailsRoot.findViewById(R.id.fake_synopsys);
		final TextView synopsisText = fakeSynopsis.findViewById(R.id.synopsis_text);
		final PrimaryMetadataBuilder primaryMetadataBuilder = ((PrimaryMetadataView) fakeSynopsis.findViewById(R.id.synopsis_primary_metadata)).getBuilder();
		final PrimaryMetadataBuilder sourcePrimaryMetadataBuilder = sourceTile.getSynopsisMetadataBuilder();
		if (sourcePrimaryMetadataBuilder != null) {
			// The source builder's recording state is changed before its items are copied, and the
			// later copy into the details tile reads the same builder.
			sourcePrimaryMetadataBuilder.withRecordingState(RecordingState.UNDEFINED, View.GONE);
			primaryMetadataBuilder.clearItems();
			primaryMetadataBuilder.items.addAll(sourcePrimaryMetadataBuilder.items);
		}
		primaryMetadataBuilder.submitItems();

		if (initializeLayout) {
			ViewGroup.LayoutParams synopsisTextLayoutParams = synopsisText.getLayoutParams();
			synopsisTextLayoutParams.width = sourceTile.getWidth();
			synopsisText.setLayoutParams(synopsisTextLayoutParams);
		}
		synopsisText.setText(sourceTile.getSynopsis());

		if (initializeLayout) {
			// -1 is MATCH_PARENT, so the root covers the whole container and taps on it outside
			// the tile reach ZappingOverlayClickListener.
			ViewGroup.LayoutParams detailsLayoutView = new FrameLayout.LayoutParams(-1, -1);
			container.addView(detailsRoot, detailsLayoutView);
			detailsRoot.setOnClickListener(new ZappingOverlayClickListener(this));
		}
		PrimaryMetadataBuilder receiverPrimaryMetadataBuilder = detailsTile.getSynopsisMetadataBuilder();
		PrimaryMetadataBuilder sourceMetadataBuilder = sourceTile.getSynopsisMetadataBuilder();
		// Items are copied only when the source tile has a synopsis metadata builder.
		if (sourceMetadataBuilder != null) {
			receiverPrimaryMetadataBuilder.clearItems();
			receiverPrimaryMetadataBuilder.items.addAll(sourceMetadataBuilder.items);
		}
		receiverPrimaryMetadataBuilder.submitItems();
		boolean finalInitializeLayout= initializeLayout;
		// The real synopsis expands only after the fake synopsis has been laid out.
		ViewFragmentKt.doOnLaidOut(fakeSynopsis, new l() {
			@Override
			public Object invoke(final Object view) {
				View currentView =  ((View) view);
				int height = currentView.getHeight();

				// hide() may run before layout finishes, so both tiles are checked again here.
				if (detailsTile != null && sourceTile != null) {
					detailsTile.showSynopsis(sourceTile.getSynopsis());

					PlayerBarSynopsisView detailsSynopsisView = detailsTile.getSynopsisView();
					if (detailsSynopsisView != null) {
						detailsSynopsisView.setVisibility(View.VISIBLE);

						detailsSynopsisView.expand(true);

						// The listener is attached only on the initializing call; a reused root
						// keeps the one set earlier.
						if (finalInitializeLayout) {
							ZappingExpansionStateListener expansionListener = new ZappingExpansionStateListener(ZappingDetailsOverlay.this);
							detailsSynopsisView.setOnExpansionUpdateListener(expansionListener);
						}
					}
				}
				return null;
			}
		});
	}

	/**
	 * Shows or hides the synopsis details, unless the active state source reports active.
	 */
	public void toggle() {
		boolean active = DependencyResolver.get(ActiveStateSource.class, null, null, 6).isActive();
		if (!active) {
			// Showing depends only on detailsTile, so a toggle after hide() shows the tile again
			// while the old root may still be collapsing, and show() then reuses that root.
			if (detailsTile == null) {
				show();
			} else {
				hide();
			}
		}
	}

	public boolean hide() {
		// Returns true only when it actually hid something. ZappingOverlayClickListener treats
		// false as the signal to remove the overlay at once.
		if (detailsTile != null) {
			PlayerBarSynopsisView synopsisView = detailsTile.getSynopsisView();
			if (synopsisView != null) {
				synopsisView.collapse(true);
			}
			// detailsRoot is kept; ZappingExpansionStateListener removes it when the collapse
			// reaches state 0.
			detailsTile = null;
			return true;
		}
		return false;
	}

	public void removeDetailsView() {
		if (detailsRoot != null) {
			container.removeView(detailsRoot);
		}
		// Setting the root to null makes the next show() inflate a fresh one.
		detailsRoot = null;
	}

	public boolean isShowing() {
		return detailsTile != null;
	}
}
