package com.ralrevex.orionandroid.ui.search;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrevex.orionandroid.componentprovider.navigator.IBelriDorNavigator;
import com.ralrevex.orionandroid.extensions.KeyboardKt;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.network.api.Api;

import kotlin.Lazy;

/**
 * Opens a recent or popular search. The clicked view's tag holds the SearchItem; its type names
 * the search section it came from.
 */
final class RecentAndPopularClickListener implements View.OnClickListener {

    private final Lazy<IBelriDorNavigator> belriDorNavigator;

    RecentAndPopularClickListener(Lazy<IBelriDorNavigator> belriDorNavigator) {
        this.belriDorNavigator = belriDorNavigator;
    }

    @Override
    public void onClick(View view) {
        KeyboardKt.hideKeyboard(view);
        SearchItem item = (SearchItem) view.getTag();
        Context context = view.getContext();
        String type = item.getType();
        if (Api.SearchV2.SEARCH_TYPE.tvPrograms.name().equals(type)) {
            belriDorNavigator.getValue().processTvPrograms(context, item.getId(), item.getEpisodeMatchId());
        } else if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            if (Api.SearchV2.SEARCH_TYPE.solroLin.name().equals(type)) {
                belriDorNavigator.getValue().processSolroLin(activity, item);
            } else if (Api.SearchV2.SEARCH_TYPE.providers.name().equals(type)) {
                // A linear provider is a channel: it opens preselected by its id.
                if (item.isLinear()) {
                    belriDorNavigator.getValue().processProvidersWithPreselectedId(activity, item.getId());
                } else {
                    belriDorNavigator.getValue().processProviders(activity, item);
                }
            }
        }
    }
}
