/*
 * Receives playback position and queries or resets the next-episode overlay state.
 */
package com.ralrevex.orionandroid.ui.base.view;

public interface NextEpisodeAD$INextEpisodeADCallback {
        void onVideoPositionChange(long currentPosition);

        boolean isNextEpisodeADVisible();

        void onNextEpisodeADStateReset();
    }
