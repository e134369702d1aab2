/*
 * Header row variant that inflates its own fixed layout resource and writes the message into the
 * tcDescription view instead of tvHeaderMessage.
 */
package com.ralrevex.orionandroid.ui.titlecard.adapter;

import com.ralrevex.orionandroid.R;

public class TitleCardBodyMessage extends TitleCardHeaderMessage {
    public TitleCardBodyMessage() {
        mAdapterHeaderRes = 2130903668;
    }

    @Override
    protected int getTextViewId() {
        return R.id.tcDescription;
    }
}
