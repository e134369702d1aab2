/*
 * Feedback notification that can show a poster image in place of its icon. It keeps the base
 * title, message and icon behavior, and only swaps the layout and adds setPoster.
 */
package com.ralrevex.horizon.ui.notifications;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;

import com.ralrevex.horizon.common.image.loader.ImageLoaderFactory;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.ui.HorizonPredefinedOptions;
import com.ralrevex.horizon.ui.R;

public class HznNotificationPromotional extends HznNotificationFeedback {

    public HznNotificationPromotional(Context context) {
        super(context);
    }

    public HznNotificationPromotional(@NonNull Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HznNotificationPromotional(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HznNotificationPromotional(@NonNull Context context,
                                      @Nullable AttributeSet attrs,
                                      @AttrRes int defStyleAttr,
                                      @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * An empty URL changes nothing. Otherwise the icon is hidden, the poster is shown, and the
     * image is fetched through the default loader. Call this after setIconWithType, since a later
     * icon call would hide the poster again.
     */
    public void setPoster(String posterUrl) {
        if (!StringUtil.isEmpty(posterUrl)) {
            mIconImageView.setVisibility(GONE);
            mPosterImageView.setVisibility(VISIBLE);
            ImageLoaderFactory
                    .getDefault()
                    .displayImage(getContext(), posterUrl, mPosterImageView, HorizonPredefinedOptions.BASE_DISPLAY_OPTIONS);
        }
    }

    /**
     * This layout must contain every view id that the base onCreateView looks up, or binding
     * fails.
     */
    @Override
    public int getViewLayout() {
        return R.layout.view_hzn_notification_promotional;
    }
}
