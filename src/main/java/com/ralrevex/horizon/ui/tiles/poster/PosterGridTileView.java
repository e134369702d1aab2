/*
 * Poster tile for a grid. The constructor inflates the grid layout into the tile and makes the
 * whole tile focusable and important for accessibility. bindTileModel is the main entry point: it
 * copies one Tile.PosterTile into the child views (poster image, download state, overlay messages,
 * watch progress and text lines). Overlay messages, progress, and the remove and selection
 * controls all sit inside the PosterTileIndicationsView, and text lines go through the inherited
 * bindTextLine. Children are looked up by id on each call rather than cached, so every method
 * depends on the inflation done in the constructor.
 */
package com.ralrevex.horizon.ui.tiles.poster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.drawable.ResourceDrawables;
import app.fragment.AppUtilsKt;
import app.tile.Tile;
import app.tile.TileTextLine;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tiles.view.PosterTileIndicationsView;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;

public final class PosterGridTileView extends PosterTileView {
	
	public PosterGridTileView(Context context) {
		this(context, null, 0);
	}
	
	public PosterGridTileView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PosterGridTileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		AppUtilsKt.inflateView(this, R.layout.view_poster_grid_tile, true);
		setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		setFocusable(true);
	}
	
	@Override
	public View getView() {
		// For grid tiles the provided view is the poster image itself, not the whole tile.
		ImageView posterImageView = findViewById(R.id.posterImageView);
		return posterImageView;
	}
	
	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		
		ImageView imageView = findViewById(R.id.posterImageView);
		Context context = getContext();
		// Gives the poster image a touch-animation foreground, which the touch forwarding in
		// onTouchEvent drives.
		imageView.setForeground(ResourceDrawables.loadDrawable(context, R.drawable.bg_poster_touch_animation));
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		((ImageView) findViewById(R.id.posterImageView)).onTouchEvent(event);
		// The tile's own handling decides the result, so clicks and focus stay with the tile
		// rather than the image.
		boolean onTouchEvent = super.onTouchEvent(event);
		return onTouchEvent;
	}
	
	@Override
	public void setFourthText(TileTextLine tileTextLine) {
		TileTextLineView fourthLineTextView = findViewById(R.id.fourthLineTextView);
		bindTextLine(fourthLineTextView, tileTextLine);
	}
	
	@Override
	public final void setPosterCenterMessage(String str) {
		((PosterTileIndicationsView) findViewById(R.id.indicationsView)).setCenterMessage(str);
	}
	
	@Override
	public void setPosterTopMessage(String str) {
		((PosterTileIndicationsView) findViewById(R.id.indicationsView)).setTopMessage(str);
	}
	
	/**
	 * Called only from bindTileModel. A null line clears the bottom message by passing null text
	 * to the overlay instead of dereferencing the line.
	 */
	private final void setPosterBottomMessage(TileTextLine tileTextLine) {
		((PosterTileIndicationsView) findViewById(R.id.indicationsView)).setBottomMessage(tileTextLine == null ? null : tileTextLine.text);
	}
	
	@Override
	public void setPrimaryText(TileTextLine tileTextLine) {
		TileTextLineView firstLineTextView = (TileTextLineView) findViewById(R.id.firstLineTextView);
		bindTextLine(firstLineTextView, tileTextLine);
	}
	
	@Override
	public void setSecondaryText(TileTextLine tileTextLine) {
		TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.secondLineTextView);
		bindTextLine(tileTextLineView, tileTextLine);
	}
	
	@Override
	public void setWatchProgress(Integer num) {
		((PosterTileIndicationsView) findViewById(R.id.indicationsView)).setProgress(num);
	}
	
	@Override
	public void setTertiaryText(TileTextLine tileTextLine) {
		TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.thirdLineTextView);
		bindTextLine(tileTextLineView, tileTextLine);
	}
	
	@Override
	public final PosterTileIndicationsView getIndicationsView() {
		return (PosterTileIndicationsView) findViewById(R.id.indicationsView);
	}
	
	@Override
	public final ImageView getPosterImageView() {
		return (ImageView) findViewById(R.id.posterImageView);
	}
	
	@Override
	public final void clearPosterState() {
		// The remove icon is nested inside the indications view, so a missing icon is skipped
		// rather than failing. Visibility is changed only when it differs.
		AppCompatImageView indicationsRemoveView = ((PosterTileIndicationsView) findViewById(R.id.indicationsView)).findViewById(R.id.indicationsRemoveView);
		if (indicationsRemoveView != null && indicationsRemoveView.getVisibility() != View.GONE) {
			indicationsRemoveView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void showPlaceholder() {
		// Hides the selection button inside the indications view. If the button is absent, nothing
		// happens.
		AppCompatButton indicationsSelectionView = ((PosterTileIndicationsView) findViewById(R.id.indicationsView)).findViewById(R.id.indicationsSelectionView);
		if (indicationsSelectionView != null && indicationsSelectionView.getVisibility() != View.GONE) {
			indicationsSelectionView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void setTileClickListener(OnClickListener onClickListener) {
		// The listener is attached to the remove icon inside the overlay, not to the tile. The
		// icon is made visible first, so setting a listener also reveals it. If the icon is
		// absent, the listener is dropped.
		PosterTileIndicationsView indicationsView = (PosterTileIndicationsView) findViewById(R.id.indicationsView);
		AppCompatImageView indicationsRemoveView = indicationsView.findViewById(R.id.indicationsRemoveView);
		if (indicationsRemoveView != null) {
			if (indicationsRemoveView.getVisibility() != View.VISIBLE) {
				indicationsRemoveView.setVisibility(View.VISIBLE);
			}
			indicationsRemoveView.setOnClickListener(onClickListener);
		}
	}
	
	@Override
	public final void bindTileModel(Tile.PosterTile posterTile) {
		bindPosterImage(posterTile.posterImage);
		Tile.PosterTile.DownloadIndications downloadIndications = posterTile.downloadIndications;
		PosterTileIndicationsView posterTileIndicationsView = (PosterTileIndicationsView) findViewById(R.id.indicationsView);
		// When the tile has no download indications, both download progress and download state are
		// set to null, which clears any values left from a previous binding.
		posterTileIndicationsView.setDownloadProgress(downloadIndications == null ? null : downloadIndications.downloadProgress);
		posterTileIndicationsView.setDownloadState(downloadIndications == null ? null : downloadIndications.downloadingState);
		// indications is dereferenced without a check, so a PosterTile must always carry it.
		setPosterTopMessage(posterTile.indications.posterTopMessage);
		setPosterCenterMessage(posterTile.indications.posterCenterMessage);
		setPosterBottomMessage(posterTile.indications.posterBottomMessage);
		setWatchProgress(posterTile.indications.watchedProgress);
		setPrimaryText(posterTile.primaryTextLine);
		setSecondaryText(posterTile.secondaryTextLine);
		setTertiaryText(posterTile.thirdTextLine);
		// Grid tiles show the bottom message in the overlay, so the fourth text line is always
		// cleared with null.
		setFourthText(null);
	}
	
	@Override
	public final void hideWatchProgress() {
		// Makes the selection button visible, the reverse of showPlaceholder. The watch progress
		// shown by the overlay is not touched.
		AppCompatButton indicationsSelectionView = ((PosterTileIndicationsView) findViewById(R.id.indicationsView)).findViewById(R.id.indicationsSelectionView);
		if (indicationsSelectionView != null && indicationsSelectionView.getVisibility() != View.VISIBLE) {
			indicationsSelectionView.setVisibility(View.VISIBLE);
		}
	}
}
