package com.ralrevex.orionandroid.ui.base.popup;

import android.view.View;
import android.widget.CompoundButton;

import ui.popup.ToggleListener;

/**
 * What the guide's stream popup (HznPopupStreamView) tells: the streamable switch, the my-subscription choice and a
 * tap on personalise. It is the popup's ToggleListener under the guide's names.
 */
public interface HznPopupOnStreamItemsClickListener extends ToggleListener {

    void onStreamableCheckedChange(CompoundButton button, boolean isChecked);

    void onMySubscriptionCheckedChange(boolean isChecked);

    void onPersonaliseClick(View view);

    @Override
    default void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onStreamableCheckedChange(buttonView, isChecked);
    }

    @Override
    default void onStateChanged(boolean checked) {
        onMySubscriptionCheckedChange(checked);
    }

    @Override
    default void onItemClicked(View view) {
        onPersonaliseClick(view);
    }
}
