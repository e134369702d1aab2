/*
 * Promotional tile built on a ConstraintLayout that inflates its own layout. bind fills the title,
 * shown only when non-empty and showTitle is set, and the subtitle, shown only when non-empty. It
 * then loads the poster image and sets the accessibility description on the tile. getView provides
 * the poster image view.
 */
package com.ralrevex.horizon.ui.tiles.promotional;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.drawable.ResourceDrawables;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.fragment.AppUtilsKt;
import app.tile.Tile;
import app.tile.TileViewProvider;

import com.ralrevex.orionandroid.R;

public final class PromotionalTileView extends ConstraintLayout implements TileViewProvider {
	public PromotionalTileView(Context context) {
		this(context, null, 0);
	}
	
	public PromotionalTileView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PromotionalTileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		AppUtilsKt.inflateView(this, R.layout.view_promotional_tile, true);
	}
	
	@Override
	public View getView() {
		return (ImageView) findViewById(R.id.posterImageView);
	}
	
	/**
	 * Treats null and zero-length text the same: the view is hidden and keeps its old text, which
	 * stays invisible.
	 */
	private final void setSubTitle(String str) {
		TextView textView = (TextView) findViewById(R.id.subTitleTextView);
		boolean empty = (str == null || str.length() == 0);
		if (empty) {
			if (textView.getVisibility() != View.GONE) {
				textView.setVisibility(View.GONE);
			}
		} else {
			textView.setText(str);
			if (textView.getVisibility() != View.VISIBLE) {
				textView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public final void bind(Tile.PromotionalTile promotionalTile) {
		final String title = promotionalTile.title;
		boolean showTitle = promotionalTile.showTitle;
		TextView textView = (TextView) findViewById(R.id.titleTextView);
		// Either condition hides the title. For example, title "News" with showTitle false is
		// GONE, while an empty title stays hidden even when showTitle is true.
		if ((title == null || title.length() == 0) || !showTitle) {
			if (textView.getVisibility() != View.GONE) { textView.setVisibility(View.GONE);  }
		} else {
			textView.setText(title);
			if (textView.getVisibility() != View.VISIBLE) {
				textView.setVisibility(View.VISIBLE);
			}
		}
		setSubTitle(promotionalTile.subTitle);
		String posterUri = promotionalTile.posterUri;
		int posterErrorResourceId = promotionalTile.posterErrorResourceId;
		ImageLoader.Companion factory = ImageLoader.COMPANION;
		Context context = ((ImageView) findViewById(R.id.posterImageView)).getContext();
		// The loader is built from the poster image's context, while the error drawable below uses
		// the tile's context.
		ImageLoader imageLoader = ImageLoader.from(context);
		imageLoader.load2(posterUri);
		// Requests a cross-fade and source-level disk caching for this load.
		imageLoader.crossFade2();
		imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
		Context context2 = getContext();
		Drawable loadDrawable = ResourceDrawables.loadDrawable(context2, posterErrorResourceId);
		// The fallback drawable comes from the tile's resource id and is written directly into the
		// loader's image resource.
		imageLoader.imageResource.errorDrawable = loadDrawable;
		ImageView imageView = (ImageView) findViewById(R.id.posterImageView);
		// All loader settings are made before into(), which hands the request to the poster image
		// view.
		imageLoader.into(imageView);
		// The description is set on the tile itself, not on the image.
		setContentDescription(promotionalTile.accessibilityDescription);
	}
}
