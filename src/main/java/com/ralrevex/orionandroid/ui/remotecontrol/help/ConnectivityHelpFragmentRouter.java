/*
 * Router version of the network-device help: it only supplies the router layout, and the parent
 * class handles the clicks.
 */
package com.ralrevex.orionandroid.ui.remotecontrol.help;

import com.ralrevex.orionandroid.R;

public class ConnectivityHelpFragmentRouter extends ConnectivityHelpFragmentNetworkDevice {

	@Override
	protected int getViewLayout() {
		return R.layout.layout_help_connectivity_router;
	}
}
