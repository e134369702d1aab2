package com.ralrevex.orionandroid.ui.search.voicesearch;

import android.content.Intent;

import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.ui.search.voicesearch.base.BaseVoiceSearchPresenter;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.search.model.SearchParams;

/**
 * Runs a general voice search with the recognized query, then returns the title and params to the
 * caller in an Intent.
 */
public class VoiceSearchPresenter extends BaseVoiceSearchPresenter {

    @Override
    public void makeRequestCall() {
        // Asks for results 0 to 250 across all strategy types, tagged as a voice search.
        final SearchParams searchParams = SearchParams.builder()
                .setSearchQuery(mSearchQuery)
                .setStartRange(0)
                .setEndRange(250)
                .setSearchStrategyType(Api.SearchV2.SEARCH_STRATEGY_TYPE.all)
                .setSearchType(Api.SearchV2.SEARCH_TYPE.voice)
                .build();

        IViewModelFactory.Impl.get()
                .getSearchModelWithBestMatch(searchParams)
                .enqueueAutoUnsubscribe(new IAliveUpdate() {
                    @Override
                    public boolean isAlive() {
                        return isViewAttached();
                    }

                    // Both callbacks send identical extras, so the caller gets the params on
                    // failure too. The loaded result is ignored.
                    @Override
                    public void onError(final Throwable ignored) {
                        final Intent recognizedTextIntent = new Intent();
                        recognizedTextIntent.putExtra("EXTRA_VOICE_SEARCH_TITLE", mSearchTitle);
                        recognizedTextIntent.putExtra("EXTRA_VOICE_SEARCH_PARAMS", searchParams);
                        view.sendResult(recognizedTextIntent);
                    }

                    @Override
                    public void onResult(final Object ignored) {
                        final Intent recognizedTextIntent = new Intent();
                        recognizedTextIntent.putExtra("EXTRA_VOICE_SEARCH_TITLE", mSearchTitle);
                        recognizedTextIntent.putExtra("EXTRA_VOICE_SEARCH_PARAMS", searchParams);
                        view.sendResult(recognizedTextIntent);
                    }
                });
    }

}
