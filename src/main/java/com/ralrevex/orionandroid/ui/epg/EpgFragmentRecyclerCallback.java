package com.ralrevex.orionandroid.ui.epg;

/** The guide fragment, told which day and on-air column the scrolled schedule shows. */
public interface EpgFragmentRecyclerCallback {

    void onUpdateDate(Long time, int epgNowPosition);
}
