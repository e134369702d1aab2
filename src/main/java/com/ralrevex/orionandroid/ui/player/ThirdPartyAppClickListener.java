package com.ralrevex.orionandroid.ui.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A channel watched on the web (third-party type 0): its service URL opens in the browser.
 */
final class ThirdPartyAppClickListener implements View.OnClickListener {
	private final CommonPlayerContainer container;
	private final String serviceUrl;

	ThirdPartyAppClickListener(final CommonPlayerContainer container, final String serviceUrl) {
		this.container = container;
		this.serviceUrl = serviceUrl;
	}

	@Override
	public void onClick(final View view) {
		Activity activity = container.getActivity();
		if (activity != null && serviceUrl != null) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(serviceUrl)));
		}
	}
}
