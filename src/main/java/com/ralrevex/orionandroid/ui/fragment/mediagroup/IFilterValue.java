/*
 * Read-only access to the five current media-group filter values.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup;

public interface IFilterValue {
    String getCategory();

    String getDate();

    String getGenre();

    String getProvider();

    String getSorting();
}
