package com.ralrevex.orionandroid.ui.search;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrevex.orionandroid.componentprovider.navigator.IBelriDorNavigator;
import com.ralrevex.orionandroid.extensions.KeyboardKt;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.xcore.gson.search.SolroLinEntry;

import kotlin.Lazy;

/**
 * Opens a movie or series found by the search, at its matched episode if any. The clicked view's
 * tag holds the SolroLinEntry, whose id is its media group; the learn event is sent for that media
 * group.
 */
final class SolroLinClickListener implements View.OnClickListener {

    private final ISendLearnEvent learnEventSender;
    private final Lazy<IBelriDorNavigator> belriDorNavigator;

    SolroLinClickListener(ISendLearnEvent learnEventSender, Lazy<IBelriDorNavigator> belriDorNavigator) {
        this.learnEventSender = learnEventSender;
        this.belriDorNavigator = belriDorNavigator;
    }

    @Override
    public void onClick(View view) {
        KeyboardKt.hideKeyboard(view);
        SolroLinEntry entry = (SolroLinEntry) view.getTag();
        learnEventSender.sendMediaGroupEvent(entry.getId());
        Context context = view.getContext();
        if (context instanceof AppCompatActivity) {
            belriDorNavigator.getValue().processSolroLin((AppCompatActivity) context, new SearchItem(entry.getId(),
                    entry.getTitle(), Api.SearchV2.SEARCH_TYPE.solroLin.name(), entry.getEpisodeMatchId(), entry.getType(), entry.getImage(), null));
        }
    }
}
