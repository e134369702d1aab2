package com.ralrevex.orionandroid.ui.landing.lines.presenter;

import android.view.View;

import com.ralrevex.orionandroid.ui.landing.lines.AbstractLine;

/**
 * The line header's show-all click: the line opens in full mode, as the tiles line presenter's
 * header does.
 */
class HeaderToggleListener implements View.OnClickListener {

    private final LinePresenter presenter;
    private final AbstractLine<?, ?> line;

    HeaderToggleListener(LinePresenter presenter, AbstractLine<?, ?> line) {
        this.presenter = presenter;
        this.line = line;
    }

    @Override
    public void onClick(View v) {
        line.onShowAllClicked();
    }
}
