/*
 * Inflated header container that holds a profile view, a username text and an arrow icon. Its
 * fields are package-private so a NavigationHeaderState can fill them, and setState hands the
 * whole view to a state's bind method.
 */
package com.ralrevex.horizon.ui.drawer.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateFrameLayout;
import com.ralrevex.horizon.ui.views.ProfileView;

public class NavigationHeaderView extends InflateFrameLayout {
	private static final String TAG = NavigationHeaderView.class.getSimpleName();

	ProfileView profileView;
	TextView usernameView;
	ImageView arrowView;

	/**
	 * Each shorter constructor passes null or 0 for the arguments it lacks.
	 */
	public NavigationHeaderView(Context attr) {
		super(attr, null);
	}

	public NavigationHeaderView(Context attr, AttributeSet attrs) {
		super(attr, attrs, 0);
	}

	public NavigationHeaderView(Context attr, AttributeSet attrs, int theme) {
		super(attr, attrs, theme, 0);
	}

	public NavigationHeaderView(Context attr, AttributeSet attrs, int theme, int res) {
		super(attr, attrs, theme, res);
	}

	@Override
	protected void onCreateView(Context context, AttributeSet attrs) {
		profileView = (ProfileView) findViewById(R.id.profile_icon);
		usernameView = (TextView) findViewById(R.id.username);
		arrowView = (ImageView) findViewById(R.id.arrow);
	}

	@Override
	protected int getViewLayout() {
		return R.layout.view_layout_navigation_header;
	}

	/**
	 * A null state is logged as a warning and leaves the header unchanged rather than throwing.
	 */
	public void setState(NavigationHeaderState item) {
		if (item == null) {
			Log.w(TAG, "NavigationHeaderState can't be null");
		} else {
			item.bind(this);
		}
	}
}
