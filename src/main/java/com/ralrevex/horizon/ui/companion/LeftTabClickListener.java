package com.ralrevex.horizon.ui.companion;

import android.view.View;

/** Click on the left tab icon: selects the left tab. */
final class LeftTabClickListener implements View.OnClickListener {
    private final CompanionControlView view;

    LeftTabClickListener(CompanionControlView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.selectLeftTab();
    }
}
