package com.ralrevex.horizon.ui.tiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.tile.Tile;

/**
 * Provider grid/line tile: the provider's logo, with the provider name as its description.
 */
public final class ProviderTileView extends FrameLayout {
    public final ImageView logoImageView;

    public ProviderTileView(Context context) {
        this(context, null);
    }

    public ProviderTileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        logoImageView = new ImageView(context);
        logoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(logoImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusable(true);
    }

    public void bind(Tile.ProviderTile tile) {
        ImageLoader loader = ImageLoader.from(logoImageView.getContext());
        loader.load2(tile.logoUri);
        loader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        loader.crossFade2();
        loader.into(logoImageView);
        setContentDescription(tile.provider);
    }

    /**
     * The whole tile takes focus and clicks.
     */
    public View getFocusableView() {
        return this;
    }
}
