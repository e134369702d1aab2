/*
 * A horizontal button inflated from a layout with a profile image, a title and an arrow, where a
 * boolean resource decides whether the title and arrow may be shown. It registers its own click
 * handler with the superclass, so a listener passed to setOnClickListener is only stored, and that
 * handler calls it and then rotates the arrow to its expanded angle. collapse rotates the arrow
 * back, and both rotations run only while the arrow is visible.
 */
package com.ralrevex.ui.bar;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.ralrevex.ui.R;

public class TeltaRelActionBarButton extends LinearLayout {

    /**
     * Arrow rotation lasts 100 ms between 0 and 180 degrees: expand goes 0 to 180, collapse 180 to
     * 0.
     */
    public static final int ANIMATION_DURATION = 100;
    public static final float START_ANGLE = 0.0F;
    public static final float END_ANGLE = 180.0F;

    /**
     * The caller's listener, kept apart so the internal ExpandClickListener stays registered with
     * the view.
     */
    private View.OnClickListener clickListener;

    /**
     * Read from R.bool.IS_LARGE; when false, setVisibility forces the title and arrow GONE
     * whatever value it is given.
     */
    private boolean isLarge;

    private ImageView profileImageView;
    private TextView titleView;
    private View arrowView;

    public TeltaRelActionBarButton(Context context) {
        super(context);
        initViews(context);
    }

    public TeltaRelActionBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TeltaRelActionBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TeltaRelActionBarButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Stores the listener without calling super, because super would replace the expand handler
     * installed in initViews.
     */
    @Override
    public void setOnClickListener(@Nullable final OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * With the arrow forced GONE on non-large configurations, expand and collapse skip their
     * animation there.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (isLarge) {
            titleView.setVisibility(visibility);
            arrowView.setVisibility(visibility);
        } else {
            titleView.setVisibility(GONE);
            arrowView.setVisibility(GONE);
        }
        profileImageView.setVisibility(visibility);
    }

    /**
     * A disabled button is shown by fading the whole view to 30% opacity.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAlpha(1);
        } else {
            setAlpha((float) 0.3);
        }
    }

    /**
     * The handler goes through super.setOnClickListener because this class's override only stores
     * the listener.
     */
    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        isLarge = context.getResources().getBoolean(R.bool.IS_LARGE);
        LayoutInflater.from(context).inflate(R.layout.view_virtual_profile_action_bar_button, this);
        profileImageView = findViewById(R.id.toolbar_virtual_profile_image_view);
        titleView = findViewById(R.id.toolbar_virtual_profile_title);
        arrowView = findViewById(R.id.toolbar_virtual_profile_arrow);
        super.setOnClickListener(new ExpandClickListener());
    }

    /**
     * SRC_IN tints the image's opaque pixels with the color while keeping its shape; resetColor
     * removes the filter.
     */
    public void setProfileColor(@ColorInt int profileColor) {
        profileImageView.setColorFilter(profileColor, PorterDuff.Mode.SRC_IN);
    }

    public void resetColor() {
        profileImageView.clearColorFilter();
    }

    public void setProfileName(@StringRes int profileName) {
        titleView.setText(profileName);
    }

    public void setProfileName(CharSequence profileName) {
        titleView.setText(profileName);
    }

    /**
     * Always animates from 180 to 0, whatever the arrow's current rotation, so a repeated call
     * replays the same turn.
     */
    public void collapse() {
        if (arrowView.getVisibility() == VISIBLE) {
            ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(arrowView, View.ROTATION, END_ANGLE, START_ANGLE);
            rotationAnimation.setDuration(ANIMATION_DURATION);
            rotationAnimation.start();
        }
    }

    public void expand() {
        if (arrowView.getVisibility() == VISIBLE) {
            ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(arrowView, View.ROTATION, START_ANGLE, END_ANGLE);
            rotationAnimation.setDuration(ANIMATION_DURATION);
            rotationAnimation.start();
        }
    }

    /**
     * Runs the caller's listener first, then expand; the arrow returns only on an explicit
     * collapse call.
     */
    final class ExpandClickListener implements OnClickListener {

        @Override
        public final void onClick(View view) {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
            expand();
        }
    }
}
