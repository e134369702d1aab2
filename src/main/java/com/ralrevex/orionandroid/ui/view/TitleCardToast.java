/*
 * Wraps an inflated message layout in a FrameLayout. showToast fades the message in and can hide
 * it after a delay. Showing the text that is already displayed only makes the view visible,
 * without a fade or a new timer.
 */
package com.ralrevex.orionandroid.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import unnamed.FadeAnimator;
import unnamed.HideToastRunnable2;

public class TitleCardToast extends FrameLayout {

	private TextView messageView;
	/**
	 * Passing this as the duration means no hide is scheduled.
	 */
	public static final long DURATION_INFINITE = -1L;

	public TitleCardToast(Context context) {
		super(context);
		initView(context);
	}

	public TitleCardToast(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TitleCardToast(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View toastView = inflate(context, R.layout.view_title_card_toast, null);
		addView(toastView);
		this.messageView = (TextView) toastView.findViewById(R.id.tvTitleCardToast);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void showToast(int resId, long duration) {
		showToast(getContext().getString(resId), duration);
	}

	public void showToast(String message, long duration) {
		// String.equals on the result of getText matches only when the displayed CharSequence is
		// itself a String with the same characters.
		if (message.equals(messageView.getText())) {
			setVisibility(VISIBLE);
		} else {
			this.messageView.setText(message);
			new FadeAnimator(this, 0, 1, VISIBLE).start();
			if (duration != DURATION_INFINITE) {
				// The duration is in milliseconds, as postDelayed expects.
				postDelayed(new HideToastRunnable2(this), duration);
			}
		}
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void hideToast() {
		// The fade-out starts only from VISIBLE, so hiding an already hidden toast does nothing.
		if (getVisibility() == VISIBLE) {
			new FadeAnimator(this, 1, 0, GONE).start();
		}
	}
}
