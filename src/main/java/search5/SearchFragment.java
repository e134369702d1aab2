/*
 * Runs a search screen. Text typed into the edit field becomes both the query and the title. Each
 * change is debounced on a main-thread handler, turned into SearchParams and passed to the view
 * model, whose observers refresh the results. Results fill a sectioned list and, when enabled, a
 * separate best-match list, and both share the same click listeners. Voice search first requests
 * the microphone permission, then starts an activity for result, and the parameters it returns go
 * through the same performSearch path. SearchSaveState carries the query and title across
 * recreation, and the page-tracking history is pushed when the view is created and unwound in
 * onDestroy.
 */
package search5;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.ui.util.UiUtil;
import app.playback.ViewUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.belridor.SearchItem;
import com.ralrevex.orionandroid.model.belridor.SearchParams;
import com.ralrevex.orionandroid.model.belridor.SearchStrategyType;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;
import com.ralrevex.orionandroid.model.permission.IPermissionsResult;

import app.tracking3.TrackingPage;

import java.util.ArrayList;

import app.ui.BackOfficeFragment;
import app.scroll.ConditionChecker;
import com.ralrevex.horizon.ui.listeners.SimpleTextWatcher;
import app.query.util.StringUtils;
import app.search4.TrackingRunnable;
import app.search.ui.SearchListViewHolder;
import app.shared.SharedHolder;
import app.accessibility3.ActionBlockingDelegate;
import app.accessibility3.RecyclerAccessibilityDelegate;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.search5.SearchViewModel;
import app.tracking.TrackingReporter;
import app.activity.ActivityAccess;
import app.fragment.ops.HostActivity;
import app.permission.PermissionRequester;
import app.remote3.TvPushCallback;
import app.session5.AccountCapabilities;
import app.search2.SearchActionHandler;
import app.screens.ScreenLauncher;
import app.itemselection.ItemSelectionCallback;
import app.util.CommonExtensionsKt;
import app.recycler4.CachedViewBinder;
import kotlin.Lazy;
import learning.LearnEventSink;
import search2.SearchParams2;
import search3.SearchRepository;
import search4.BestMatchAdapter;
import search4.SearchResultsAdapter;
import app.search.click.SolroLinClickListener;
import app.search.click.ProviderClickListener;
import app.search.click.SearchItemClickListener;
import app.search.click.TvProgramClickListener;
import stickyheaders.HeaderDecorator;
import time.ClockService;
import ui.sheet.ActiveStateSource;
import di.inject.DependencyResolver;

public class SearchFragment extends BackOfficeFragment implements ConditionChecker {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Each Lazy is resolved on its first getValue(). The click-listener fields below call
     * getValue() while the fragment is constructed, so analytics, stationSearchDialog,
     * searchTypeProvider and searchPresenterProvider are resolved at construction rather than on
     * first use.
     */
    public final Lazy<ActiveStateSource> configProvider = DependencyResolver.inject(ActiveStateSource.class, null, null, 6);
    public final Lazy<AccountCapabilities> voiceSearchSupport = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
    public final Lazy<ActivityAccess> featureToggle = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final Lazy<ScreenLauncher> voiceSearchIntentProvider = DependencyResolver.inject(ScreenLauncher.class, null, null, 6);
    public final Lazy<LearnEventSink> searchTypeProvider = DependencyResolver.inject(LearnEventSink.class, null, null, 6);
    public final Lazy<SearchActionHandler> stationSearchDialog = DependencyResolver.inject(SearchActionHandler.class, null, null, 6);
    public final Lazy<TrackingReporter> analytics = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    public final Lazy<TvPushCallback> cacheManager = DependencyResolver.inject(TvPushCallback.class, null, null, 6);
    public final Lazy<PermissionRequester> permissionRequester = DependencyResolver.inject(PermissionRequester.class, null, null, 6);
    public final Lazy<SearchRepository> searchActionDispatcher = DependencyResolver.inject(SearchRepository.class, null, null, 6);
    public final Lazy<ClockService> searchPresenterProvider = DependencyResolver.inject(ClockService.class, null, null, 6);
    /**
     * Fixed search type that createDefaultParams puts into every default request.
     */
    public final SearchTypeV2 searchType = SearchTypeV2.all;
    public final OnClickListener searchProviderClick = new ProviderClickListener(analytics.getValue(), stationSearchDialog.getValue());
    public final OnClickListener tvProgramClick = new SearchItemClickListener(analytics.getValue(), stationSearchDialog.getValue());
    public final OnClickListener movieSeriesClick = new SolroLinClickListener(analytics.getValue(), searchTypeProvider.getValue(), searchPresenterProvider.getValue(), stationSearchDialog.getValue());
    public final OnClickListener headerMoreClick = new TvProgramClickListener(analytics.getValue(), searchTypeProvider.getValue(), stationSearchDialog.getValue());
    /**
     * searchQuery and searchTitle are nearly always assigned together. They are null on a fresh
     * start and after voice permission is granted, and become "" when the clear button is pressed,
     * so readers must handle both null and empty.
     */
    public String searchQuery;
    public String searchTitle;
    /**
     * Stays -1 until an item is selected through searchItemSelectListener, which stores the
     * adapter position here.
     */
    public int selectedTabIndex = -1;
    public String previousPage;
    public String pageTitle;
    public EditText searchEditText;
    public View progressView;
    public View emptyView;
    public View voiceSearchIcon;
    public RecyclerView resultsList;
    public SearchResultsAdapter resultsAdapter;
    public SearchViewModel viewModel;
    public AppCompatImageView clearButton;
    public BestMatchAdapter bestMatchAdapter;
    public RecyclerView bestMatchList;
    public boolean bestMatchEnabled;
    public boolean resultClicked;
    public Handler handler;
    /**
     * Set when a voice result arrives. onResume reads it to install the accessibility delegates,
     * and VoiceSearchAccessibilityDelegate clears it once the field gains accessibility focus.
     */
    public boolean voiceSearchPending;
    /**
     * Set by PermissionResultListener.onRequest. The next onResume, which follows the system
     * permission dialog, only clears this flag and does not post the keyboard or touch voice
     * accessibility.
     */
    public boolean awaitingPermission;
    public final Runnable showKeyboardTask = new ShowKeyboardTask();
    /**
     * Runs performSearch(null), so the search uses createDefaultParams built from whatever
     * searchQuery holds when the runnable fires, not when it was posted.
     */
    public final Runnable resetSearchRunnable = new Runnable() {
        @Override
        public void run() {
            performSearch(null);
        }
    };
    /**
     * Starts at 0 and holds the first visible adapter position seen by the last highlight pass.
     * HeaderHighlightListener uses it to skip repainting when that position has not changed.
     */
    public int lastHighlightedHeader;
    /**
     * The debounced search that SearchTextWatcher posts 500 ms after each change of two or more
     * characters. It wraps resetSearchRunnable, so it ends in the same default-params search plus
     * whatever TrackingRunnable reports.
     */
    public final Runnable delayedSearchRunnable = new TrackingRunnable(resetSearchRunnable, analytics.getValue());
    public final OnClickListener showAllClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Restarts the repository with the all-searches parameter object instead of going
            // through the view model.
            searchActionDispatcher.getValue().isSearchable(SearchParams2.AllSearches.INSTANCE).restart();
            resultClicked = true;
        }
    };

    public SearchFragment() {
        super(R.layout.fragment_search);
    }

    /**
     * Static so it can be called from the inner listener classes. It does nothing once the
     * fragment has no view.
     */
    public static void hideSearchHint(SearchFragment searchFragment) {
        final View v = searchFragment.getView();
        if (v != null) {
            ViewFragmentKt.setGone(v.findViewById(R.id.text_search_hint));
        }
    }

    public final ItemSelectionCallback<SearchItem> searchItemSelectListener
            = new ItemSelectionCallback<SearchItem>() {
        @Override
        public void onItemClick(final View v, final int position, final SearchItem data) {
            // Restarts the repository for the tapped item's id and remembers its position. Both
            // listeners that restart the repository also set resultClicked.
            searchActionDispatcher.getValue().isSearchable(new SearchParams2.SingleSearch(data.getId())).restart();
            resultClicked = true;
            selectedTabIndex = position;
        }
    };
    public final IPermissionsResult permissionResultCallback = new PermissionResultListener();
    public final TextWatcher searchTextWatcher = new SearchTextWatcher();
    public final OnClickListener backClickListener = new BackButtonListener();

    /**
     * Reports the close events as a side effect and always answers false.
     */
    @Override
    public boolean checkCondition() {
        trackClose();
        return false;
    }

    /**
     * Whether to expand or collapse is read from the button's current label, so the label is the
     * only state for this toggle. For example, a button showing SHOW_MORE expands its section and
     * switches to SHOW_LESS. The header text is matched against the three section titles. Any
     * other header only flips the label and notifies accessibility.
     */
    public final void toggleShowMore(final Context context, final String header, final TextView toggleButton) {
        final boolean expand;
        final CharSequence label;

        if (toggleButton.getText().toString().contentEquals(context.getText(R.string.SHOW_MORE))) {
            expand = true;
            label = context.getText(R.string.SHOW_LESS);
        } else {
            expand = false;
            label = context.getText(R.string.SHOW_MORE);
        }

        toggleButton.setText(label);
        toggleButton.setContentDescription(label);
        AppUtilsKt.notifyAccessibilitySelected(toggleButton);

        final SearchListViewHolder group;
        if (header.contentEquals(context.getText(R.string.SEARCH_PROVIDERS))) {
            group = resultsAdapter.providersHolder;
        } else if (header.contentEquals(context.getText(R.string.SEARCH_TV_PROGRAMS))) {
            group = resultsAdapter.tvHolder;
        } else if (header.contentEquals(context.getText(R.string.SEARCH_MOVIES_AND_SERIES))) {
            group = resultsAdapter.moviesHolder;
        } else {
            group = null;
        }

        if (group != null) {
            if (expand) {
                group.showMore();
            } else {
                ViewUtils.setVisibilityAll(View.GONE, group.showMoreButton);

                // Collapsing copies the first initialCount items into a new list rather than
                // handing the adapter a subList view of group.items, then resets shownCount.
                // subList requires group.items to hold at least initialCount entries.
                group.adapter.items = new ArrayList<>(group.items.subList(0, group.initialCount));
                group.adapter.notifyDataSetChanged();
                group.shownCount = group.initialCount;
            }
        }
    }

    /**
     * bestMatchList stays null when best match is disabled, so only it needs a null check.
     * resultsList is assumed to be bound already.
     */
    public final void hideResults() {
        ViewFragmentKt.setGone(resultsList);
        if (bestMatchList != null) {
            ViewFragmentKt.setGone(bestMatchList);
        }
    }

    /**
     * Both lists are null-checked because this can be called from SearchTextWatcher before or
     * after the view exists.
     */
    public final void setResultsVisibility(int visibility) {
        if (resultsList != null) {
            ViewFragmentKt.setVisibilityIfChanged(resultsList, visibility);
        }
        if (bestMatchList != null) {
            ViewFragmentKt.setVisibilityIfChanged(bestMatchList, visibility);
        }
    }

    /**
     * The message is rewritten only for queries of two or more characters. A shorter or empty
     * query keeps the previous text, but the empty view is still shown. The title is cut to at
     * most search_no_data_length characters: if that integer were 20, a 30-character title would
     * show its first 20. A title shorter than the limit is used whole.
     */
    public final void showNoResults() {
        final View v = getView();
        if (v != null) {
            if (StringUtils.hasLength(searchQuery) && searchQuery.length() >= 2) {
                final TextView noResultText = v.findViewById(R.id.empty_text);
                final String searchTitle = this.searchTitle;
                final Resources resources = getResources();
                noResultText.setText(StringUtils.format(resources.getString(R.string.NO_SEARCH_RESULT), searchTitle.substring(0, Math.min(searchTitle.length(), resources.getInteger(R.integer.search_no_data_length)))));
            }
        }

        ViewFragmentKt.setVisible(emptyView);
    }

    /**
     * Chooses the hint that mentions voice search only when isAdult() is true, which is the same
     * check that shows the voice icon in onViewCreated.
     */
    public final void showMinimumHint() {
        final View view = getView();
        if (view != null) {
            final TextView textHint = view.findViewById(R.id.text_search_hint);
            if (voiceSearchSupport.getValue().isAdult()) {
                textHint.setText(R.string.SEARCH_COPY_MINIMUM_VOICESEARCH);
            } else {
                textHint.setText(R.string.SEARCH_COPY_MINIMUM);
            }
            ViewFragmentKt.setVisible(textHint);
        }
    }

    /**
     * Waits the platform's medium animation duration before ShowKeyboardTask runs. Nothing is
     * posted when the fragment is detached or has no view.
     */
    public final void postKeyboardShow() {
        final Activity a = getActivity();
        if (a == null) {
            return;
        }

        final Resources resources = a.getResources();
        final int delay = resources.getInteger(android.R.integer.config_mediumAnimTime);
        final View view = getView();
        if (view != null) {
            view.postDelayed(showKeyboardTask, delay);
        }
    }

    public final void trackClose() {
        analytics.getValue().reportWatchlistChange("close");
        analytics.getValue().reportPageName("close");
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            final SearchParams result = data.getParcelableExtra("EXTRA_VOICE_SEARCH_PARAMS");
            if (result == null) {
                final String stationName = data.getStringExtra("VOICE_SEARCH_RESULT_STATION");
                FragmentManager fm = this.getFragmentManager();
                if (fm != null) {
                    stationSearchDialog.getValue().startSearch(this.getContext(), fm, stationName);
                }
            } else {
                // Focus is cleared before setText because SearchTextWatcher ignores changes while
                // the field is not focused. This stops the programmatic text from starting its own
                // debounced search, and performSearch then runs the returned params directly.
                searchTitle = searchQuery = data.getStringExtra("EXTRA_VOICE_SEARCH_TITLE");
                searchEditText.clearFocus();
                searchEditText.setText(searchTitle);
                voiceSearchPending = true;
                CommonExtensionsKt.hideKeyboardFromActivity(searchEditText);
                performSearch(result);
            }
        }
    }

    /**
     * The view model is scoped to this fragment. On a fresh start an initial search runs with
     * default params, which means an empty query because searchQuery is still null. On restore
     * only the strings come back, and no new search is issued.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);

        if (savedInstanceState != null) {
            final SearchSaveState tmp = savedInstanceState.getParcelable("SAVE_STATE");
            if (tmp != null) {
                searchQuery = tmp.searchQuery;
                searchTitle = tmp.searchTitle;
            }
        } else {
            viewModel.search(createDefaultParams());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unwinds the tracking entry pushed in onViewCreated. Pending searches are removed so they
        // cannot run against a destroyed fragment.
        SharedHolder.sharedInstance.goBack();
        if (handler != null) {
            handler.removeCallbacks(delayedSearchRunnable);
            handler.removeCallbacks(resetSearchRunnable);
        }
        cacheManager.getValue().onComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonExtensionsKt.hideKeyboardFromActivity(searchEditText);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 42) {
            permissionRequester.getValue().onRequestPermissionsResult(grantResults, permissionResultCallback);
        }
    }

    /**
     * When a voice result is pending, the icon gets an action-blocking delegate and the field gets
     * VoiceSearchAccessibilityDelegate. FeedContentProvider is queued on the field's message
     * queue, so it runs after the current frame's work.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (awaitingPermission) {
            awaitingPermission = false;
        } else {
            postKeyboardShow();
            final View view = getView();
            if (voiceSearchPending && (searchEditText != null) && (view != null)) {
                final View icon = view.findViewById(R.id.voice_search_icon_view);
                AppUtilsKt.applyAccessibilityDelegate(icon, new ActionBlockingDelegate());
                searchEditText.setAccessibilityDelegate(new VoiceSearchAccessibilityDelegate(this, icon));
                searchEditText.post(new FeedContentProvider(this));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves title then query. SearchSaveState restores them in that same order.
        outState.putParcelable("SAVE_STATE", new SearchSaveState(this.searchTitle, this.searchQuery));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing the watcher before adding it keeps repeated onStart calls from registering it
        // twice.
        searchEditText.removeTextChangedListener(searchTextWatcher);
        searchEditText.addTextChangedListener(searchTextWatcher);

        if (StringUtils.hasLength(searchQuery)) {
            ViewFragmentKt.setVisible(clearButton);
        }
    }

    /**
     * Order matters here. previousPage is read before tracking is reset, and the page is then
     * renamed and pushed. Both adapters get the shared click listeners before they are attached.
     * super.onViewCreated runs only after all views are wired, and the observers use the view
     * lifecycle owner so they detach when the view is destroyed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final TrackingPage tracking = SharedHolder.sharedInstance;
        previousPage = tracking.category1;
        tracking.reset();
        tracking.category1 = "Search";
        tracking.pushToHistory();
        Context context = view.getContext();
        boolean isActive = configProvider.getValue().isActive();
        progressView = view.findViewById(android.R.id.progress);
        emptyView = view.findViewById(android.R.id.empty);

        pageTitle = tracking.category1;
        // Every debounced runnable is posted to and removed from this main-thread handler.
        // onDestroy and the clear button rely on it being non-null.
        handler = new Handler(Looper.getMainLooper());

        voiceSearchIcon = view.findViewById(R.id.voice_search_icon_view);

        // Decides whether bestMatchList is looked up at all. When this is false the field stays
        // null, which the visibility helpers check for.
        bestMatchEnabled = featureToggle.getValue().canOpen(context);

        resultsAdapter = new SearchResultsAdapter(context, bestMatchEnabled, isActive);
        bestMatchAdapter = new BestMatchAdapter(context);

        resultsAdapter.providerClickListener = searchProviderClick;
        resultsAdapter.moviesClickListener = movieSeriesClick;
        resultsAdapter.callback = searchItemSelectListener;
        resultsAdapter.itemClickListener = tvProgramClick;
        resultsAdapter.recentClickListener = showAllClickListener;
        resultsAdapter.tvClickListener = headerMoreClick;
        resultsAdapter.moreListener = new MoreClickListener(this);
        bestMatchAdapter.tvProgramClickListener = headerMoreClick;
        bestMatchAdapter.providerClickListener = searchProviderClick;
        bestMatchAdapter.solroLinClickListener = movieSeriesClick;
        if (bestMatchEnabled) {
            bestMatchList = view.findViewById(R.id.best_match_list);
            bestMatchList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            bestMatchList.setAdapter(bestMatchAdapter);
            bestMatchList.setAccessibilityDelegateCompat(new RecyclerAccessibilityDelegate(bestMatchList));
        }

        resultsList = view.findViewById(android.R.id.list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        resultsList.setLayoutManager(layoutManager);
        resultsList.setItemViewCacheSize(6);

        resultsList.setAdapter(resultsAdapter);
        // Sticky headers are set up only when isActive() is false. In that case the header
        // decorator, touch handling and highlight listener are all installed together.
        if (!isActive) {
            final HeaderDecorator headerDecor = new HeaderDecorator(resultsAdapter);
            StickyHeaderDecoration decorator = new StickyHeaderDecoration(resultsList, headerDecor);
            resultsList.addItemDecoration(headerDecor);
            resultsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // cached headers are stale once the results change
                    ((CachedViewBinder) headerDecor.headerProvider).viewCache.clear();
                    headerDecor.headerBounds.clear();
                }
            });
            decorator.callback = new StickyHeaderListener(headerDecor);
            resultsList.addOnItemTouchListener(decorator);
            // Clearing the listeners first leaves exactly one HeaderHighlightListener on the list.
            resultsList.clearOnScrollListeners();
            resultsList.addOnScrollListener(new HeaderHighlightListener(layoutManager, headerDecor));
        }

        searchEditText = view.findViewById(R.id.search_edit_text);

        clearButton = view.findViewById(R.id.search_clear_action);
        // Pending debounced searches are cancelled first, then the strings are emptied. If the
        // field still has focus, setText("") can re-enter SearchTextWatcher, which takes its
        // empty-text branch.
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(delayedSearchRunnable);
                final SearchFragment frag = SearchFragment.this;
                searchQuery = frag.searchTitle = "";
                searchEditText.setOnFocusChangeListener(null);
                searchEditText.setText("");
                resultsAdapter.clearResults();
                resultsAdapter.notifyDataSetChanged();
                bestMatchAdapter.reset();
                AppUtilsKt.focusFirstAccessible(searchEditText);
                postKeyboardShow();
            }
        });

        searchEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action is always consumed by returning true. Only search, done and next hide
                // the keyboard, and no search is started here.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                    CommonExtensionsKt.hideKeyboardFromActivity(v);
                }

                return true;
            }
        });

        view.findViewById(R.id.back_button).setOnClickListener(backClickListener);

        // The voice icon appears only when isAdult() is true. Tapping it requests RECORD_AUDIO
        // with request code 42, which onRequestPermissionsResult filters on.
        if (voiceSearchSupport.getValue().isAdult()) {
            ViewFragmentKt.setVisible(voiceSearchIcon);
            voiceSearchIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionRequester.getValue().requestPermissions(SearchFragment.this, Manifest.permission.RECORD_AUDIO, 42, permissionResultCallback);
                }
            });
        } else {
            ViewFragmentKt.setGone(voiceSearchIcon);
        }

        // Until the first model arrives from the view model, the lists are hidden and the progress
        // view is shown.
        hideResults();
        ViewFragmentKt.setVisible(progressView);
        super.onViewCreated(view, savedInstanceState);
        View searchContainer = view.findViewById(R.id.search_container);
        int statusBarHeight = UiUtil.getStatusBarHeight(searchContainer.getResources());
        ((CoordinatorLayout.LayoutParams) searchContainer.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);

        LifecycleOwner lfc = getViewLifecycleOwner();
        this.viewModel.modelLiveData.observe(lfc, new SearchModelObserver(this));
        this.viewModel.errorLiveData.observe(lfc, new SearchErrorObserver(this));
    }

    /**
     * The UI is reset only when the query is null, empty, or at least two characters long. For a
     * single character such as "a", the progress and empty views are left untouched, but a search
     * is still issued. When params is null, the search uses createDefaultParams.
     */
    public void performSearch(final SearchParams params) {
        if (searchQuery == null) {
            ViewFragmentKt.setVisible(progressView);
            hideResults();
        } else {
            final int length = searchQuery.length();
            if (length == 0 || length >= 2) {
                ViewFragmentKt.setVisible(progressView);
                hideResults();
                ViewFragmentKt.setGone(emptyView);
            }
        }
        if (params != null) {
            viewModel.search(params);
        } else {
            viewModel.search(createDefaultParams());
        }
    }

    /**
     * A null query is sent as "". The parameters use DEFAULT_VALUE and 250 as their numeric
     * arguments, with the all strategy and the fixed searchType.
     */
    public final SearchParams createDefaultParams() {
        int initialResults = 250;
        final String query;
        if (searchQuery == null) {
            query = "";
        } else {
            query = searchQuery;
        }

        final SearchParams params =
                new SearchParams(query, DEFAULT_VALUE,
                        initialResults, SearchStrategyType.all, searchType);
        return params;
    }

    @Override
    public String getOmniturePage() {
        return "Search";
    }

    /**
     * Only stores the header decorator so the sticky header decoration's callback slot has an
     * owner.
     */
    public class StickyHeaderListener implements StickyHeaderDecoration.StickyHeaderCallback {
        public final HeaderDecorator headerHelper;

        public StickyHeaderListener(HeaderDecorator headerDecor) {
            this.headerHelper = headerDecor;
        }

    }

    /**
     * Shows the keyboard only if this fragment is still the one in android.R.id.content when the
     * delayed task fires. If it was replaced during the delay, nothing happens.
     */
    public class ShowKeyboardTask implements Runnable {
        @Override
        public void run() {
            final FragmentActivity activity = getActivity();

            if (activity == null) {
                return;
            }

            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            final Fragment currentFragment = fragmentManager.findFragmentById(android.R.id.content);

            if (SearchFragment.this.equals(currentFragment)) {
                CommonExtensionsKt.showKeyboard(searchEditText);
            }
        }
    }

    /**
     * Only edits made while the field has focus change the search, so programmatic setText after
     * clearFocus is ignored. For example, typing "a" cancels any pending search and shows the
     * minimum hint. Typing "ab" posts a search 500 ms later, and typing "c" within those 500 ms
     * cancels it and reposts, so only one search runs for "abc".
     */
    public class SearchTextWatcher extends SimpleTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (getActivity() != null && getActivity().getCurrentFocus() != searchEditText) {
                return;
            }

            searchTitle = searchQuery = s.toString();
            bestMatchAdapter.reset();
            resultsAdapter.clearResults();
            resultsAdapter.notifyDataSetChanged();

            if (s.length() > 1) {
                hideSearchHint(SearchFragment.this);
                ViewFragmentKt.setVisible(clearButton);
                if (voiceSearchSupport.getValue().isAdult()) {
                    ViewFragmentKt.setGone(voiceSearchIcon);
                }
                handler.removeCallbacks(delayedSearchRunnable);
                handler.removeCallbacks(resetSearchRunnable);
                handler.postDelayed(delayedSearchRunnable, 500);
            } else if (s.length() == 1) {
                ViewFragmentKt.setVisible(clearButton);
                if (voiceSearchSupport.getValue().isAdult()) {
                    ViewFragmentKt.setGone(voiceSearchIcon);
                }
                handler.removeCallbacks(delayedSearchRunnable);
                handler.removeCallbacks(resetSearchRunnable);
                showMinimumHint();
                ViewFragmentKt.setInvisible(progressView);
                ViewFragmentKt.setGone(emptyView);
                setResultsVisibility(View.GONE);
            } else {
                ViewFragmentKt.setInvisible(progressView);
                ViewFragmentKt.setGone(emptyView);
                hideSearchHint(SearchFragment.this);
                ViewFragmentKt.setGone(clearButton);
                if (voiceSearchSupport.getValue().isAdult()) {
                    ViewFragmentKt.setVisible(voiceSearchIcon);
                }
                handler.removeCallbacks(resetSearchRunnable);
                handler.removeCallbacks(delayedSearchRunnable);

                // A positive before means characters were deleted down to empty. In that case a
                // default search is posted after 500 ms, and an empty-to-empty change posts
                // nothing.
                if (before > 0) {
                    handler.postDelayed(resetSearchRunnable, 500);
                }
            }

        }
    }

    /**
     * onRequest marks that the system dialog is up so the following onResume stays quiet.
     */
    public class PermissionResultListener implements IPermissionsResult {

        @Override
        public void onRequest() {
            awaitingPermission = true;
        }

        /**
         * Query and title are set to null and the field is emptied only if it holds text, then the
         * voice activity is started with request code 100. A null intent from the launcher means
         * nothing starts. overridePendingTransition(0, 0) turns off the activity transition
         * animation.
         */
        @Override
        public void onPermissionGranted() {
            searchTitle = searchQuery = null;
            if (StringUtils.hasLength(searchEditText.getText())) {
                searchEditText.setText("");
            }
            searchEditText.clearFocus();
            CommonExtensionsKt.hideKeyboardFromActivity(searchEditText);
            SearchFragment.hideSearchHint(SearchFragment.this);
            final Activity activity = getActivity();
            if (activity != null) {
                final Intent voiceSearch = voiceSearchIntentProvider.getValue().emptyIntent(activity);
                if (voiceSearch != null) {
                    voiceSearch.putExtra("EXTRA_PRESENTER_TYPE", 1);
                    startActivityForResult(voiceSearch, 100);
                    activity.overridePendingTransition(0, 0);
                }
            }
        }

        @Override
        public void onPermissionDenied() {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                permissionRequester.getValue().showPermissionDialog((HostActivity) activity);
            }
        }
    }

    //checks for updating highlight
    public class HeaderHighlightListener extends RecyclerView.OnScrollListener {
        /**
         * Held so each scroll can read the first visible position without asking the RecyclerView.
         */
        public final LinearLayoutManager layoutManager;
        public final HeaderDecorator headerDecorator;

        public HeaderHighlightListener(LinearLayoutManager layoutManager, HeaderDecorator decor) {
            this.layoutManager = layoutManager;
            this.headerDecorator = decor;
        }

        /**
         * The first visible adapter position is used as the index of the header to highlight. If
         * it is 2 and sectionCount is at least 3, header 2 gets the theme's colorDarkness and
         * every other header becomes transparent. Scrolls that leave the position unchanged
         * repaint nothing.
         */
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            int topStickyPosition = layoutManager.findFirstVisibleItemPosition();
            if (topStickyPosition == lastHighlightedHeader) { //skip removing highlight
                return;
            }

            int totalHeaderCount = resultsAdapter.sectionCount;
            HeaderDecorator headerHelper = headerDecorator;
            final Context activity = getContext();
            if (activity != null) {
                for (int headerPos = 0; headerPos < totalHeaderCount; headerPos++) {
                    View header = headerHelper.getHeaderView(resultsList, headerPos).findViewById(R.id.header_frame);
                    int color = (headerPos == topStickyPosition) ? CommonExtensionsKt.getThemeColor(activity, R.attr.colorDarkness) : 0x00000000;
                    if (header != null) {
                        header.setBackgroundColor(color);
                    }
                }
            }

            lastHighlightedHeader = topStickyPosition;
        }

        /**
         * Any scroll state change hides the keyboard, but only once there is at least one result
         * section.
         */
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (resultsAdapter.sectionCount > 0) {
                CommonExtensionsKt.hideKeyboardFromActivity(searchEditText);
            }

        }
    }

    /**
     * Restores the tracking page name to pageTitle, which onViewCreated set to "Search", before
     * popping the back stack.
     */
    public class BackButtonListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            trackClose();
            SharedHolder.sharedInstance.category1 = pageTitle;
            final FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
        }
    }
}
