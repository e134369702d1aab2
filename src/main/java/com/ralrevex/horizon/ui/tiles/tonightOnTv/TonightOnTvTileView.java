/*
 * Binds a tonight-on-TV tile model to a layout holding title, subtitle, logo and poster views.
 * bindModel is the entry point: the title, subtitle and logo views are each hidden with GONE when
 * their value is null or empty and shown otherwise, while the poster is always handed to an image
 * loader together with an error drawable built from the model's resource id. Visibility is only
 * written when it differs from the current value, so binding the same model again changes nothing.
 * getView gives the tile framework the poster image rather than the whole tile.
 */
package com.ralrevex.horizon.ui.tiles.tonightOnTv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrevex.orionandroid.R;

import app.drawable.ResourceDrawables;
import app.image5.ImageLoader;
import app.image.DiskCacheStrategy;
import app.image.ImageConfig;
import app.tile.Tile;
import app.tile.TileViewProvider;
import app.fragment.AppUtilsKt;

public final class TonightOnTvTileView extends ConstraintLayout implements TileViewProvider {
    public TonightOnTvTileView(Context context) {
        this(context, null, 0);
    }

    public TonightOnTvTileView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TonightOnTvTileView(Context context, AttributeSet attributeSet, int defaultStyleAttr) {
        super(context, attributeSet, defaultStyleAttr);
        // The layout is inflated and attached to this view here, so every findViewById lookup in
        // the methods below relies on this constructor having run.
        AppUtilsKt.inflateView(this, R.layout.view_tonight_on_tv_tile, true);
    }

    private final void setContentDescription(Tile.TonightOnTvTile tonightOnTvTile) {
        setContentDescription(tonightOnTvTile.accessibilityDescription);
    }

    private final void setSubTitle(String str) {
        // GONE rather than INVISIBLE, so an empty subtitle takes no space in the layout; a
        // non-empty one sets the text first and then makes the view visible.
        if (str == null || str.length() == 0) {
            TextView textView = (TextView) findViewById(R.id.subTitleTextView);
            if (textView.getVisibility() != View.GONE) {
                textView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        TextView subTitleView = (TextView) findViewById(R.id.subTitleTextView);
        subTitleView.setText(str);
        if (subTitleView.getVisibility() != View.VISIBLE) {
            subTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView() {
        // The poster image, not the whole constraint layout, is the view this provider exposes.
        return (ImageView) findViewById(R.id.posterImageView);
    }

    public final void bindModel(Tile.TonightOnTvTile model) {
        Tile.TonightOnTvTile model2 = model;
        String str = model2.title;
        boolean z = model2.showTitle;
        TextView textView = (TextView) findViewById(R.id.titleTextView);
        // The title hides in three cases: null, empty, or the model's showTitle flag being false;
        // a title of "News" with showTitle false is still hidden.
        if (str == null || str.length() == 0 || !z) {
            if (textView.getVisibility() != View.GONE) {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setText(str);
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
        }
        setSubTitle(model2.subTitle);
        String str2 = model2.logoUri;
        // The logo view is shown before the load starts, so it takes its space while the image is
        // still loading.
        if (str2 == null || str2.length() == 0) {
            ImageView imageView = (ImageView) findViewById(R.id.logoImageView);
            if (imageView.getVisibility() != View.GONE) {
                imageView.setVisibility(View.GONE);
            }
        } else {
            ImageView imageView2 = (ImageView) findViewById(R.id.logoImageView);
            if (imageView2.getVisibility() != View.VISIBLE) {
                imageView2.setVisibility(View.VISIBLE);
            }
            ImageLoader.Companion factory = ImageLoader.COMPANION;
            ImageView imageView3 = (ImageView) findViewById(R.id.logoImageView);
            Context context = imageView3.getContext();
            ImageLoader logoLoader = ImageLoader.from(context);
            logoLoader.load2(str2);
            // The logo load uses source disk caching and the RGB_565 decode format, and has
            // neither the cross-fade nor the error drawable that the poster load has.
            logoLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
            logoLoader.setDecodeFormat(ImageConfig.PREFER_RGB_565);
            ImageView imageView4 = (ImageView) findViewById(R.id.logoImageView);
            logoLoader.into(imageView4);
        }
        String str3 = model2.posterUri;
        int i2 = model2.posterErrorResourceId;
        ImageLoader.Companion factory2 = ImageLoader.COMPANION;
        ImageView imageView5 = (ImageView) findViewById(R.id.posterImageView);
        Context context2 = imageView5.getContext();
        ImageLoader posterLoader = ImageLoader.from(context2);
        // Unlike the title and logo, posterUri has no null or empty check here; it goes to the
        // loader as it is, with a cross-fade.
        posterLoader.load2(str3);
        posterLoader.crossFade2();
        posterLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        Context context3 = getContext();
        Drawable loadDrawable = ResourceDrawables.loadDrawable(context3, i2);
        // The drawable loaded from posterErrorResourceId is written straight into the loader's
        // image resource as its error drawable before into starts the request.
        posterLoader.imageResource.errorDrawable = loadDrawable;
        ImageView imageView6 = (ImageView) findViewById(R.id.posterImageView);
        posterLoader.into(imageView6);
        // Runs last and sets the content description from the model's accessibility text,
        // replacing any description the layout had.
        setContentDescription(model);
    }
}
