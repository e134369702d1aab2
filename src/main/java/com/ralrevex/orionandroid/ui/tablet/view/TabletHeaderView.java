/*
 * A RelativeLayout that inflates view_tablet_header and adds it as its child, with header text set
 * from an XML attribute or from setText. All three constructors route through initView, and only
 * the two that take attributes read the text.
 */
package com.ralrevex.orionandroid.ui.tablet.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

public class TabletHeaderView extends RelativeLayout {
	private View headerView;

	public TabletHeaderView(Context context) {
		super(context);
		// No attributes, so the text keeps the layout's default.
		initView(null);
	}


	public TabletHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public TabletHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}



	private void initView(AttributeSet attrs) {
		headerView = inflate(getContext(), R.layout.view_tablet_header, null);
		if (headerView != null) {
			addView(headerView);
			if (attrs != null) {
				TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TabletHeaderView);
				// Index 0 is the first attribute of the TabletHeaderView styleable. The array is
				// recycled right after reading, and an absent attribute yields null and leaves the
				// default text.
				String text = a.getString(0);
				a.recycle();
				if (text != null) {
					TextView textView = (TextView) headerView.findViewById(R.id.tvTabHeaderView);
					textView.setText(text);
				}
			}
		}
	}

	/**
	 * Relies on initView having inflated headerView.
	 */
	public void setText(String text) {
		TextView textView = (TextView) headerView.findViewById(R.id.tvTabHeaderView);
		textView.setText(text);
	}
}
