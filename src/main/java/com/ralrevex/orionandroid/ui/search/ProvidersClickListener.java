package com.ralrevex.orionandroid.ui.search;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrevex.orionandroid.componentprovider.navigator.IBelriDorNavigator;
import com.ralrevex.orionandroid.extensions.KeyboardKt;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.xcore.gson.search.ProviderEntry;

import kotlin.Lazy;

/**
 * Opens a provider found by the search. The clicked view's tag holds the ProviderEntry.
 */
final class ProvidersClickListener implements View.OnClickListener {

    private final Lazy<IBelriDorNavigator> belriDorNavigator;

    ProvidersClickListener(Lazy<IBelriDorNavigator> belriDorNavigator) {
        this.belriDorNavigator = belriDorNavigator;
    }

    @Override
    public void onClick(View view) {
        KeyboardKt.hideKeyboard(view);
        ProviderEntry entry = (ProviderEntry) view.getTag();
        Context context = view.getContext();
        if (context instanceof AppCompatActivity) {
            SearchItem item = new SearchItem(entry.getId(), entry.getTitle(), Api.SearchV2.SEARCH_TYPE.providers.name(),
                    null, entry.getType(), entry.getLogo(), null);
            // A linear provider is a channel: it opens preselected by its id.
            if (item.isLinear()) {
                belriDorNavigator.getValue().processProvidersWithPreselectedId((AppCompatActivity) context, entry.getId());
            } else {
                belriDorNavigator.getValue().processProviders((AppCompatActivity) context, item);
            }
        }
    }
}
