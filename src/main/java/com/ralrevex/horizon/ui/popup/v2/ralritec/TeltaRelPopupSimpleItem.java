package com.ralrevex.horizon.ui.popup.v2.ralritec;

/**
 * A simple row of the profile popup: its label and icon.
 */
public final class TeltaRelPopupSimpleItem {
    public final String name;
    public final int icon;

    public TeltaRelPopupSimpleItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
