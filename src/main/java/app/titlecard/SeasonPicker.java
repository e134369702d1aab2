/*
 * Drives the season dropdown: a popup menu of season labels, keyed by parent id and anchored to
 * the seasons button. setEpisodes copies the seasons, fills the menu, registers this object as the
 * item callback and selects the stored season. Menu clicks arrive through accept. Each selection
 * updates the button, notifies the listener, highlights the row and closes the popup.
 */
package app.titlecard;

import static app.query.util.StringUtils.format;
import static app.query.util.StringUtils.hasLength;

import android.content.Context;

import app.episodes.SeasonItem;
import app.episodes3.SeasonsPickerAdapter;
import app.metrics.StringCatalog;
import kotlin.Lazy;
import functional.BroadcastSlot;
import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import popup4.TypedPopupMenu;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import java.util.ArrayList;
import java.util.List;

public final class SeasonPicker implements KeyedCallback {
    public final Lazy<StringCatalog> themeProvider = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final TypedPopupMenu<String> listView;
    public final AnchoredPopup dropdown;
    public final PickerButton seasonButton;
    /**
     * Static, and rewritten by every constructor as the resource text plus " %d"; for example,
     * "Season" becomes "Season %d". CytaDexFragment reads it too.
     */
    public static String seasonLabelFormat;
    public SeasonsPickerAdapter.SeasonSelectListener selectListener;
    public List<SeasonItem> episodes;
    public Integer selectedIndex;
    public SeasonItem selectedEpisode;

    public SeasonPicker(Context context, PickerButton seasonButton) {
        listView = new TypedPopupMenu<>(context);
        dropdown = new AnchoredPopup(context, listView);
        this.seasonButton = seasonButton;
        seasonLabelFormat = context.getString(R.string.EPISODES_PICKER_SEASON_LABEL) + " %d";
    }

    /**
     * setEpisodes must have run first, because the listener and the list come from it, and index
     * must lie within the list.
     */
    public final void selectSeason(String label, int index) {
        this.selectedIndex = index;
        updateButton(label);
        selectListener.onSeasonSelected(episodes.get(index));
        listView.setSelected(index);
        dropdown.popupWindow.dismiss();
    }

    public final void updateButton(String label) {
        StringCatalog theme = themeProvider.getValue();
        StringCatalog.CatalogText catalog = theme.getCatalogText();
        String labelCD = catalog.pickerContentDescription(label);
        seasonButton.setText(label);
        seasonButton.setContentDescription(labelCD);
        seasonButton.setAccessibilityActionClick(catalog.getDoubleOpenLabel());
    }

    /**
     * Does nothing until setEpisodes has supplied seasons.
     */
    public void showDropdown() {
        if(episodes != null) {
            listView.setSelected(selectedIndex);
            dropdown.show(seasonButton);
        }
    }

    @Override
    public void accept(Object episodeId, String episodeName) {
        // Finds the season by parent id and selects the first match. Nothing happens when none
        // matches, when a parent id is null or when the listener is null.
        String id = (String) episodeId;
        for(SeasonItem item : episodes) {
            String parentId = item.parentId;
            if(parentId != null && parentId.equals(id) && selectListener != null) {
                selectSeason(episodeName, episodes.indexOf(item));
                break;
            }
        }
    }

    /**
     * If selectedEpisode is null or nothing matches, index 0 is used. The result is also
     * stored in the selectedIndex field.
     */
    public final int indexOfEpisode(SeasonItem selectedEpisode) {
        selectedIndex = 0;
        for(SeasonItem episode : episodes) {
            String parentId = episode.parentId;
            // A null season or a null parent id never matches, which leaves the index at 0.
            if(parentId != null && selectedEpisode != null && parentId.equals(selectedEpisode.parentId)) {
                selectedIndex = episodes.indexOf(episode);
                break;
            }
        }
        return selectedIndex;
    }

    public void setEpisodes(List<SeasonItem> episodes, SeasonsPickerAdapter.SeasonSelectListener selectListener) {
        List<BroadcastSlot<String, String>> keyValuePairs = new ArrayList<>();
        this.selectListener = selectListener;
        // The list is copied, so later changes to the caller's list do not reach the picker.
        this.episodes = new ArrayList<>(episodes);

        for(SeasonItem item : episodes) {
            keyValuePairs.add(new BroadcastSlot<>(item.parentId, seasonLabelFor(item)));
        }
        listView.populate(keyValuePairs, 0);
        listView.setOnItemClickListener(this);
        // The local variable and the field hold the same index. A non-empty list always passes the
        // size check, since the index is 0 or a found position. An empty list compares size 0 with
        // index 0 and skips the selection, and with it the listener call.
        int selectedIndex = indexOfEpisode(this.selectedEpisode);
        if(keyValuePairs.size() > this.selectedIndex) {
            selectSeason(keyValuePairs.get(selectedIndex).component2, selectedIndex);
        }
    }

    public final String seasonLabelFor(SeasonItem item) {
        String specialTitle = item.specialTitle;
        if(hasLength(specialTitle)) {
            return specialTitle;
        } else {
            // For example, seasonsNumber 4 with "Season %d" gives "Season 4".
            return format(seasonLabelFormat, item.seasonsNumber);
        }
    }

    public void setSelectedEpisode(SeasonItem item) {
        // A null item keeps the earlier selection. Before setEpisodes the season is only stored;
        // afterwards the button, listener, highlight and popup are updated as in selectSeason,
        // using the listener that setEpisodes set.
        if(item != null) {
            selectedEpisode = item;
        }
        if(episodes != null && !episodes.isEmpty()) {
            int selectedIndex = indexOfEpisode(selectedEpisode);
            if(selectedIndex >= episodes.size()) {
                selectedIndex = 0;
            }
            updateButton(seasonLabelFor(episodes.get(selectedIndex)));
            selectListener.onSeasonSelected(episodes.get(this.selectedIndex));
            listView.setSelected(this.selectedIndex);
            dropdown.popupWindow.dismiss();
        }
    }
}
