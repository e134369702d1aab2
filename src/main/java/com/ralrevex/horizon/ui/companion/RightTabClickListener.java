package com.ralrevex.horizon.ui.companion;

import android.view.View;

/** Click on the right tab icon: selects the right tab. */
final class RightTabClickListener implements View.OnClickListener {
    private final CompanionControlView view;

    RightTabClickListener(CompanionControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.selectRightTab();
    }
}
