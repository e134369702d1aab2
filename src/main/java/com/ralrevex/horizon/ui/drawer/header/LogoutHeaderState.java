/*
 * User header that differs from UserHeaderState only in pointing its arrow up instead of down.
 */
package com.ralrevex.horizon.ui.drawer.header;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

public class LogoutHeaderState extends UserHeaderState {

	/**
	 * position is passed on as the profile image resource, exactly as in UserHeaderState.
	 */
	public LogoutHeaderState(Context context, String title, @DrawableRes int position, View.OnClickListener clickListener) {
		super(context, title, position, clickListener);
	}

	@Override
	protected NavigationArrow getArrow() {
		return NavigationArrow.UP;
	}
}
