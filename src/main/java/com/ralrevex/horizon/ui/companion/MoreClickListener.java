package com.ralrevex.horizon.ui.companion;

import android.view.View;

/** Click on the mini view's more button. */
final class MoreClickListener implements View.OnClickListener {
    private final CompanionMiniView view;

    MoreClickListener(CompanionMiniView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.eventListener != null) {
            view.eventListener.onMoreAction();
        }
    }
}
