/*
 * Shows a trailer tile: a title text and a poster drawn by a bitmap renderer view, with a play
 * icon in the layout. onCreateView finds the views, gives the poster a spoken label, and installs
 * an error listener that swaps in a local fallback drawable when the image fails.
 * loadTrailerPoster then loads the image, with three extra filters when key art is enabled or with
 * none otherwise.
 */
package com.ralrevex.horizon.ui.titlecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.CommonExtensionsKt;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.uicomponents.base.InflateConstraintLayout;

import bitmap.filter.BitmapFilter;

public class TitleCardTrailer extends InflateConstraintLayout {

    public TextView           titleView;
    public BitmapRendererView posterView;
    public Context            mContext;

    public TitleCardTrailer(Context context) {
        super(context);
        // Set here and set again from getContext in onCreateView.
        mContext = context;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        mContext = getContext();
        titleView = findViewById(R.id.trailer_title);
        posterView = findViewById(R.id.trailer_poster);
        AppCompatImageView mPlayIcon = findViewById(R.id.trailer_play_icon);

        // The label is the play-trailer string and the button string joined by one space.
        posterView.setContentDescription(mContext.getString(R.string.ACCESSIBILITY_PLAY_TRAILER)
                + " " + mContext.getString(R.string.ACCESSIBILITY_BUTTON));
        posterView.setOnErrorListener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                // The fallback drawable is posted to this view's queue instead of being loaded
                // inside the failure callback; returning true tells Glide the failure is handled
                // here.
                post(new Runnable() {
                    @Override
                    public void run() {
                        posterView.loadResource(R.drawable.ic_fallback_on_demand);
                    }
                });
                return true;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                           DataSource dataSource, boolean isFirstResource) {
                Bitmap bitmap = ((Bitmap) resource);

                // Returning false lets the target receive the bitmap as usual.
                return false;
            }
        });
    }

    public void loadTrailerPoster(String image, boolean isKeyArtEnabled) {
        // With key art the poster gets the default filter, a size filter of 0 and 100, and a
        // radius filter given the theme's colorDarkness_40 colour.
        if (isKeyArtEnabled) {
            posterView.loadPoster(image, BitmapFilter.createDefault(),
                    BitmapFilter.createWithSize(0, 100),
                    BitmapFilter.createWithRadius(CommonExtensionsKt.getThemeColor(getContext(), R.attr.colorDarkness_40)));
        } else {
            posterView.loadPoster(image);
        }
    }

    /** Shows the trailer's title above the poster. */
    public void showTitle() {
        titleView.setVisibility(VISIBLE);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_trailer;
    }
}
