package com.ralrevex.orionandroid.componentprovider.navigator;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrevex.orionandroid.model.search.SearchItem;

/**
 * Opens the screen a search result leads to.
 */
public interface IBelriDorNavigator {

    void processTvPrograms(Context context, String id, String episodeMatchId);

    void processProviders(AppCompatActivity activity, SearchItem searchItem);

    void processProvidersWithPreselectedId(AppCompatActivity activity, String channelId);

    void processSolroLin(AppCompatActivity activity, SearchItem searchItem);
}
