/*
 * Declares read access to the five current filter values, all as strings.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup;

public interface IFilterValue {

    String getCategory();

    String getDate();

    String getGenre();

    String getProvider();

    String getSorting();
}
