/*
 * Shows a title either as an image loaded from a URL or as text, never both. Each setter shows its
 * own view and hides the other, so the last call decides what appears.
 */
package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateRelativeLayout;

import app.image.DiskCacheStrategy;

import app.image5.ImageLoader;

public class GraphicTitleView extends InflateRelativeLayout {
    public AppCompatImageView titleImage;
    public TextView titleText;

    public GraphicTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_graphic_title;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        titleImage = findViewById(R.id.view_gr_tit_image);
        titleText = findViewById(R.id.title_text);
    }

    public void setImageTitle(String url) {
        ImageLoader loader = ImageLoader.from(getContext());
        // The image loader uses source disk caching and a cross-fade into titleImage. The image
        // view is made visible and the text hidden right after the load is handed off.
        loader.load2(url);
        loader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        loader.crossFade2();
        loader.into(titleImage);
        titleImage.setVisibility(VISIBLE);
        titleText.setVisibility(GONE);
    }

    public void setText(CharSequence text) {
        titleText.setText(text);
        titleText.setVisibility(VISIBLE);
        titleImage.setVisibility(GONE);
    }
}
