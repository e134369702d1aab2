/*
 * Header state for a signed-out user. It shows the sign-in title instead of a name, no profile
 * image, the default account placeholder, the anonymous circle background and a right arrow.
 */
package com.ralrevex.horizon.ui.drawer.header;

import android.content.Context;
import android.view.View;

import com.ralrevex.horizon.ui.R;

public class AnonimHeaderState extends NavigationHeaderState {
    public AnonimHeaderState(Context context, View.OnClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    protected NavigationArrow getArrow() {
        return NavigationArrow.RIGHT;
    }

    @Override
    protected String getUsername() {
        return getContext().getString(R.string.SIGN_IN_LOGIN_TITLE);
    }

    /**
     * Returns 0 because a signed-out header has no profile image resource of its own.
     */
    @Override
    protected int getProfileImage() {
        return 0;
    }

    @Override
    protected int getPlaceholderImage() {
        return R.drawable.ic_nav_header_account_default;
    }

    @Override
    protected int getProfileBackgroundColor() {
        return R.drawable.drawer_header_circle_anonim;
    }
}
