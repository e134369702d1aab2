/*
 * Search screen that sends the text typed into searchInput to an ISearcher and shows the results
 * in a list, with a videos tab and a channels tab. onViewCreated builds the Searcher with the
 * tracker, the error container, the loader manager and this fragment as its SearcherCallback.
 * Through that callback the searcher toggles progress and the "input more" message, hides the
 * keyboard and swaps the results adapter. Tab clicks change the selected button and the searcher's
 * loader state. The back button navigates back, and the keyboard is shown on resume and hidden on
 * pause.
 */
package com.ralrevex.m4w.ui.fragments.search;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.decoration.SearchItemDecoration;
import com.ralrevex.m4w.ui.fragments.BaseFragment;
import com.ralrevex.m4w.ui.fragments.search.adapter.SearchAdapter;
import com.ralrevex.m4w.ui.fragments.search.searchers.ISearcher;
import com.ralrevex.m4w.ui.fragments.search.searchers.Searcher;
import com.ralrevex.m4w.ui.fragments.search.searchers.Searcher.SearcherCallback;
import com.ralrevex.m4w.ui.navigation.NavigationManager;
import com.ralrevex.m4w.ui.tracking.IOmnitureTracker;
import com.ralrevex.m4w.ui.utils.KeyBoardUtils;

import javax.inject.Inject;

public class SearchFragment extends BaseFragment implements TextWatcher, View.OnClickListener, SearcherCallback {
    private ISearcher searcher;

    EditText searchInput;
    private View progressView;
    private TextView inputMoreMessageView;
    private RecyclerView resultsRecyclerView;

    private Button videosTabButton;
    private Button channelsTabButton;

    @Inject
    IOmnitureTracker omnitureTracker;
    @Inject
    NavigationManager navigationManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate so that omnitureTracker is set before onViewCreated passes it
        // to the Searcher.
        M4WBaseUIFragment.getBaseComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clicks on the root view also reach onClick, where they are ignored unless the root's id
        // matches a handled one.
        view.setOnClickListener(this);

        this.progressView = view.findViewById(R.id.progress);
        this.inputMoreMessageView = (TextView) view.findViewById(R.id.inputMoreMessage);

        this.searchInput = (EditText) view.findViewById(R.id.searchInput);
        this.searchInput.addTextChangedListener(this);

        this.resultsRecyclerView = (RecyclerView) view.findViewById(R.id.videosSearchResults);
        this.resultsRecyclerView.setHasFixedSize(true);
        this.resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.resultsRecyclerView.addItemDecoration(new SearchItemDecoration(getContext(), ResourcesCompat.getDrawable(getResources(), R.drawable.m4w_divider, null)));
        // Takes this fragment, which provides hideKeyboard through the callback interface.
        this.resultsRecyclerView.addOnScrollListener(new KeyboardHidingScrollListener(this));

        this.videosTabButton = (Button) view.findViewById(R.id.tabVideos);
        this.videosTabButton.setOnClickListener(this);
        // The videos tab starts selected, and onClick keeps exactly one tab button selected.
        this.videosTabButton.setSelected(true);
        this.channelsTabButton = (Button) view.findViewById(R.id.tabChannels);
        this.channelsTabButton.setOnClickListener(this);

        ViewGroup errorContainer = (ViewGroup) view.findViewById(R.id.errorInlineMessageContainer);
        // Built after all the views are bound, because its callbacks go straight to the progress
        // view, the message view and the list.
        searcher = new Searcher(omnitureTracker, errorContainer, getLoaderManager(), this);

        view.findViewById(R.id.backButton).setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // does nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit with the whole current text, not just the changed part.
        searcher.onCriteriaChanged(String.valueOf(s));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Android calls afterTextChanged after onTextChanged for the same edit, so the adapters
        // are cleared after the new criteria have been sent.
        searcher.clearAdapters();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            navigationManager.back();
            // The keyboard is hidden after navigating back so it does not stay open over the
            // previous screen.
            KeyBoardUtils.hideKeyboard(searchInput);
        } else if (v.getId() == R.id.tabVideos) {
            channelsTabButton.setSelected(false);
            videosTabButton.setSelected(true);
            // loader id of the videos tab
            searcher.onChangeLoaderState(2147483645);
        } else if (v.getId() == R.id.tabChannels) {
            channelsTabButton.setSelected(true);
            videosTabButton.setSelected(false);
            // loader id of the channels tab
            searcher.onChangeLoaderState(2147483644);
        }
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m4w_fragment_search;
    }

    @Override
    public void hideKeyboard() {
        KeyBoardUtils.hideKeyboard(searchInput);
    }

    @Override
    public void setProgressViewVisibility(int visibility) {
        // Receives a View visibility constant such as VISIBLE or GONE straight from the searcher.
        progressView.setVisibility(visibility);
    }

    @Override
    public void setInputMoreMessageVisibility(int visibility) {
        inputMoreMessageView.setVisibility(visibility);
    }

    @Override
    public void changeAdapter(SearchAdapter adapter) {
        // Each tab or result change replaces the whole adapter rather than updating its items.
        resultsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The soft keyboard opens on every resume so the user can type at once.
        KeyBoardUtils.showSoftInput(getContext(), searchInput);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives the searcher a chance to release what it holds, such as its loaders, when the
        // fragment is destroyed.
        searcher.onDestroy();
    }
}
