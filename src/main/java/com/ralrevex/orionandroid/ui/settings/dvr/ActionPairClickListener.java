package com.ralrevex.orionandroid.ui.settings.dvr;

import android.view.View;
import android.widget.TextView;

/**
 * A tap on a status label selects it and shows its action (for example "Pair" under "In pairing
 * mode"); a second tap collapses it again.
 */
final class ActionPairClickListener implements View.OnClickListener {

    private final DvrListAdapter adapter;
    private final TextView actionView;

    ActionPairClickListener(DvrListAdapter adapter, TextView actionView) {
        this.adapter = adapter;
        this.actionView = actionView;
    }

    @Override
    public void onClick(View label) {
        label.setSelected(!label.isSelected());
        actionView.setVisibility(label.isSelected() ? View.VISIBLE : View.GONE);
    }
}
