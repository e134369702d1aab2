/*
 * Template for the navigation header's content. Subclasses supply the arrow, username, images and
 * background, and bind pushes these into a NavigationHeaderView's child views and sets the view's
 * click listener.
 */
package com.ralrevex.horizon.ui.drawer.header;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

public abstract class NavigationHeaderState {
	private final Context context;
	private View.OnClickListener clickListener;

	NavigationHeaderState(Context context, View.OnClickListener clickListener) {
		this.context = context;
		this.clickListener = clickListener;
	}

	/**
	 * Final, so every state fills the view the same way. It reads the view's package-private
	 * children directly, so the view must already be inflated before this runs.
	 */
	final void bind(NavigationHeaderView view) {
		int profileImageRes = getProfileImage();
		view.profileView.setProfileImage(profileImageRes);
		int placeholderRes = getPlaceholderImage();
		view.profileView.setPlaceholderImage(placeholderRes);
		String serName = getShortUsername();
		view.profileView.setProfileName(serName);

		String username = getUsername();
		view.usernameView.setText(username);

		NavigationArrow arrow = getArrow();
		view.arrowView.setImageResource(arrow.iconRes);

		int backgroundId = getProfileBackgroundColor();
		view.profileView.setBackgroundResource(backgroundId);

		view.setOnClickListener(clickListener);
	}

	protected abstract NavigationArrow getArrow();

	protected abstract String getUsername();

	@DrawableRes
	protected abstract int getProfileImage();

	@DrawableRes
	protected abstract int getPlaceholderImage();

	/**
	 * Empty by default, so the profile name is filled only when a subclass overrides this.
	 */
	protected String getShortUsername() {
		return "";
	}

	@DrawableRes
	protected abstract int getProfileBackgroundColor();

	protected Context getContext() {
		return context;
	}
}
