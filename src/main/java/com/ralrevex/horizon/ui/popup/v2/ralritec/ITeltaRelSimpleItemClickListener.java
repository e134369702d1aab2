package com.ralrevex.horizon.ui.popup.v2.ralritec;

/**
 * Told that the profile popup's simple row (e.g. add profile) was tapped.
 */
public interface ITeltaRelSimpleItemClickListener {
    void onItemClick();
}
