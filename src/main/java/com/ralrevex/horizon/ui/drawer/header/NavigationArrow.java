package com.ralrevex.horizon.ui.drawer.header;

import com.ralrevex.horizon.ui.R;

/** Arrow shown in the drawer header, with its icon. */
public enum NavigationArrow {
    RIGHT(R.drawable.ic_arrow_right), DOWN(R.drawable.ic_arrow_drop_down_moonlight), UP(R.drawable.ic_arrow_drop_up);

    public final int iconRes;

    NavigationArrow(int iconRes) {
        this.iconRes = iconRes;
    }
}
