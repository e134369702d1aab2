/*
 * Runs a voice-typed text search through the SearchRepository resolved from Koin, using
 * mSearchQuery set by the base presenter's search handler. Whatever the outcome, the subscriber
 * sends the view an Intent holding mSearchTitle and the SearchParams it used, and the returned
 * SearchModel is ignored. The subscriber counts as active only while the view is attached.
 */
package com.ralrevex.orionandroid.ui.search.voicesearch;

import android.content.Intent;

import app.task.ActiveSubscriber;

import com.ralrevex.orionandroid.model.belridor.SearchParams;
import com.ralrevex.orionandroid.model.belridor.SearchStrategyType;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;
import com.ralrevex.orionandroid.ui.search.voicesearch.base.BaseVoiceSearchPresenter;

import org.koin.java.KoinJavaComponent;

import search.model.SearchModel;
import search3.SearchRepository;

public class VoiceSearchPresenter extends BaseVoiceSearchPresenter {

    @Override
    public void makeRequestCall() {
        // The params are built once and captured by the subscriber, so the Intent carries exactly
        // what was searched.
        final SearchParams searchParams = new SearchParams(mSearchQuery, 0, 250, SearchStrategyType.all, SearchTypeV2.voice);

        KoinJavaComponent.get(SearchRepository.class)
                .search(searchParams)
                .start(new ActiveSubscriber<SearchModel>() {
                    @Override
                    public boolean isActive() {
                        // Once the view detaches, the subscriber reports inactive and the view is
                        // not touched.
                        return isViewAttached();
                    }

                    @Override
                    public void onError(final Throwable ignored) {
                        // The error and result handlers send the same extras, so the receiver can
                        // act on the params either way.
                        final Intent recognizedTextIntent = new Intent();
                        recognizedTextIntent.putExtra("EXTRA_VOICE_SEARCH_TITLE", mSearchTitle);
                        recognizedTextIntent.putExtra("EXTRA_VOICE_SEARCH_PARAMS", searchParams);
                        view.sendResult(recognizedTextIntent);
                    }

                    @Override
                    public void onResult(final SearchModel ignored) {
                        final Intent recognizedTextIntent = new Intent();
                        recognizedTextIntent.putExtra("EXTRA_VOICE_SEARCH_TITLE", mSearchTitle);
                        recognizedTextIntent.putExtra("EXTRA_VOICE_SEARCH_PARAMS", searchParams);
                        view.sendResult(recognizedTextIntent);
                    }
                });
    }

}
