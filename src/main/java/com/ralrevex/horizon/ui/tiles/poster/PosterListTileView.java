/*
 * Poster tile for a list row, with the same contract as the grid tile but a different layout.
 * Unlike the grid tile, the remove control, selection control and watch progress bar are direct
 * children of this tile, while only the messages and download state go to the
 * PosterTileIndicationsView. bindTileModel fills everything from one Tile.PosterTile and shows the
 * bottom message as the fourth text line. As in the grid tile, children are looked up by id each
 * time, so the layout must contain every id used here.
 */
package com.ralrevex.horizon.ui.tiles.poster;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.fragment.AppUtilsKt;
import app.tile.Tile;
import app.tile.TileTextLine;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tiles.view.PosterTileIndicationsView;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

public final class PosterListTileView extends PosterTileView {
	public PosterListTileView(Context context) {
		this(context, null, 0);
	}
	
	public PosterListTileView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PosterListTileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		AppUtilsKt.inflateView(this, R.layout.view_poster_list_tile, true);
		setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
		setFocusable(true);
	}
	
	@Override
	public View getView() {
		// List tiles provide no separate view, so callers of getView receive null.
		return null;
	}
	
	@Override
	public void setFourthText(TileTextLine tileTextLine) {
		TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.fourth_line);
		bindTextLine(tileTextLineView, tileTextLine);
	}
	
	@Override
	public final void setPosterCenterMessage(String str) {
		((PosterTileIndicationsView) findViewById(R.id.indicationsView)).setCenterMessage(str);
	}
	
	@Override
	public final void setPosterTopMessage(String str) {
		((PosterTileIndicationsView) findViewById(R.id.indicationsView)).setTopMessage(str);
	}
	
	@Override
	public void setPrimaryText(TileTextLine tileTextLine) {
		TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.first_line);
		bindTextLine(tileTextLineView, tileTextLine);
	}
	
	@Override
	public void setSecondaryText(TileTextLine tileTextLine) {
		TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.second_line);
		bindTextLine(tileTextLineView, tileTextLine);
	}
	
	@Override
	public void setTertiaryText(TileTextLine tileTextLine) {
		TileTextLineView tileTextLineView = (TileTextLineView) findViewById(R.id.third_line);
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
		// No null check here, so the list layout must contain removeView or this throws.
		View findViewById = findViewById(R.id.removeView);
		if (findViewById.getVisibility() != View.GONE) {
			findViewById.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void showPlaceholder() {
		// Hides the selection control, the same effect as in the grid tile but on a direct child.
		View findViewById = findViewById(R.id.selectionView);
		if (findViewById.getVisibility() != View.GONE) {
			findViewById.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void setTileClickListener(OnClickListener onClickListener) {
		AppCompatImageView outerRemoveView = (AppCompatImageView) findViewById(R.id.removeView);
		// The lookups below run on the remove view itself, which finds itself by its own id
		AppCompatImageView removeView = (AppCompatImageView) outerRemoveView.findViewById(R.id.removeView);
		// The remove icon is made visible before the listener is attached, so any tile given a
		// listener shows it.
		if (removeView.getVisibility() != View.VISIBLE) {
			removeView.setVisibility(View.VISIBLE);
		}
		((AppCompatImageView) outerRemoveView.findViewById(R.id.removeView)).setOnClickListener(onClickListener);
	}
	
	@Override
	public final void bindTileModel(Tile.PosterTile posterTile) {
		// The overlay messages and the watch progress are set before the image and the download
		// state. Each call touches separate views, so the order has no effect on the result.
		setPosterTopMessage(posterTile.indications.posterTopMessage);
		setPosterCenterMessage(posterTile.indications.posterCenterMessage);
		setWatchProgress(posterTile.indications.watchedProgress);
		bindPosterImage(posterTile.posterImage);
		Tile.PosterTile.DownloadIndications downloadIndications = posterTile.downloadIndications;
		PosterTileIndicationsView posterTileIndicationsView = (PosterTileIndicationsView) findViewById(R.id.indicationsView);
		// A null downloadIndications clears both download progress and download state.
		posterTileIndicationsView.setDownloadProgress(downloadIndications == null ? null : downloadIndications.downloadProgress);
		posterTileIndicationsView.setDownloadState(downloadIndications == null ? null : downloadIndications.downloadingState);
		setPrimaryText(posterTile.primaryTextLine);
		setSecondaryText(posterTile.secondaryTextLine);
		setTertiaryText(posterTile.thirdTextLine);
		// The bottom message, a TileTextLine, becomes the fourth text line here instead of an
		// overlay message.
		setFourthText(posterTile.indications.posterBottomMessage);
	}
	
	@Override
	public void setWatchProgress(Integer num) {
		// A null or non-positive progress hides the bar, and both return paths leave it hidden.
		// For example, 0 hides it, while 35 makes it visible and sets progress to 35.
		if (num == null || num.intValue() <= 0) {
			View findViewById = findViewById(R.id.watchProgressBarView);
			if (findViewById.getVisibility() != View.GONE) {
				findViewById.setVisibility(View.GONE);
				return;
			}
			return;
		}
		View findViewById2 = findViewById(R.id.watchProgressBarView);
		if (findViewById2.getVisibility() != View.VISIBLE) {
			findViewById2.setVisibility(View.VISIBLE);
		}
		((HznBasicProgressBar) findViewById(R.id.watchProgressBarView)).setProgress(num);
	}
	
	@Override
	public final void hideWatchProgress() {
		// Shows the selection control and hides the remove control, so after this call only one of
		// the two is visible. Watch progress is left unchanged.
		View findViewById = findViewById(R.id.selectionView);
		if (findViewById.getVisibility() != View.VISIBLE) {
			findViewById.setVisibility(View.VISIBLE);
		}
		View findViewById2 = findViewById(R.id.removeView);
		if (findViewById2.getVisibility() != View.GONE) {
			findViewById2.setVisibility(View.GONE);
		}
	}
}
