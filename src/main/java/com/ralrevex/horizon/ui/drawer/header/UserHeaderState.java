/*
 * Header state for a signed-in user, with a down arrow, the active circle background, no
 * placeholder, and the given name and profile image.
 */
package com.ralrevex.horizon.ui.drawer.header;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.ralrevex.horizon.ui.R;

public class UserHeaderState extends NavigationHeaderState {
	private final String username;
	private final int profileImageRes;

	public UserHeaderState(Context context, String title, @DrawableRes int position, View.OnClickListener clickListener) {
		super(context, clickListener);
		this.username = title;
		this.profileImageRes = position;
	}

	@Override
	protected String getShortUsername() {
		// When the image resource is 0, the full username becomes the profile name. Otherwise the
		// inherited empty string is used and the image is shown alone.
		return getProfileImage() == 0 ? getUsername() : super.getShortUsername();
	}

	@Override
	protected NavigationArrow getArrow() {
		return NavigationArrow.DOWN;
	}

	@Override
	protected String getUsername() {
		return username;
	}

	@Override
	protected int getProfileImage() {
		return profileImageRes;
	}

	@Override
	protected int getPlaceholderImage() {
		return 0;
	}

	@Override
	protected int getProfileBackgroundColor() {
		return R.drawable.drawer_header_circle_active;
	}
}
