/*
 * Passes season and episode data from title-card updates to a CytaDexView, along with the
 * listeners and the default-episode provider given through the setters. The setters have to run
 * before onSeasonsUpdate and onEpisodeUpdate, because those calls read the current values.
 * onSeasonsUpdate also dereferences the provider directly.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.helper.ViewInitHelper;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.ui.titlecard.cytadex.CytaDexView;
import com.ralrevex.orionandroid.ui.titlecard.cytadex.adapter.EpisodeCardAdapter;
import com.ralrevex.orionandroid.ui.titlecard.cytadex.adapter.SeasonsPickerAdapter;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IEpisode;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.ISeasonItem;

import java.util.List;

public class TitleCardCytaDexPresenterImpl {

    private final FragmentActivity activity;
    private EpisodeCardAdapter.OnEpisodeClick episodeClickListener;
    private SeasonsPickerAdapter.OnSelectSeasons seasonSelectListener;
    private final CytaDexView pickerView;
    private EpisodeCardAdapter.CacheDefaultEpisodeProvider defaultEpisodeProvider;

    public void setOnSelectSeasons(SeasonsPickerAdapter.OnSelectSeasons onSelectSeasons) {
        seasonSelectListener = onSelectSeasons;
    }

    public void setOnEpisodeClick(EpisodeCardAdapter.OnEpisodeClick episodeClickListener) {
        this.episodeClickListener = episodeClickListener;
    }

    public void setCacheDefaultEpisodeProvider(EpisodeCardAdapter.CacheDefaultEpisodeProvider defaultEpisodeProvider){
        this.defaultEpisodeProvider = defaultEpisodeProvider;
    }

    public TitleCardCytaDexPresenterImpl(FragmentActivity activity, CytaDexView titleCardCytaDexView) {
        this.activity = activity;
        pickerView = titleCardCytaDexView;
    }

    /**
     * Scrolls only when a season item is given, using its parent id as the position key; the media
     * and listing ids are always passed as strings.
     */
    public void onTitleCardDetailsUpdate(ISeasonItem seasonItem, ITitleCardDetailsModel titleCardDetailsModel) {
        if (seasonItem != null) {
            pickerView.scrollSeasonListToPosition(seasonItem.getParentId());
        }
        pickerView.setMediaAndListingData(titleCardDetailsModel.getMediaItemIdAsString(), titleCardDetailsModel.getListingIdAsString());
    }

    public void onSeasonsUpdate(List<ISeasonItem> seasonItems) {
        // The picker's visibility follows whether the season list is null, using ViewInitHelper's
        // flag-to-visibility rule.
        ViewInitHelper.setVisibility(seasonItems == null, pickerView);
        // The provider's cache is cleared before the new seasons are set, so cached defaults from
        // the previous season list are not reused.
        defaultEpisodeProvider.clearDefaultProviderCache();
        pickerView.setSeasonsList(seasonItems, seasonSelectListener);
    }

    public void onEpisodeUpdate(ISeasonItem iSeasonItem, List<IEpisode> episodeList) {
        // Same visibility rule as for seasons, driven here by the episode list being null.
        ViewInitHelper.setVisibility(episodeList == null, pickerView);
        pickerView.setEpisodesList(activity, iSeasonItem, episodeList, episodeClickListener, defaultEpisodeProvider);
    }
}
