/*
 * Base class for tiles built on InflateFrameLayout that show a logo image. Subclasses supply the
 * layout through getViewLayout, and onCreateView finds the logo ImageView in it. viewLogo then
 * hands the URL to a delegate that loads it into that view. logoView starts null, so onCreateView
 * or setLogo must run before viewLogo.
 */
package com.ralrevex.horizon.ui.tiles.bow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.ui.base.InflateFrameLayout;

public abstract class BoWTileView extends InflateFrameLayout {
    private ImageView logoView;
    public BoWTileView(Context context) {
        super(context);
    }

    public BoWTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoWTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void viewLogo(@Nullable String url , @Nullable String title, @NonNull IPosterViewDelegate delegate){
        delegate.display(url, logoView);
        logoView.setContentDescription(title);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs){
        logoView = (ImageView)findViewById(R.id.logo);
    }

    @Override
    public abstract int getViewLayout();

    /**
     * Replaces the view bound by onCreateView, so later viewLogo calls load into the given view
     * instead.
     */
    public void setLogo(ImageView testLogo) {
        logoView = testLogo;
    }
}
