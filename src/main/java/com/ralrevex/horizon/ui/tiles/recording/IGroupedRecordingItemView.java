package com.ralrevex.horizon.ui.tiles.recording;

import android.view.View;

import com.ralrevex.horizon.ui.tiles.basic.EpisodeStillView;
import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;

/**
 * One episode row of a grouped recording (series) list, as GroupedRecordingItemViewHolder fills
 * it: poster, title, episode number, air date and duration or expiry, state, progress and the
 * edit-mode selection. Its poster is the episode still (EpisodeStillView).
 */
public interface IGroupedRecordingItemView extends EpisodeStillView {
    boolean isSelected();

    void setSelected(boolean selected);

    void setEditMode(boolean editMode);

    void setOnSelectListener(View.OnClickListener listener);

    void setOnItemClickListener(View.OnClickListener listener);

    void setOnPosterClickListener(View.OnClickListener listener);

    void setRecordingState(String recordingState);

    void setThirdLine(ITileTextLine thirdLine);

    void setTitle(String title);

    void setExpirationDate(String expirationDate);

    void setAirDateAndDuration(String airingDate, String duration, String recordingState);

    void setProgress(int progress);

    void setPlayIconVisible(int visibility);

    void setEpisodeNumber(String episodeNumber);

    void setEpisodeNumberVisibility(int visibility);

    void setDividerVisibility(int visibility);
}
