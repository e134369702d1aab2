/*
 * Integer ids, all distinct: a run from 2 to 23, plus -1 for LIST_EPG_PAGE_NO_CHANNEL, which lies
 * outside that run.
 */
package com.ralrevex.orionandroid;

public interface ExtraLoaderIds {

    /**
     * -1 cannot collide with the positive ids below; a new id should take the next free value, 24,
     * to keep all of them unique.
     */
    int LIST_EPG_PAGE_NO_CHANNEL = -1;

    int STANDALONE_CONTROL_FRAGMENT_CHANNELS = 2;
    int STANDALONE_CONTROL_FRAGMENT_DETAILS = 3;
    int WATCH_TV_FILTER_GENRES = 4;
    int WATCH_TV_GRID = 5;

    int TITLE_CARD_DETAILS = 6;
    int EPG_GRID_GENRE_FILTERED = 7;
    int RECOMMENDATIONS_SERVICE = 8;
    int ON_DEMAND_MEDIAGROUP = 9;
    int ON_DEMAND_DIRECTORS = 10;
    int ON_DEMAND_CAST = 11;
    int ON_DEMAND_CATEGORIES = 12;
    int ON_DEMAND_SERIES = 13;
    int ON_DEMAND_MEDIA_ITEMS = 14;
    int EPG_GRID_GENRE_LIST = 15;
    int EPG_LIST_GENRE_LIST = 16;
    int TRAILER_MEDIA_ITEM = 17;
    int HOME_ON_DEMAND_LIST = 18;
    int ON_DEMAND_LIST = 19;
    int TV_SETTINGS_VISIBILITY_LIST = 20;
    int TV_SETTINGS_SORTING_LIST = 21;
    /**
     * Shares the same numbering, so 22 is not free for another entry.
     */
    int VOICE_RECOGNITION_REQUEST_CODE = 22;
    int WATCH_TV_LIST = 23;

}
