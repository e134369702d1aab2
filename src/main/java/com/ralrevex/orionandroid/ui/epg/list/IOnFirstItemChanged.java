package com.ralrevex.orionandroid.ui.epg.list;

/** The list guide's pager: whether the user scrolled it and to which time. */
public interface IOnFirstItemChanged {

    boolean isScrolledByUser();

    Long getFilteredTime();
}
