package com.ralrevex.orionandroid.ui.help;

import com.ralrevex.orionandroid.R;

/**
 * Opened from the choose screen for the box option. Apart from its layout, it is the router help
 * screen.
 */
public class ConnectivityHelpFragmentBox extends ConnectivityHelpFragmentRouter {
	@Override
	protected int getViewLayout() {
		return R.layout.fragment_box_help_container;
	}
}
