package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.progress.ActionProgressBar;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateRelativeLayout;

/**
 * Compound view inflated from view_icon_with_progress, holding an icon and an ActionProgressBar.
 */
public class IconWithProgress extends InflateRelativeLayout {

    public AppCompatImageView mIconView;
    public ActionProgressBar mProgressBar;

    public IconWithProgress(Context context) {
        super(context);
    }

    public IconWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        mIconView = findViewById(R.id.title_card_secondary_action_icon);
        mProgressBar = findViewById(R.id.title_card_secondary_action_progress);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_icon_with_progress;
    }

    public void setIconTintColor(@ColorRes int color) {
        // SRC_IN keeps the icon's alpha shape and replaces its color.
        mIconView.setColorFilter(new PorterDuffColorFilter(CommonExtensionsKt.getColorCompat(getContext(), color), PorterDuff.Mode.SRC_IN));
    }

    public void setIconTintColor(ColorStateList colorStateList) {
        mIconView.setImageTintList(colorStateList);
    }

    public void setImageDrawable(Drawable drawable) {
        mIconView.setImageDrawable(drawable);
        // Unlike setImageResource, this also makes the icon visible.
        mIconView.setVisibility(View.VISIBLE);
    }

    public void setImageResource(@DrawableRes int resId) {
        mIconView.setImageResource(resId);
    }

    public void setProgressTintColor(@ColorRes int color) {
        ActionProgressBar progressBar = mProgressBar;
        PorterDuffColorFilter filter = new PorterDuffColorFilter(CommonExtensionsKt.getColorCompat(getContext(), color), PorterDuff.Mode.SRC_IN);
        // Stores the resolved filter, but tintColor and the progress view receive the raw color
        // resource id.
        progressBar.colorFilter = filter;
        progressBar.tintColor = color;
        progressBar.circularProgressView.setTintColor(color);

        Drawable indeterminateDrawable = progressBar.progressBar.getIndeterminateDrawable();
        // An indeterminate drawable may be absent, and is only tinted when present.
        if (indeterminateDrawable != null) {
            indeterminateDrawable.setColorFilter(filter);
        }
    }
}
