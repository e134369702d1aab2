/*
 * Frame that inflates one title-card layout holding a text and two icons. It shows messages either
 * directly through show and hide, or through showToast and hideToast, which start a
 * ToastFadeAnimation. A duration other than DURATION_INFINITE posts a HideToastRunnable on this
 * view after that many milliseconds.
 */
package com.ralrevex.orionandroid.ui.base.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;

public class TitleCardToast extends FrameLayout {
    /**
     * Read once, when the class is initialized, from an integer resource through
     * ContextHolder.get().
     */
    public static final long DURATION_INFINITE = ContextHolder.get().getResources().getInteger(R.integer.title_card_duration_infinite);
    private ImageView iconView;
    private ImageView secondaryIconView;
    private TextView titleText;

    public TitleCardToast(final Context context) {
        super(context);
        initViews(context);
    }

    public TitleCardToast(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TitleCardToast(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(final Context context) {
        // Inflated with no parent and then added as a child of this frame; the three views below
        // are looked up inside it.
        View view = inflate(context, R.layout.view_title_card_toast, null);
        addView(view);
        titleText = (TextView) view.findViewById(R.id.title_card_text);
        iconView = (ImageView) view.findViewById(R.id.title_card_icon);
        secondaryIconView = (ImageView) view.findViewById(R.id.title_card_secondary_icon);

    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void showToast(final int messageId, final long duration) {
        this.showToast(getContext().getString(messageId), duration);
    }

    public void showToast(final int messageId, @DrawableRes final int drawableId, final long duration) {
        // The string overload shows the secondary icon, so the icon visibilities are set after it
        // to show the given drawable instead.
        this.showToast(getContext().getString(messageId), duration);
        iconView.setImageResource(drawableId);
        iconView.setVisibility(View.VISIBLE);
        secondaryIconView.setVisibility(View.GONE);
    }

    public void showToast(final String messageText, final long duration) {
        iconView.setVisibility(View.GONE);
        secondaryIconView.setVisibility(View.VISIBLE);

        // The same text again while the card is shown keeps it visible, with no fade and no new
        // hide timer. Once hidden, the same text is shown like a new message.
        if (messageText.equals(titleText.getText()) && getVisibility() == View.VISIBLE) {
            setVisibility(View.VISIBLE);
        } else {
            titleText.setText(messageText);
            new ToastFadeAnimation(this, 0.0f, 1.0f, View.VISIBLE).start();
            // Any other duration schedules a hide; DURATION_INFINITE leaves the card up until hide
            // or hideToast is called.
            if(duration != DURATION_INFINITE) {
                Runnable hide = new HideToastRunnable(this);
                postDelayed(hide, duration);
            }
        }
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void hideToast() {
        // Only a visible card starts the fade-out, so a card that is already hidden is not
        // animated again.
        if (getVisibility() == View.VISIBLE) {
            new ToastFadeAnimation(this, 1.0f, 0.0f, View.GONE).start();
        }
    }
}
