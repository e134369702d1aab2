package com.ralrevex.orionandroid.ui.landing.mediagroup;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

/**
 * The results' grid/list toggle: saves the other mode for the section (1 is the list, any other
 * the grid) and sends the current filters again, so the results show in that mode.
 */
final class ToggleClickListener implements View.OnClickListener {
    private final MediaGroupContainerFragment container;

    ToggleClickListener(MediaGroupContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        int sectionType = container.getSectionType();
        PreferenceUtils.saveMediaGroupMode(sectionType, PreferenceUtils.getMediaGroupMode(sectionType) == 1 ? 0 : 1);
        MediaGroupHeader header = MediaGroupHeader.instance;
        header.sendFilters(header.getCategory(), header.getDate(), header.getGenre(), header.getProvider(), header.getSorting());
    }
}
