/*
 * Shows one category of search results as a single-column list that loads page by page.
 * newInstance packs the query, the titles and two search enums into arguments, and onViewCreated
 * unpacks them, fills the header, attaches the adapter and an end-of-scroll listener, then hands
 * over to the base fragment. Each load goes through getCall, which derives the next range from the
 * adapter's current item count. Each result arrives in onSuccess, which feeds the adapter and
 * decides whether paging stops, through the allItemsLoaded flag it shares with the scroll
 * listener.
 */
package com.ralrevex.orionandroid.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.search.ISearchModel;
import com.ralrevex.orionandroid.model.belridor.SearchParams;
import com.ralrevex.orionandroid.model.belridor.SearchStrategyType;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;
import com.ralrevex.orionandroid.xcore.gson.search.SearchCollection;

import java.io.Serializable;
import java.util.Locale;

public class SearchCategoryFragment extends BaseSearchFragment {

    private static final java.lang.String KEY_SEARCH_QUERY = "KEY_SEARCH_QUERY";
    private static final java.lang.String KEY_SECTION_TITLE = "KEY_SECTION_TITLE";
    private static final String KEY_SEARCH_TITLE = "KEY_SEARCH_TITLE";
    private static final String KEY_SEARCH_TYPE = "KEY_SEARCH_TYPE";
    private static final String KEY_SEARCH_STRATEGY_TYPE = "KEY_SEARCH_STRATEGY_TYPE";
    /**
     * Page size: the request size for non-catalog strategies, the step added per page for catalog,
     * and the threshold in onSuccess below which a result counts as the last page.
     */
    private static final int LOAD_ITEM_COUNT = 100;
    private String searchQuery;
    private String sectionTitle;
    private String searchTitle;
    private Api.SearchV2.SEARCH_TYPE searchType;
    private Api.SearchV2.SEARCH_STRATEGY_TYPE searchStrategyType;
    private SearchCategoriesAdapter adapter;
    /**
     * Set only in onSuccess and never cleared here; while true, reaching the end of the list no
     * longer triggers forceRefresh.
     */
    private boolean allItemsLoaded;

    /**
     * searchType and searchStrategyType are typed Serializable, but onViewCreated casts them to
     * Api.SearchV2.SEARCH_TYPE and SEARCH_STRATEGY_TYPE, so any other type fails there with
     * ClassCastException.
     */
    public static SearchCategoryFragment newInstance(String searchQuery,
                                                     String sectionTitle,
                                                     String searchTitle,
                                                     Serializable searchType,
                                                     Serializable searchStrategyType) {
        SearchCategoryFragment fragment = new SearchCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH_QUERY, searchQuery);
        bundle.putString(KEY_SECTION_TITLE, sectionTitle);
        bundle.putString(KEY_SEARCH_TITLE, searchTitle);
        bundle.putSerializable(KEY_SEARCH_TYPE, searchType);
        bundle.putSerializable(KEY_SEARCH_STRATEGY_TYPE, searchStrategyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgressView();
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        // The fields are filled and the adapter is created before super.onViewCreated runs at the
        // end, so getCall, which reads the adapter and both enums, has them by the time the base
        // fragment takes over.
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchQuery = arguments.getString(KEY_SEARCH_QUERY);
            sectionTitle = arguments.getString(KEY_SECTION_TITLE);
            searchTitle = arguments.getString(KEY_SEARCH_TITLE);
            searchType = (Api.SearchV2.SEARCH_TYPE) arguments.getSerializable(KEY_SEARCH_TYPE);
            searchStrategyType = (Api.SearchV2.SEARCH_STRATEGY_TYPE) arguments.getSerializable(KEY_SEARCH_STRATEGY_TYPE);
        }

        ((TextView) view.findViewById(R.id.query)).setText(String.format(Locale.getDefault(), "\"%s\"", searchTitle));
        ((TextView) view.findViewById(R.id.section)).setText(sectionTitle);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);

        RecyclerView mListView = view.findViewById(android.R.id.list);
        mListView.setLayoutManager(mGridLayoutManager);

        adapter = getAdapter();
        mListView.setAdapter(adapter);
        mListView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mGridLayoutManager) {

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Once onSuccess has flagged the last page, end-of-list events are ignored instead
                // of issuing another request.
                if (!allItemsLoaded) {
                    forceRefresh();
                }
            }
        });

        // Only on large configurations does tapping the media box container clear the whole back
        // stack through popBackStackListener.
        if (HorizonConfig.getInstance().isLarge()) {
            view.findViewById(R.id.mediabox_relative_container)
                    .setOnClickListener(popBackStackListener);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    protected SearchCategoriesAdapter getAdapter() {
        return new SearchCategoriesAdapter(getContext());
    }

    @Override
    protected String getSearchQuery() {
        return searchQuery;
    }

    @Override
    protected String getSearchTitle() {
        return searchTitle;
    }

    @Override
    protected void onSuccess(View view, ISearchModel model) {
        super.onSuccess(view, model);
        SearchCollection collection = model.getCollection(searchType);
        // && binds tighter than ||, so the flag is set when a non-null collection has fewer than
        // 100 items, or whenever the type is all, whatever the collection holds. Example: 40
        // results stops paging, while exactly 100 keeps it going.
        if (collection != null && collection.getSize() < LOAD_ITEM_COUNT || searchType == Api.SearchV2.SEARCH_TYPE.all) {
            allItemsLoaded = true;
        }
        adapter.updateItems(model, searchStrategyType);
        adapter.notifyDataSetChanged();
    }

    @Override
    public ICall<ISearchModel> getCall(Context context) {
        // The adapter's size drives paging: with 100 items shown, the next call starts at 101, and
        // its third argument is 200 for the catalog strategy but always 100 otherwise. Enums are
        // mapped across by constant name, so valueOf throws IllegalArgumentException when a name
        // has no match, and a null searchType or searchStrategyType fails here.
        int currentItemCount = adapter.getItemCount();
        return IViewModelFactory.Impl.get().getSearchModelWithBestMatch(new SearchParams(searchQuery,
                currentItemCount + 1,
                searchStrategyType == Api.SearchV2.SEARCH_STRATEGY_TYPE.catalog ? currentItemCount + LOAD_ITEM_COUNT : LOAD_ITEM_COUNT,
                SearchStrategyType.valueOf(searchStrategyType.name()), SearchTypeV2.valueOf(searchType.name())));
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_search_category;
    }

    /**
     * popBackStack is asynchronous, so getBackStackEntryCount does not shrink inside the loop and
     * one pop is queued per entry, which empties the stack.
     */
    private final View.OnClickListener popBackStackListener = v -> {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
    };
}
