/*
 * Shows a single-line text that scrolls as a marquee. The view starts invisible and appears on the
 * first setText. When attached to a window, it looks for a media route button and a footer among
 * its parent's views. If Chromecast is enabled, the button is set up through ChromeCastHelper and
 * this view and the footer align left. If not, the button is hidden and both are centred. On
 * detach, the button is handed back to ChromeCastHelper.removeButton.
 */
package com.ralrevex.orionandroid.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.ui.view.tooltip.UiUtil;
import com.ralrevex.orionandroid.utils.VersionUtils;

public class UnderlineTextView extends LinearLayout {

	private TextView tvText;

	public UnderlineTextView(Context context) {
		super(context);
		init();
	}

	public UnderlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// INVISIBLE still keeps the view's space in the layout, so showing the text later does not
		// shift neighbouring views.
		setVisibility(View.INVISIBLE);
		Context context = getContext();
		if (context != null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With attachToRoot true, inflate returns this view itself, so the lookup searches the
			// children just added.
			View rootView = layoutInflater.inflate(R.layout.view_underline_tv, this, true);
			if (rootView != null) {
				tvText = (TextView) rootView.findViewById(R.id.tvText);
				tvText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		initChromeCastButton();
	}

	public void initChromeCastButton() {
		View parent = (View) getParent();
		if (parent != null) {
			View mediaRouteButton = parent.findViewById(R.id.mrb);
			ViewGroup.LayoutParams layoutParams = getLayoutParams();
			View fotter = parent.findViewById(R.id.vlayoutFotter);
			// If the parent holds no mrb view, neither this view nor the footer is realigned.
			if (mediaRouteButton != null) {
				if(VersionUtils.isChromecastEnabled()) {
					ChromeCastHelper.get(getContext()).initButton(mediaRouteButton, null);
					if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
						((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					}
					alignButton(fotter, true);
				} else {
					mediaRouteButton.setVisibility(GONE);
					if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
						((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
					}
					alignButton(fotter, false);
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		View parent = (View) getParent();
		if (parent != null && VersionUtils.isChromecastEnabled()) {
			View mediaRouteButton = parent.findViewById(R.id.mrb);
			ChromeCastHelper.get(getContext()).removeButton(mediaRouteButton);
		}
	}

	private void alignButton(final View view, boolean alignLeft) {
		if (view != null) {
			ViewGroup.LayoutParams fotterRL = view.getLayoutParams();
			if (fotterRL != null && fotterRL instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams fotterRLP = ((RelativeLayout.LayoutParams) fotterRL);

				if (alignLeft) {
					fotterRLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					// Both branches end with a left margin of 0; the left-aligned branch computes
					// it through dpToPx.
					fotterRLP.leftMargin = UiUtil.dpToPx(getContext(), 0);
				} else {
					fotterRLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
					fotterRLP.leftMargin = 0;
				}
				view.setLayoutParams(fotterRLP);
			}
		}
	}


	/**
	 * tvText must have been found during init, or this call fails with a NullPointerException.
	 */
	public void setText(String text) {
		tvText.setText(text);
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
		// A marquee in a TextView scrolls only while the view is selected, so this must follow
		// every new text.
		tvText.setSelected(true);
	}

	/**
	 * The string is resolved only when a Context exists; otherwise the call does nothing.
	 */
	public void setText(int resId) {
		Context context = getContext();
		if (context != null) {
			setText(context.getString(resId));
		}
	}

}
