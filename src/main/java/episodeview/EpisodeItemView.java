/*
 * Contract for a view that shows one episode entry, on top of EpisodeStillProvider. It exposes
 * three click hooks (item, poster and select), edit and selection state that can be read back
 * through isSelected, and setters for the title, a third text line, progress, details, label,
 * subtitle, episode number, recording state and dates.
 */
package episodeview;

import android.view.View;

import app.episode.EpisodeStillProvider;
import app.tile.TileTextLine;

public interface EpisodeItemView extends EpisodeStillProvider {
    void setOnItemClickListener(View.OnClickListener onClickListener);

    void setOnPosterClickListener(View.OnClickListener onClickListener);

    void setOnSelectListener(View.OnClickListener onClickListener);

    void setEditMode(boolean z);

    void setSelected(boolean z);

    void setDividerVisibility(int i);

    void setTitle(String str);

    void setThirdLine(TileTextLine tileTextLine);

    void setProgress(int i);

    void showDetails(String str, String str2);

    void showLabel(String str, String str2);

    void showSubtitle(String str, String str2);

    void setPlayIconVisible(int i);

    boolean isSelected();

    void setEpisodeNumber(int i);

    void setEpisodeNumberVisibility(int i);

    void setRecordingState(String str);

    void setAirDateAndDuration(String str);

    void setExpirationDate(String str);
}
