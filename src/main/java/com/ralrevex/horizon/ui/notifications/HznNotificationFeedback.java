/*
 * Base in-app notification view that inflates a simple layout and shows an optional title, an
 * optional message, and a status icon or progress spinner. Subclasses reuse its bound views and
 * setters, and change only the layout and their own extras. The setters share the titleSet flag,
 * so whether setTitle runs before setMessage decides how the message is styled.
 */
package com.ralrevex.horizon.ui.notifications;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateFrameLayout;

public class HznNotificationFeedback extends InflateFrameLayout {
    private TextView titleView;
    private TextView messageView;
    private ProgressBar progressBar;
    /**
     * Protected so subclasses can hide the icon and show a poster in its place. setIconWithType
     * shows the icon and hides the poster every time it runs.
     */
    protected AppCompatImageView mIconImageView;
    protected AppCompatImageView mPosterImageView;
    /**
     * Set once a non-empty title arrives and never reset. setMessage reads it to pick the message
     * style.
     */
    private boolean titleSet;

    public HznNotificationFeedback(Context context) {
        super(context);
    }

    public HznNotificationFeedback(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HznNotificationFeedback(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HznNotificationFeedback(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   @AttrRes int defStyleAttr,
                                   @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        mIconImageView = (AppCompatImageView) findViewById(R.id.hzn_notification_icon_image_view);
        mPosterImageView = (AppCompatImageView) findViewById(R.id.hzn_notification_poster_image_view);
        titleView = (TextView) findViewById(R.id.hzn_notification_title_text_view);
        messageView = (TextView) findViewById(R.id.hzn_notification_message_text_view);
        progressBar = (ProgressBar) findViewById(R.id.hzn_notification_progress_view);
        // SRC_IN keeps the spinner's shape but paints it entirely in the theme color.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.hznColorDawn),
                PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_hzn_notification_simple;
    }

    /**
     * Always shows the icon and hides the poster first. Zero, which is the builders' default, and
     * values outside the IconType constants leave the icon visible with whatever image it already
     * holds. PROGRESS swaps the icon for the spinner, and no branch here hides the spinner again.
     */
    public void setIconWithType(@HznNotificationModel.IconType int type) {
        UiUtil.setVisibility(mIconImageView, VISIBLE);
        UiUtil.setVisibility(mPosterImageView, GONE);
        if (type > 0) {
            switch (type) {
                case HznNotificationModel.IconType.SUCCESS:
                    mIconImageView.setImageResource(R.drawable.hzn4_ic_select);
                    break;
                case HznNotificationModel.IconType.PROGRESS:
                    UiUtil.setVisibility(mIconImageView, GONE);
                    UiUtil.setVisibility(progressBar, VISIBLE);
                    break;
                case HznNotificationModel.IconType.ERROR:
                    mIconImageView.setImageResource(R.drawable.hzn4_ic_alert);
                    break;
                case HznNotificationModel.IconType.INFORMATION:
                    mIconImageView.setImageResource(R.drawable.hzn4_ic_info);
                    break;
            }
        }
    }

    /**
     * Empty titles are ignored. A real title also restyles the message as secondary text, even if
     * the message was already set.
     */
    public void setTitle(CharSequence title) {
        if (!StringUtil.isEmpty(title)) {
            titleSet = true;
            TextViewCompat.setTextAppearance(titleView, R.style.TextAppearance_TextLink_Darkness);
            titleView.setText(title);
            UiUtil.setVisibility(titleView, VISIBLE);
            TextViewCompat.setTextAppearance(messageView, R.style.TextAppearance_TimeIndicator_Twilight);
        }
    }

    public void setMessage(CharSequence message) {
        if (!StringUtil.isEmpty(message)) {
            // Without a title the message is the main text, so it gets up to four lines and a
            // stronger style. A later setTitle restyles it but keeps the four-line limit.
            if (!titleSet) {
                messageView.setMaxLines(4);
                TextViewCompat.setTextAppearance(messageView, R.style.TextAppearance_TimeIndicator_Night);
            }
            messageView.setText(message);
            UiUtil.setVisibility(messageView, VISIBLE);
        }
    }

    /**
     * Returns whatever text messageView holds, which is the layout's own text if setMessage never
     * received a non-empty value.
     */
    public String getMessage() {
        return messageView.getText().toString();
    }
}
