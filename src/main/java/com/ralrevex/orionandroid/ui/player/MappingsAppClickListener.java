package com.ralrevex.orionandroid.ui.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrevex.orionandroid.xcore.impl.model.Mappings;

/**
 * A channel whose app is to be fetched from the store (third-party type 2): opens the mapping's store link.
 */
final class MappingsAppClickListener implements View.OnClickListener {
	private final CommonPlayerContainer container;
	private final Mappings.App app;

	MappingsAppClickListener(final CommonPlayerContainer container, final Mappings.App app) {
		this.container = container;
		this.app = app;
	}

	@Override
	public void onClick(final View view) {
		Activity activity = container.getActivity();
		if (activity != null && app != null && app.getAppStoreLink() != null) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppStoreLink())));
		}
	}
}
