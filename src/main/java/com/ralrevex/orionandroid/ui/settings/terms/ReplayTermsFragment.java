/*
 * Shows the replay terms as a full-screen list. getUrl and getProcessorKey point the load at the
 * replay terms endpoint. bindHeader shows the title and a close button. bindBody attaches the
 * adapter, shows progress and starts loadBody. checkResult receives the loaded bundle: a
 * ReplayTerms result is converted with ReplayTermsConverter into the adapter and the list is
 * revealed, and any other result finishes the activity. Both text getters return null because the
 * content is shown in the list rather than as screen text.
 */
package com.ralrevex.orionandroid.ui.settings.terms;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenTextDialog;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.xcore.gson.cq5.ReplayTerms;

public class ReplayTermsFragment extends FullScreenTextDialog {

    /**
     * Created once with the fragment and attached to the recycler in bindBody; setTerms in
     * checkResult replaces its contents.
     */
    private final ReplayTermsAdapter adapter = new ReplayTermsAdapter();
    /**
     * Assigned in bindBody, so checkResult expects bindBody to have run first.
     */
    private RecyclerView recyclerView;

    public static ReplayTermsFragment newInstance() {
        Bundle bundle = new Bundle();
        ReplayTermsFragment fragment = new ReplayTermsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_replay_term_of_service_dialog;
    }

    @Override
    public String getTitle() {
        return getString(R.string.REPLAY_TERMS_TITLE);
    }

    @Override
    public void bindHeader(View view) {
        super.bindHeader(view);
        // A null header view is skipped, leaving the title and close button unset.
        if (view != null) {
            final TextView title = view.findViewById(R.id.opt_in_title);
            title.setText(getTitle());
            UiUtil.setVisibility(title, View.VISIBLE);

            Button closeButton = view.findViewById(R.id.close_button);
            closeButton.setText(R.string.CLOSE);
            UiUtil.setVisibility(closeButton, View.VISIBLE);
            // Closing finishes the whole activity, not just this dialog.
            closeButton.setOnClickListener(v -> ReplayTermsFragment.this.finishActivity());
        }
    }

    @Override
    public void bindBody(View view) {
        recyclerView = view.findViewById(R.id.size_limit_scrollable_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Progress is shown before the load starts and hidden at the start of checkResult,
        // whatever the result is.
        showProgress();
        loadBody();
    }

    @Override
    public Spanned getSpannedScreenText() {
        return null;
    }

    @Override
    public boolean isMenuItemsHidden() {
        return true;
    }

    @Override
    public String getUrl() {
        return Api.Settings.getReplayTermsUrl();
    }

    @Override
    public void checkResult(Bundle resultData) {
        hideProgress();

        // A null result or one of any other type goes to finishActivity, so a failed load closes
        // the screen instead of showing an empty list.
        Object result = resultData.get("xcore:result_key");
        if (result instanceof ReplayTerms) {
            ReplayTerms terms = (ReplayTerms) result;
            adapter.setTerms(new ReplayTermsConverter().convert(terms));
            UiUtil.setVisibility(recyclerView, View.VISIBLE);
        } else {
            finishActivity();
        }
    }

    @Override
    public String getProcessorKey() {
        return "xcore:replayterms:processor";
    }

    @Override
    public String getScreenText() {
        return null;
    }
}
