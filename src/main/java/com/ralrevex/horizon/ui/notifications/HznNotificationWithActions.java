/*
 * Notification view with a poster or icon area plus up to two text buttons. It binds the base
 * views first, then its own button and image-area views. It keeps the image area's background in
 * step with the content: a dim tint when an icon is set, transparent when a poster loads. The
 * button setters return this so calls can be chained.
 */
package com.ralrevex.horizon.ui.notifications;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralrevex.horizon.common.image.loader.ImageLoaderFactory;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.ui.HorizonPredefinedOptions;
import com.ralrevex.horizon.ui.R;

public class HznNotificationWithActions extends HznNotificationFeedback {
    /**
     * Background container for the icon or poster area, recolored by setIconWithType and
     * setPoster.
     */
    private ViewGroup actionsRootView;
    private Button negativeButton;
    private Button positiveButton;

    public HznNotificationWithActions(Context context) {
        super(context);
    }

    public HznNotificationWithActions(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HznNotificationWithActions(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HznNotificationWithActions(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // super must run first so the base title, message, icon and poster views are bound before
        // this layout's extras.
        super.onCreateView(context, attrs);
        actionsRootView = (ViewGroup) findViewById(R.id.hzn_notification_image_root_view);
        positiveButton = (Button) findViewById(R.id.hzn_notification_positive_button);
        negativeButton = (Button) findViewById(R.id.hzn_notification_negative_button);
    }

    /**
     * Must include the ids that both onCreateView methods look up.
     */
    @Override
    public int getViewLayout() {
        return R.layout.view_hzn_notification_with_actions;
    }

    @Override
    public void setIconWithType(int type) {
        super.setIconWithType(type);
        // Applied on every call, including type zero.
        actionsRootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hznColorGloomOpacity30));
    }

    public void setPoster(String posterUrl) {
        if (!StringUtil.isEmpty(posterUrl)) {
            mIconImageView.setVisibility(GONE);
            mPosterImageView.setVisibility(VISIBLE);
            ImageLoaderFactory
                    .getDefault()
                    .displayImage(getContext(), posterUrl, mPosterImageView, HorizonPredefinedOptions.BASE_DISPLAY_OPTIONS);
            // Clears the tint set by setIconWithType, so the poster must be set after the icon for
            // the transparent background to stick.
            actionsRootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * A zero resource hides the button. A null listener leaves any earlier click listener in place
     * rather than clearing it. For example, setPositiveButton(0, l) hides the button and ignores
     * l.
     */
    public HznNotificationWithActions setPositiveButton(@StringRes int titleRes,
                                                        View.OnClickListener listener) {
        if (titleRes != 0) {
            positiveButton.setText(titleRes);
            positiveButton.setVisibility(VISIBLE);
            if (listener != null) {
                positiveButton.setOnClickListener(listener);
            }
        } else {
            positiveButton.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Follows the same rules as setPositiveButton, applied to the negative button.
     */
    public HznNotificationWithActions setNegativeButton(@StringRes int titleRes,
                                                        View.OnClickListener listener) {
        if (titleRes != 0) {
            negativeButton.setText(titleRes);
            negativeButton.setVisibility(VISIBLE);
            if (listener != null) {
                negativeButton.setOnClickListener(listener);
            }
        } else {
            negativeButton.setVisibility(GONE);
        }
        return this;
    }
}
