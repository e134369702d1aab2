package com.ralrevex.orionandroid.ui.epg;

/** The guide fragment, told which day and on-air column the scrolled schedule shows. */
public interface EpgFragmentRecyclerCallback {

    void onUpdateDate(Long time, int epgNowPosition);

    /** The tablet guide also names the row (position) whose schedule was scrolled. */
    void onUpdateDate(Long time, int epgNowPosition, int position);
}
