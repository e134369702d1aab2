package com.ralrevex.orionandroid.ui.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the channel's app by its mapped app id (the name's reading: the panel sets it
 * for third-party type 1).
 */
final class AppStoreClickListener implements View.OnClickListener {
	private final CommonPlayerContainer container;
	private final String storeId;

	AppStoreClickListener(final CommonPlayerContainer container, final String storeId) {
		this.container = container;
		this.storeId = storeId;
	}

	@Override
	public void onClick(final View view) {
		Activity activity = container.getActivity();
		if (activity != null && storeId != null) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + storeId)));
		}
	}
}
