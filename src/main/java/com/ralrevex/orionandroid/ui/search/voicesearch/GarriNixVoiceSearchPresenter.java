/*
 * Turns the latest speech interpretation into a GarriNix voice search. makeRequestCall wraps the
 * interpretations array from mLastResponse in a JSON envelope and uses it as the search query. The
 * built params are enqueued with a callback that lives only while the view is attached. On success
 * or failure the callback sends the same Intent, holding mSearchTitle and those params, so the
 * response body is never read.
 */
package com.ralrevex.orionandroid.ui.search.voicesearch;

import android.content.Intent;

import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.ui.search.voicesearch.base.BaseVoiceSearchPresenter;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.thinkanalyticssearch.GarriNixSearchParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards the Nuance interpretation result to the GarriNix voice search, then hands the
 * title and params back to the caller in an Intent.
 */
public class GarriNixVoiceSearchPresenter extends
        BaseVoiceSearchPresenter {

    @Override
    public void makeRequestCall() {
        // The query string is the JSON envelope from getNuanceSettings, not the recognised words.
        GarriNixSearchParams searchParams = GarriNixSearchParams.builder()
                .setSearchQuery(getNuanceSettings())
                .setSearchQuerySource(1)
                .setOffset(0)
                .build();
        IViewModelFactory.IGarriNixSearchModelFactory.Impl.get().getGarriNixVoiceSearchResult(searchParams)
                .enqueueAutoUnsubscribe(new GarriNixSearchCallback(searchParams));
    }

    /**
     * Produces {"NMAS_PRFX_SESSION_ID": "", "nlu_interpretation_results": {"payload":
     * {"interpretations": [...]}}}. If mLastResponse has no "interpretations" array, the
     * JSONException is swallowed and the object is returned with only the session id key.
     */
    private String getNuanceSettings() {
        final JSONObject jsonSearchObject = new JSONObject();
        try {
            jsonSearchObject.put("NMAS_PRFX_SESSION_ID", "");
            final JSONArray interpretationsArray = mLastResponse.getJSONArray("interpretations");
            final JSONObject valueObject = new JSONObject();
            valueObject.put("interpretations", interpretationsArray);
            final JSONObject nluObject = new JSONObject();
            nluObject.put("payload", valueObject);

            jsonSearchObject.put("nlu_interpretation_results", nluObject);
        } catch (final JSONException ignored) {
        }

        return jsonSearchObject.toString();
    }

    final class GarriNixSearchCallback implements IAliveUpdate {

        private final GarriNixSearchParams searchParams;

        GarriNixSearchCallback(GarriNixSearchParams searchParams) {
            this.searchParams = searchParams;
        }

        @Override
        public boolean isAlive() {
            // Tying liveness to view attachment lets the enqueued call drop its callback once the
            // view detaches.
            return isViewAttached();
        }

        @Override
        public void onError(final Throwable ignored) {
            // The error path sends the same Intent as onResult, so the caller still receives the
            // title and params after a failed request.
            if (view != null) {
                final Intent recognizedTextIntent = new Intent();
                recognizedTextIntent.putExtra("EXTRA_THINK_ANALYTICS_SEARCH_TITLE", mSearchTitle);
                recognizedTextIntent.putExtra("EXTRA_THINK_ANALYTICS_SEARCH_PARAMS", searchParams);
                view.sendResult(recognizedTextIntent);
            }
        }

        @Override
        public void onResult(final Object ignored) {
            if (view != null) {
                final Intent recognizedTextIntent = new Intent();
                recognizedTextIntent.putExtra("EXTRA_THINK_ANALYTICS_SEARCH_TITLE", mSearchTitle);
                recognizedTextIntent.putExtra("EXTRA_THINK_ANALYTICS_SEARCH_PARAMS", searchParams);
                view.sendResult(recognizedTextIntent);
            }
        }

    }


}
