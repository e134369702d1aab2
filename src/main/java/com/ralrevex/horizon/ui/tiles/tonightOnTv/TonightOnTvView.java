package com.ralrevex.horizon.ui.tiles.tonightOnTv;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.fragment.AppUtilsKt;

import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;
import com.ralrevex.orionandroid.R;

/**
 * The tonight-on-TV tile of the G1 landing lines, as the tile binder fills it, on the tile layout
 * of TonightOnTvTileView: title, subtitle, channel logo and poster.
 */
public class TonightOnTvView extends FrameLayout implements ITonightOnTvView {

    public TonightOnTvView(Context context) {
        super(context);
        AppUtilsKt.inflateView(this, R.layout.view_tonight_on_tv_tile, true);
    }

    @Override
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.titleTextView)).setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        ((TextView) findViewById(R.id.subTitleTextView)).setText(subTitle);
    }

    @Override
    public void setPosterContentDescription(String description) {
        findViewById(R.id.posterImageView).setContentDescription(description);
    }

    @Override
    public void viewLogo(String logoUrl, IPosterViewDelegate delegate) {
        delegate.display(logoUrl, (ImageView) findViewById(R.id.logoImageView));
    }

    @Override
    public void viewImagePoster(String posterUrl, IPosterViewDelegate delegate) {
        delegate.display(posterUrl, (ImageView) findViewById(R.id.posterImageView));
    }
}
