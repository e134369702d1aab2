package com.ralrevex.orionandroid.ui.settings.dvr;

import android.view.View;

import com.ralrevex.orionandroid.R;

/**
 * The close icon hides the row's pairing message. (Guess: the message container is the icon's
 * parent or a sibling of it.)
 */
final class CloseMessageClickListener implements View.OnClickListener {

    private final DvrListAdapter adapter;

    CloseMessageClickListener(DvrListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        View parent = (View) view.getParent();
        View container = parent.getId() == R.id.vgMessageContainer ? parent : parent.findViewById(R.id.vgMessageContainer);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
