package com.ralrevex.orionandroid.ui.search;

import android.view.View;

import com.ralrevex.orionandroid.componentprovider.navigator.IBelriDorNavigator;
import com.ralrevex.orionandroid.extensions.KeyboardKt;
import com.ralrevex.orionandroid.xcore.gson.search.EpisodeMatch;
import com.ralrevex.orionandroid.xcore.gson.search.TvProgramEntry;

import kotlin.Lazy;

/**
 * Opens a TV program found by the search. The clicked view's tag holds the TvProgramEntry; the
 * learn event is sent for its matched listing on its station.
 */
final class TvProgramClickListener implements View.OnClickListener {

    private final ISendLearnEvent learnEventSender;
    private final Lazy<IBelriDorNavigator> belriDorNavigator;

    TvProgramClickListener(ISendLearnEvent learnEventSender, Lazy<IBelriDorNavigator> belriDorNavigator) {
        this.learnEventSender = learnEventSender;
        this.belriDorNavigator = belriDorNavigator;
    }

    @Override
    public void onClick(View view) {
        KeyboardKt.hideKeyboard(view);
        TvProgramEntry entry = (TvProgramEntry) view.getTag();
        EpisodeMatch episodeMatch = entry.getEpisodeMatch();
        String episodeMatchId = episodeMatch == null ? null : episodeMatch.id;
        learnEventSender.sendListingEvent(entry.getStationId(), episodeMatchId);
        belriDorNavigator.getValue().processTvPrograms(view.getContext(), entry.getId(), episodeMatchId);
    }
}
