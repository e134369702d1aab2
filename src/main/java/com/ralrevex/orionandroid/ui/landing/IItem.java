/*
 * Common data the tile item interfaces extend: poster, flags and progress percent.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface IItem {
    String getPoster();

    boolean isAvailable();

    boolean isAdult();

    boolean isWatched();

    int getProgressPercent();
}
