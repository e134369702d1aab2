/*
 * A profile avatar that layers a circle image, a placeholder image, a profile image and short-name
 * text inside an icon container. The setters pass their values on to those inner views, all of
 * which are found in onCreateView. setBackgroundResource goes to the icon container, and
 * setEnabled also enables the circle image and the name. setProfileName turns a full name into at
 * most two uppercase initials.
 */
package com.ralrevex.horizon.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileView extends InflateFrameLayout {
    public CircleImageView circleImageView;
    public ImageView       placeholderImageView;
    public ImageView       profileImageView;
    public TextView        usernameView;
    public View            iconContainer;

    public ProfileView(Context context) {
        super(context);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        circleImageView = findViewById(R.id.profile_circle_image_view);
        placeholderImageView = findViewById(R.id.placeholder_image_view);
        usernameView = findViewById(R.id.profile_short_username);
        iconContainer = findViewById(R.id.profile_icon_container);
        profileImageView = findViewById(R.id.profile_image_view);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Only the icon container gets the background, not the frame; this needs onCreateView to
        // have run.
        iconContainer.setBackgroundResource(resId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        circleImageView.setEnabled(enabled);
        usernameView.setEnabled(enabled);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_profile;
    }

    public void setPlaceholderImage(@DrawableRes int resId) {
        placeholderImageView.setImageResource(resId);
    }

    public void setProfileBackground(@DrawableRes int resId) {
        profileImageView.setImageResource(resId);
        // Centres the background without scaling, while setProfileImage uses FIT_CENTER.
        profileImageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    public void setProfileCircleImage(Bitmap image) {
        circleImageView.setImageBitmap(image);
    }

    public void setProfileCircleImage(Drawable image) {
        circleImageView.setImageDrawable(image);
    }

    public void setProfileCircleImage(int resId) {
        circleImageView.setImageResource(resId);
    }

    public void setProfileImage(@DrawableRes int resId) {
        profileImageView.setImageResource(resId);
        profileImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setProfileImageColorFilter(ColorFilter colorFilter) {
        profileImageView.setColorFilter(colorFilter);
    }

    /**
     * Trims the name, splits it on single spaces and uppercases the first letter of the first two
     * pieces with the default locale: "alpha beta gamma" gives "AB", "alpha" gives "A", and null
     * or empty gives "". A double space makes the second piece empty, so "alpha  beta" gives "A".
     */
    public void setProfileName(String name) {
        String initials = "";
        if (!TextUtils.isEmpty(name)) {
            String trimmed = name.trim();
            String[] cut = trimmed.split(" ");
            if (cut.length > 0) {
                // Only a name made entirely of whitespace reaches this point, and it leaves the
                // text empty.
                if (TextUtils.isEmpty(cut[0])) {
                    usernameView.setText(initials);
                    return;
                }
                initials += cut[0].charAt(0);
            }
            if (cut.length > 1) {
                if (TextUtils.isEmpty(cut[1])) {
                    initials = initials.toUpperCase();
                } else {
                    initials += cut[1].charAt(0);
                    initials = initials.toUpperCase();
                }
            } else {
                initials = initials.toUpperCase();
            }
        }
        usernameView.setText(initials);
    }

    public void setProfileNameVisibility(int visibility) {
        usernameView.setVisibility(visibility);
    }
}
