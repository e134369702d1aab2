/*
 * A horizontal button that shows a profile image, title and arrow inflated from a layout. It
 * installs its own ClickHandler on the view and overrides setOnClickListener only to store an
 * external listener. Each click therefore runs that listener and then rotates the arrow. In tablet
 * mode the title and arrow follow the button's visibility; otherwise they stay GONE and only the
 * image follows it.
 */
package com.ralrevex.orionandroid.uicomponents.base.actionbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

public final class TeltaRelActionBarButton extends LinearLayout {

    public final ImageView profileImage;
    public final TextView profileTitle;
    public final View profileArrow;
    /**
     * Called by ClickHandler rather than being registered on the view itself.
     */
    public View.OnClickListener clickListener;
    public boolean tabletMode;

    public TeltaRelActionBarButton(Context context) {
        this(context, null, 0);
    }

    public TeltaRelActionBarButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeltaRelActionBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Read once at construction; setVisibility relies on it.
        tabletMode = getResources().getBoolean(R.bool.is_tablet_mode);

        // Must come before the findViewById calls below, since the three child views come from
        // this layout.
        AppUtilsKt.inflateView(this, R.layout.view_virtual_profile_action_bar_button, true);

        profileImage = findViewById(R.id.toolbar_virtual_profile_image_view);
        profileTitle = findViewById(R.id.toolbar_virtual_profile_title);
        profileArrow = findViewById(R.id.toolbar_virtual_profile_arrow);

        // Calls super because the override below only stores the listener and would never attach
        // this handler.
        super.setOnClickListener(new ClickHandler());
    }

    public final void setProfileName(int profileNameResId) {
        profileTitle.setText(profileNameResId);
    }

    public final void setProfileName(CharSequence charSequence) {
        profileTitle.setText(charSequence);
    }

    public final void setProfileColor(int color) {
        // SRC_IN paints the color over the image's non-transparent pixels only.
        profileImage.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setEnabled(boolean state) {
        super.setEnabled(state);
        // A disabled button is drawn at 30% opacity.
        setAlpha(state ? 1f : 0.3f);
    }

    public final class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Callback.onClick_ENTER(view);
            try {
                View.OnClickListener listener = clickListener;
                // The arrow still animates when no listener is set.
                if (listener != null) {
                    listener.onClick(view);
                }
                animateArrow();
            } finally {
                // Runs even if the listener throws, so every ENTER report is paired with an EXIT.
                Callback.onClick_EXIT();
            }
        }
    }

    public final void animateArrow() {
        if (profileArrow.getVisibility() == View.VISIBLE) {
            // Always animates from 0 to 180 degrees, so the arrow ends flipped and a repeat click
            // restarts from 0 instead of turning back.
            ObjectAnimator.ofFloat(profileArrow, View.ROTATION, 0.0f, 180.0f)
                    .setDuration(100).start();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (tabletMode) {
            ViewFragmentKt.setVisibilityIfChanged(profileTitle, visibility);
            ViewFragmentKt.setVisibilityIfChanged(profileArrow, visibility);
        } else {
            // Outside tablet mode the title and arrow are hidden whatever visibility is requested.
            if (profileTitle.getVisibility() != View.GONE) {
                profileTitle.setVisibility(View.GONE);
            }
            if (profileArrow.getVisibility() != View.GONE) {
                profileArrow.setVisibility(View.GONE);
            }
        }
        // The image always follows the requested visibility.
        ViewFragmentKt.setVisibilityIfChanged(profileImage, visibility);
    }
}
