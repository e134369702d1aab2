/*
 * Runs a search screen where typing, voice input and default suggestion lists all feed one view
 * model. Text edits reset the paging state and post a debounced search on a main-looper Handler.
 * performSearch builds parameters through createSearchParams and passes them to the view model,
 * whose LiveData calls onModelLoaded; that method fills the popular and recent lists and passes
 * result rows to showResults, which diffs them into the adapter. Voice search asks for the
 * microphone permission, starts an activity for a result, and onActivityResult feeds the returned
 * parameters into the same search path. Paging fields and the last parameters are saved in
 * onSaveInstanceState and restored in onCreate.
 */
package app.search.results;

import static app.fragment.ViewFragmentKt.setGone;
import static app.fragment.ViewFragmentKt.setInvisible;
import static app.fragment.ViewFragmentKt.setVisibilityIfChanged;
import static app.fragment.ViewFragmentKt.setVisible;
import static org.koin.java.KoinJavaComponent.inject;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.ActionBlockingDelegate;
import app.data.repository.GarriNixSearchSource;
import app.fragment.AppUtilsKt;
import app.home.MainActivity2;
import learning.LearnEventSink;
import app.itemselection.ItemSelectionCallback;
import app.task.DefaultActiveSubscriber;
import app.listings.actions.RecordingComponents;
import app.listings.actions.RecordingDependencies;
import app.media.model.TitleCardArguments;
import app.fragment.ops.HostActivity;
import app.permission.PermissionRequester;
import com.ralrevex.ui.util.UiUtil;
import app.playback.ViewUtils;
import popup5.ActionsPopupPresenter;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.remote3.TvPushCallback;
import app.screens.ScreenLauncher;
import app.scroll.ConditionChecker;
import com.ralrevex.horizon.ui.listeners.SimpleTextWatcher;
import app.search4.TrackingRunnable;
import app.search.core.SearchContract;
import app.search.suggestions.PopularSearchAdapter;
import app.search.suggestions.RecentSearchAdapter;
import app.search.suggestions.ScrollToPositionTask;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.share.ShareActionHandler;
import app.shared.SharedHolder;
import garrinix.search.GarriNixSearchViewModel;
import app.tracking.TrackingReporter;
import app.tracking3.AsyncTracker;
import app.tracking3.TrackingPage;
import app.ui.BackOfficeFragment;
import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.search.garriNix.SearchesDefaultView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;
import com.ralrevex.orionandroid.model.permission.IPermissionsResult;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.drateren.MostRelevantParams;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchEmptyModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchModel;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchParams;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.GarriNixSearchResultListModel;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import functional.Pair;
import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.scope.Scope;
import org.koin.ext.KClassExtKt;
import org.koin.java.KoinJavaComponent;

public class SearchFragment extends BackOfficeFragment implements SearchContract, ConditionChecker {
    /**
     * Starting page offset. The text watcher resets to it on every edit, and createSearchParams
     * falls back to it whenever the query differs from lastQuery.
     */
    public static final int DEFAULT_OFFSET;
    /**
     * Request code for the voice search activity, checked again in onActivityResult.
     */
    private static final int VOICE_SEARCH_REQUEST_CODE = 101;

    static {
        DEFAULT_OFFSET = 0;
    }

    /**
     * Lazily resolved through Koin on first getValue(). isPinRequired() on this instance decides
     * in several places whether the voice search icon is shown.
     */
    public final Lazy<AccountCapabilities> featureFlags = inject(AccountCapabilities.class);
    public final Lazy<ScreenLauncher> intentFactory = inject(ScreenLauncher.class);
    public final Lazy<LearnEventSink> learnEventTracker = inject(LearnEventSink.class);
    /**
     * Turns a clicked result into a pair of title-card arguments and a learn event, used by
     * ResultActions.
     */
    public final Lazy<LearnEventFactory> resultResolver = inject(LearnEventFactory.class);
    public final Lazy<TrackingReporter> analytics = inject(TrackingReporter.class);
    public final Lazy<TvPushCallback> sessionManager = inject(TvPushCallback.class);
    public final Lazy<PermissionRequester> permissionHelper = inject(PermissionRequester.class);
    /**
     * Shows the channel dialog or message for channel results and voice-search station results,
     * chosen by the purchase flag in deviceInfo.
     */
    public final Lazy<ShareActionHandler> voiceLauncher = inject(ShareActionHandler.class);
    /**
     * Updates, deletes and clears recent searches. Each returned task is started with a
     * DefaultActiveSubscriber, and its result is not read here.
     */
    public final Lazy<GarriNixSearchSource> searchTracker = inject(GarriNixSearchSource.class);
    public final SessionState deviceInfo = SessionState.getInstance();

    public EditText            searchEditText;
    public GarriNixSearchAdapter adapter;
    /**
     * Single click handler for results from the main adapter, the popular list and the recent
     * list, so every source follows the same routing.
     */
    public final GarriNixSearchAdapter.SearchHost resultListener = new ResultActions();
    public final GarriNixSearchAdapter.SearchListener adapterCallback = new AdapterCallback();
    public LinearLayout        searchResultContainer;
    public LinearLayout        webSearchResultContainer;
    public RecyclerView        resultsRecycler;
    public AppCompatImageView  clearAction;

    public View emptyView;
    public View voiceSearchIcon;
    public TextView oespCountText;
    public TextView webCountText;

    public SearchesDefaultView popularSearches;
    public PopularSearchAdapter popularAdapter;
    public SearchesDefaultView recentSearches;
    public RecentSearchAdapter recentAdapter;
    /**
     * Position of the recent search just deleted, or -1 when none. onModelLoaded uses it to scroll
     * back to that row, then resets it.
     */
    public int clickedPosition = -1;

    public View progressView;

    public Handler handler;
    /**
     * Posted by requestKeyboard after an animation delay.
     */
    public final Runnable focusKeyboardTask = new ShowKeyboardRunnable();
    public String previousPage;
    /**
     * One-shot voice parameters. createSearchParams returns them once and then sets the field to
     * null, so the next search is a text search again.
     */
    public GarriNixSearchParams.Voice voiceSearchParams;

    public GarriNixSearchViewModel viewModel;
    public RecordingDependencies disposableHolder;
    public final View.OnClickListener voiceClickListener = new VoiceClickListener();
    public final IPermissionsResult permissionCallback = new PermissionCallback();
    public final TextWatcher textWatcher = new SearchTextWatcher();

    /**
     * query mirrors the field text. lastQuery holds the query of the last text search and lets
     * createSearchParams tell a new query from another page of the same query.
     */
    public String query;
    public String lastQuery;
    public String searchTitle;
    /**
     * Set only after a voice result has filled the field. onResume then sets up the accessibility
     * delegates.
     */
    public boolean hasTitle;
    public int itemsCount;
    public boolean allItemsLoaded;
    /**
     * Set after a recent search is deleted or all are cleared, so the next model moves
     * accessibility focus back into the default lists.
     */
    public boolean refreshRequested;
    public int offset;

    public GarriNixSearchParams searchParams;

    /**
     * Every edit resets paging, clears the adapter and arms scrollPending. Then the length chooses
     * the path: two or more characters post a tracked search after 500 ms; one character shows the
     * minimum-length hint and posts a plain search, which builds Empty parameters; an empty field
     * hides results and may reload the defaults.
     */
    public class SearchTextWatcher extends SimpleTextWatcher {
        /**
         * Makes only the first change to an empty field post a reload. Later empty-text callbacks
         * update the views directly. A search of two or more characters clears it again.
         */
        public boolean isDeleting;

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            query = s.toString();
            searchTitle = query;
            offset = DEFAULT_OFFSET;
            itemsCount = 0;
            // Resetting here makes the next results start at the top and at offset 0, even when
            // the text matches lastQuery again.
            scrollPending = true;
            adapter.results.clear();
            adapter.notifyDataSetChanged();
            hideCountTexts();

            if (s.length() >= 2) {
                hideEmptyView();
                setVisible(clearAction);

                if (featureFlags.getValue().isPinRequired()) {
                    setGone(voiceSearchIcon);
                }

                // Both tasks are removed before posting, which debounces typing: typing "ab" then
                // "abc" within 500 ms leaves only one search, and it runs on the latest query.
                handler.removeCallbacks(delayedSearchTask);
                handler.removeCallbacks(runSearch);
                handler.postDelayed(delayedSearchTask, 500L);
                isDeleting = false;
            } else if (s.length() == 1) {
                setVisible(clearAction);
                updateForQuery(s.toString());
                if (featureFlags.getValue().isPinRequired()) {
                    setGone(voiceSearchIcon);
                }
                handler.removeCallbacks(delayedSearchTask);
                handler.removeCallbacks(runSearch);
                handler.postDelayed(runSearch, 500L);
            } else {
                setInvisible(progressView);
                setGone(emptyView);
                ViewUtils.setVisibilityAll(View.GONE, searchResultContainer, webSearchResultContainer);
                setGone(clearAction);
                if (featureFlags.getValue().isPinRequired()) {
                    setVisible(voiceSearchIcon);
                }

                // Removing both tasks stops a search posted for older, longer text from running
                // after the field was emptied.
                handler.removeCallbacks(runSearch);
                handler.removeCallbacks(delayedSearchTask);

                // the first deletion down to an empty field reloads the default searches after a delay
                if (before > 0 && !isDeleting) {
                    isDeleting = true;
                    handler.postDelayed(runSearch, 500L);
                } else {
                    updateForQuery(s.toString());
                }
            }
        }
    }

    /**
     * Handles the outcome of the RECORD_AUDIO request started by VoiceClickListener. On a grant it
     * wipes the text state, hides the keyboard and starts the voice activity. On a denial it shows
     * the permission dialog, which requires the host to be a HostActivity.
     */
    public class PermissionCallback implements IPermissionsResult {
        @Override
        public void onPermissionGranted() {
            if (getView() != null) {
                query = null;
                searchTitle = null;
                lastQuery = null;
                // When the watcher is attached, this setText goes through SearchTextWatcher's
                // empty branch, which resets offset and itemsCount.
                if (StringUtils.hasLength(searchEditText.getText())) {
                    searchEditText.setText("");
                }
                searchEditText.clearFocus();
                CommonExtensionsKt.hideKeyboardFromActivity(searchEditText);
                hideEmptyView();
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = intentFactory.getValue().emptyIntent(activity);
                    if (intent != null) {
                        intent.putExtra("EXTRA_PRESENTER_TYPE", 2);
                        // The reply comes back to onActivityResult under this code.
                        // overridePendingTransition(0, 0) starts the activity without a transition
                        // animation.
                        startActivityForResult(intent, VOICE_SEARCH_REQUEST_CODE);
                        activity.overridePendingTransition(0, 0);
                    }
                }
            }
        }

        @Override
        public void onPermissionDenied() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The cast throws ClassCastException if the host activity does not implement
                // HostActivity.
                permissionHelper.getValue().showPermissionDialog((HostActivity) activity);
            }
        }

        @Override
        public void onRequest() {
        }
    }

    /**
     * delayedSearchTask wraps runSearch, so runSearch must be assigned first. Field initializers
     * run in textual order, and analytics.getValue() is resolved here, when the fragment is
     * constructed.
     */
    public final Runnable runSearch = this::performSearch;
    public final Runnable delayedSearchTask = new TrackingRunnable(runSearch, analytics.getValue());
    /**
     * Set by the text watcher and saved across recreation. showResults scrolls to the first row
     * once when it is set and then clears it.
     */
    public boolean scrollPending;

    /**
     * Runs after a delay, so it first checks that a SearchFragment is still the fragment in the
     * content container. Without the check the keyboard could open over a screen that replaced
     * this one.
     */
    public class ShowKeyboardRunnable implements Runnable {
        @Override
        public void run() {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            Fragment frontVisibleContent = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (frontVisibleContent instanceof SearchFragment) {
                CommonExtensionsKt.showKeyboard(searchEditText);
            }
        }
    }

    public class PopularItemClickListener implements ItemSelectionCallback {

        @Override
        public void onItemClick(View view, int position, Object model) {
            final IGarriNixSearchResultModel resultModel = (IGarriNixSearchResultModel) model;
            resultListener.onResultClicked(resultModel);
        }
    }

    /**
     * Selecting a recent item deletes that recent search. refreshRequested and clickedPosition let
     * onModelLoaded return focus to the same row when the next model arrives.
     */
    public class RecentItemClickListener implements ItemSelectionCallback {

        @Override
        public void onItemClick(View view, int position, Object model) {
            IGarriNixSearchResultModel resultModel = (IGarriNixSearchResultModel) model;

            refreshRequested = true;
            clickedPosition = position;
            searchTracker.getValue().deleteRecentSearch(resultModel.getNameByResultType()).start(new DefaultActiveSubscriber<>());
        }
    }

    /**
     * Clears every recent search. refreshRequested makes the next model move accessibility focus
     * to the first available default list, the voice icon or the field.
     */
    public class ClearAllClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            refreshRequested = true;
            searchTracker.getValue().clearRecentSearches().start(new DefaultActiveSubscriber<>());
        }
    }

    public class ResultItemClickListener implements ItemSelectionCallback {

        @Override
        public void onItemClick(View view, int position, Object model) {
            IGarriNixSearchResultModel resultModel = (IGarriNixSearchResultModel) model;
            resultListener.onResultClicked(resultModel);
        }
    }

    /**
     * Records the click as a recent search first, then routes by type: multi-source results open
     * the title card by content id, series by series id, and others through a learn event.
     * Channels show a dialog or message on a MainActivity2 host. Other items open the title card
     * only when one of four ids is present.
     */
    public class ResultActions implements GarriNixSearchAdapter.SearchHost {
        @Override
        public void onResultClicked(IGarriNixSearchResultModel model) {
            searchTracker.getValue().updateRecentSearch(model).start(new DefaultActiveSubscriber<>());

            TitleCardArguments args = new TitleCardArguments();
            String stationId = model.getStationId();
            if (model.isMultiSource()) {
                String contentId = model.getContentId();
                args = RecordingUtils.withMostRelevantParams(args, new MostRelevantParams(contentId, null, null));
                openTitleCard(args);
            } else if (model.isSeries()) {
                String seriesId = model.getSeriesId();
                args = RecordingUtils.withMostRelevantParams(args, new MostRelevantParams(null, seriesId, null));
                openTitleCard(args);
            } else {
                // The resolver returns a pair, so both the updated arguments and the learn event
                // come from one call.
                Pair<TitleCardArguments, LearnEventModel> pair = resultResolver.getValue().createLearnEvent(model, args);
                args = pair.getFirst();
                LearnEventModel learn = pair.getSecond();

                if (model.isChannel()) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity2) {
                        MainActivity2 host = (MainActivity2) activity;
                        if (deviceInfo.isPurchased()) {
                            voiceLauncher.getValue().showDialog(host, stationId);
                        } else {
                            voiceLauncher.getValue().showMessage(host, stationId);
                        }
                    }

                    // Channels report the learn event after the dialog. Other items report it
                    // before the title card check, so it is sent even when no title card opens.
                    learnEventTracker.getValue().onLearnEvent(learn);
                } else {
                    learnEventTracker.getValue().onLearnEvent(learn);

                    // The title card opens only if the listing, listing CRID, media group or media
                    // item id is non-empty. Otherwise the click only records the event.
                    if (StringUtils.hasLength(args.listingId) || StringUtils.hasLength(args.listingCridId) || StringUtils.hasLength(args.mediaGroupId) || StringUtils.hasLength(args.mediaItemId)) {
                        openTitleCard(args);
                    }
                }
            }
        }

        /**
         * Reports a Search/Titlecard tracking page before starting the activity, so the page is
         * recorded even though the fragment stays underneath.
         */
        public final void openTitleCard(TitleCardArguments args) {
            TrackingPage page = new TrackingPage();
            page.category1 = "Search";
            page.category2 = "Titlecard";
            analytics.getValue().reportSeek(page);
            TitleCardActivity.start(getActivity(), args);
        }
    }

    public class VoiceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Request code 42 must match the check in onRequestPermissionsResult, or
            // permissionCallback is never called.
            permissionHelper.getValue().requestPermissions(SearchFragment.this, Manifest.permission.RECORD_AUDIO, 42, permissionCallback);
        }
    }

    /**
     * Holds the popup presenter set through the adapter. onDestroyView dismisses it when the view
     * goes away.
     */
    public class AdapterCallback implements GarriNixSearchAdapter.SearchListener {
        public final SearchFragment searchFragment = SearchFragment.this;
        public ActionsPopupPresenter dialog;
    }

    /**
     * Reports "close", writes previousPage back into the shared tracking page and pops this
     * fragment off the back stack when a FragmentManager is attached.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            analytics.getValue().reportPageName("close");
            SharedHolder.sharedInstance.category1 = previousPage;
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.popBackStack();
            }
        }
    }

    public final View.OnClickListener backClickListener = new BackClickListener();

    public SearchFragment() {
        // Uses the search layout, so all view lookups in onViewCreated refer to ids inside it.
        super(R.layout.fragment_think_analytics_search);
    }

    /**
     * search interface methods
     **/
    @Override
    public void showProgress() {
        setVisible(progressView);
    }

    @Override
    public void hideProgress() {
        setInvisible(progressView);
    }

    /**
     * Only a successful voice result is handled. Without voice parameters the station extra goes
     * to voiceLauncher: purchased devices get showError, others openInApp. With parameters, the
     * title is written into the field and a search runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == VOICE_SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            voiceSearchParams = data.getParcelableExtra("EXTRA_THINK_ANALYTICS_VOICE_SEARCH_PARAMS");
            if (voiceSearchParams == null) {
                String station = data.getStringExtra("VOICE_SEARCH_RESULT_STATION");
                Activity activity = getActivity();
                if (activity instanceof MainActivity2) {
                    MainActivity2 host = (MainActivity2) activity;
                    if (deviceInfo.isPurchased()) {
                        voiceLauncher.getValue().showError(host, station);
                    } else {
                        voiceLauncher.getValue().openInApp(host, station);
                    }
                }
            } else {
                searchTitle = data.getStringExtra("EXTRA_THINK_ANALYTICS_SEARCH_TITLE");

                // Detaching the watcher stops setText from clearing results and posting a text
                // search. That search would run before the voice parameters are used and replace
                // them.
                searchEditText.removeTextChangedListener(textWatcher);
                searchEditText.clearFocus();
                searchEditText.setText(searchTitle);
                query = searchTitle;

                // Marks the screen as filled by voice. onResume uses it to redirect accessibility
                // actions.
                hasTitle = true;
                if (StringUtils.hasLength(query)) {
                    setVisible(clearAction);
                }

                searchEditText.addTextChangedListener(textWatcher);
                CommonExtensionsKt.hideKeyboardFromActivity(searchEditText);
                // voiceSearchParams is still set here, so createSearchParams returns it and the
                // view model runs a voice search.
                performSearch();
            }
        }
    }

    //-----------------------------------------------------------------
    // Fragment life-cycle methods
    //-----------------------------------------------------------------

    public Scope scope;

    /**
     * Creates the Koin scope and the view model, then restores the saved fields or, on first
     * creation, asks for the Empty search so the default lists load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the view model is resolved from a scope bound to this fragment
        scope = KoinJavaComponent.getKoin().getOrCreateScope(KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(SearchFragment.class)), new TypeQualifier(Reflection.getOrCreateKotlinClass(SearchFragment.class)));
        viewModel = ViewModelCompat.getViewModel(this, GarriNixSearchViewModel.class, null, new ViewModelParametersProvider(this));
        if (savedInstanceState != null) {
            SavedSearchState state = savedInstanceState.getParcelable("SAVE_STATE");
            if (state != null) {
                query = state.query;
                searchTitle = state.searchTitle;
                lastQuery = state.lastQuery;
                searchParams = state.searchParams;
                itemsCount = state.itemsCount;
                allItemsLoaded = state.allItemsLoaded;
                scrollPending = state.scrollPending;
                // Restored voice parameters are armed again, so the next createSearchParams call
                // returns them again rather than building a text search.
                if (searchParams instanceof GarriNixSearchParams.Voice) {
                    voiceSearchParams = (GarriNixSearchParams.Voice) searchParams;
                }
            }
        } else {
            // query is still null on first creation, so createSearchParams returns Empty
            // parameters and the popular and recent lists are requested.
            viewModel.performSearch(createSearchParams());
        }

    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the callback completes while the fragment is still
        // attached.
        sessionManager.getValue().onComplete();
        super.onDestroy();
    }

    /**
     * Releases view-bound resources: closes the Koin scope, releases any header, primary and
     * secondary recording views, and dismisses an open actions popup.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scope != null) {
            scope.close();
        }
        if (disposableHolder != null) {
            final RecordingComponents view = disposableHolder.holder;
            if (view != null) {
                if (view.headerView != null) {
                    view.headerView.release();
                }
                if (view.primaryView != null) {
                    view.primaryView.release();
                }
                if (view.secondaryView != null) {
                    view.secondaryView.release();
                }
            }
        }
        // adapterCallback is a final field set to an AdapterCallback, so this cast always holds.
        ActionsPopupPresenter popup = ((AdapterCallback) adapterCallback).dialog;
        if (popup != null) {
            popup.popupController.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard on pause so it does not stay open over the next screen.
        CommonExtensionsKt.hideKeyboardFromActivity(searchEditText);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the microphone request started by VoiceClickListener uses code 42. The helper then
        // calls onPermissionGranted or onPermissionDenied.
        if (requestCode == 42) {
            permissionHelper.getValue().onRequestPermissionsResult(grantResults, permissionCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the keyboard after the medium animation time on every resume.
        requestKeyboard();

        View frontView = getView();

        // Runs only after a voice result has filled the field. The voice icon gets a delegate that
        // blocks accessibility actions, the field gets a click delegate tied to that icon, and
        // accessibility focus is posted onto the field.
        if (hasTitle && searchEditText != null && frontView != null) {
            View voiceSearchView = frontView.findViewById(R.id.voice_search_icon_view);

            AppUtilsKt.applyAccessibilityDelegate(voiceSearchView, new ActionBlockingDelegate());
            searchEditText.setAccessibilityDelegate(new ClickAccessibilityDelegate(SearchFragment.this, voiceSearchView));
            searchEditText.post(new AccessibilityFocusTask(this));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the text fields, paging flags and last parameters, but not offset or the adapter
        // rows.
        outState.putParcelable("SAVE_STATE", new SavedSearchState(searchTitle, query, lastQuery, allItemsLoaded, scrollPending, itemsCount, searchParams));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing before adding keeps exactly one registration across repeated stop and start
        // cycles. This runs after onViewCreated, so searchEditText is already set.
        searchEditText.removeTextChangedListener(textWatcher);
        searchEditText.addTextChangedListener(textWatcher);
        if (StringUtils.hasLength(query)) {
            setVisible(clearAction);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Marks the shared tracking page as Search and pushes it to history. previousPage is read
        // after that assignment, and BackClickListener later writes it back.
        TrackingPage page = SharedHolder.sharedInstance;
        page.category1 = "Search";
        page.pushToHistory();
        previousPage = page.category1;
        // The text watcher and clearSearch post to this handler. The watcher is attached only in
        // onStart, which runs after this.
        handler = new Handler(Looper.getMainLooper());

        // view references
        oespCountText = view.findViewById(R.id.think_analytics_oesp_search_result_count_text_view);
        webCountText = view.findViewById(R.id.think_analytics_web_search_result_count_text_view);

        view.findViewById(R.id.back_button).setOnClickListener(backClickListener);
        progressView = view.findViewById(android.R.id.progress);
        emptyView = view.findViewById(android.R.id.empty);

        voiceSearchIcon = view.findViewById(R.id.voice_search_icon_view);
        // The voice icon is shown and clickable only when isPinRequired() is true. The text
        // watcher toggles it by the same check.
        if (featureFlags.getValue().isPinRequired()) {
            setVisible(voiceSearchIcon);
            voiceSearchIcon.setOnClickListener(voiceClickListener);
        } else {
            setGone(voiceSearchIcon);
        }

        Context context = getContext();
        // The adapter, result containers and recycler are set up only when a context is available.
        if (context != null) {
            adapter = new GarriNixSearchAdapter(context, resultListener, adapterCallback);

            searchResultContainer = view.findViewById(R.id.search_result_container);
            webSearchResultContainer = view.findViewById(R.id.web_search_result_container);
            // 0x1 is the vertical orientation, and the list is not reversed.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0x1, false);

            resultsRecycler = view.findViewById(android.R.id.list);
            resultsRecycler.setLayoutManager(layoutManager);
            resultsRecycler.setAdapter(adapter);
            // Clearing first leaves a single paging listener on the recycler.
            resultsRecycler.clearOnScrollListeners();
            resultsRecycler.addOnScrollListener(new PagingScrollListener(this, layoutManager));
        }

        searchEditText = view.findViewById(R.id.search_edit_text);
        clearAction = view.findViewById(R.id.search_clear_action);
        clearAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
            }
        });

        // The editor's submit action is handled by a shared SearchSubmitListener instance.
        searchEditText.setOnEditorActionListener(SearchSubmitListener.INSTANCE);

        View searchMain = view.findViewById(R.id.search_container);
        // The status bar height becomes the container's top margin, so the search bar sits below
        // the status bar.
        int padding = UiUtil.getStatusBarHeight(searchMain.getResources());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) searchMain.getLayoutParams();
        params.setMargins(0, padding, 0, 0);

        View rootView = getView();
        if (rootView != null) {
            // Popular searches open like any result. Recent searches open on click, are deleted on
            // selection, and can all be cleared at once.
            popularSearches = rootView.findViewById(R.id.popular_searchers_view);

            if (popularSearches != null) {
                popularAdapter = new PopularSearchAdapter(popularSearches.itemConfig);
                popularAdapter.clickListener = new PopularItemClickListener();
                popularSearches.setAdapter(popularAdapter);
            }
        }

        rootView = getView();
        if (rootView != null) {
            recentSearches = rootView.findViewById(R.id.recent_searches_view);

            if (recentSearches != null) {
                recentAdapter = new RecentSearchAdapter(recentSearches.itemConfig);
                recentAdapter.clickListener = new ResultItemClickListener();
                recentAdapter.selectionListener = new RecentItemClickListener();
                recentSearches.setOnClearAllClickListener(new ClearAllClickListener());
                recentSearches.setAdapter(recentAdapter);
            }
        }

        // Both observers follow the view lifecycle. Each new model goes to onModelLoaded, and
        // state changes go to SearchStateObserver.
        viewModel.getSearchModel().observe(getViewLifecycleOwner(), this::onModelLoaded);
        viewModel.getSearchState().observe(getViewLifecycleOwner(), new SearchStateObserver(this));
    }

    /**
     * Queries of two or more characters hide the default lists and show progress. Shorter queries
     * leave the screen as it is. Either way the parameters are stored for saving and sent to the
     * view model.
     */
    public void performSearch() {
        if (query != null && query.length() >= 2) {
            setDefaultViewsVisibility(View.GONE);
            setVisible(progressView);
            setGone(emptyView);
        }

        searchParams = createSearchParams();
        viewModel.performSearch(searchParams);
    }

    /**
     * Chooses parameters in order: pending voice parameters, consumed once; a text search when the
     * query has two or more characters; otherwise Empty. Text and Empty parameters carry the
     * recording resolution as a string, or null when none is known.
     */
    public final GarriNixSearchParams createSearchParams() {
        RecordingResolution resolution = deviceInfo.getRecordingResolution();

        if (voiceSearchParams != null) {
            GarriNixSearchParams.Voice params = voiceSearchParams;
            voiceSearchParams = null;
            return params;
        } else {
            if (query != null && query.length() >= 2) {
                // Repeating the same query continues from the loaded count: if "news" returned
                // itemsCount 20, another call with "news" asks for offset 20. A different query
                // starts at 0.
                offset = StringUtils.equalsNullSafe(query, lastQuery) ? itemsCount : DEFAULT_OFFSET;
                lastQuery = query;
                return new GarriNixSearchParams.Oesp(query, offset, resolution != null ? resolution.toString() : null);
            }
            return new GarriNixSearchParams.Empty(resolution != null ? resolution.toString() : null);
        }
    }

    /**
     * Copies the paging state from the model, fills the default lists when the model has an
     * empty-search part, restores accessibility focus if needed, reports search analytics, then
     * passes voice or text results to showResults.
     */
    public void onModelLoaded(GarriNixSearchModel storageModel) {
        allItemsLoaded = storageModel.isAllItemsLoaded();
        itemsCount = storageModel.getItemsCount();
        offset = storageModel.getOffset();

        List<IGarriNixSearchResultModel> popularItems = Collections.emptyList();
        List<IGarriNixSearchResultModel> recentItems = Collections.emptyList();
        GarriNixSearchResultListModel resultsList = null;

        GarriNixSearchEmptyModel emptySearch = storageModel.getEmptySearch();
        if (emptySearch != null) {
            popularItems = emptySearch.getPopularSearches();
            recentItems = emptySearch.getRecentSearches();
        }

        GarriNixSearchResultListModel oespSearch = storageModel.getOespSearch();
        GarriNixSearchResultListModel voiceSearch = storageModel.getVoiceSearch();

        if (emptySearch != null) {
            popularAdapter.setItems(popularItems);
            recentAdapter.setItems(recentItems);
            // An Empty model resets itemsCount, so a later text search with the same query starts
            // at offset 0.
            itemsCount = 0;

            // Focus moves only when the progress view held accessibility focus or a recent-list
            // edit just happened. Targets in order: the recent list (its focus view, or the
            // clicked row), the popular list, the voice icon if visible, then the text field.
            boolean scrollable = progressView != null && progressView.isAccessibilityFocused();
            if (scrollable || refreshRequested) {
                boolean hasPopular = !popularItems.isEmpty();
                boolean hasRecent = !recentItems.isEmpty();
                if (hasRecent) {
                    SearchesDefaultView view = recentSearches;
                    if (clickedPosition == -1) {
                        AppUtilsKt.post(view.focusView);
                    } else {
                        // Waits until the recycler stops animating, for example after a row
                        // deletion, before scrolling to the clicked position.
                        CommonExtensionsKt.postUntilNotAnimating(view.recyclerView, new ScrollToPositionTask(view, clickedPosition));
                    }
                } else if (hasPopular) {
                    AppUtilsKt.post(popularSearches.focusView);
                } else if (voiceSearchIcon.getVisibility() == View.VISIBLE) {
                    AppUtilsKt.focusFirstAccessible(voiceSearchIcon);
                } else {
                    AppUtilsKt.focusFirstAccessible(searchEditText);
                }
            }
        }

        // Search state is reported only for text queries of two or more characters, with the count
        // the model just set.
        if (query != null && query.length() >= 2) {
            ((AsyncTracker) analytics.getValue()).setSearchState(SearchTypeV2.all, searchTitle, itemsCount, SharedHolder.sharedInstance.getCategoryPath());
        }

        // Voice results win over text results. With neither, the list is empty and showResults
        // shows the matching hint.
        if (voiceSearch == null) {
            if (oespSearch != null) {
                resultsList = oespSearch;
            } else {
                resultsList = null;
            }
        } else {
            resultsList = voiceSearch;
        }

        List<IGarriNixSearchResultModel> results;
        if (resultsList == null) {
            results = Collections.emptyList();
        } else {
            results = resultsList.getSearchResultList();
        }

        // Reset after the focus step, so only the first model after a recent-list edit moves
        // focus.
        refreshRequested = false;
        clickedPosition = -1;

        showResults(results);
    }

    /**
     * Empty results clear the adapter, show the hint for the current query, and post accessibility
     * focus to the empty view if progress had it. Non-empty results hide the empty and default
     * views, show the count and diff the new rows into the adapter.
     */
    public final void showResults(List<IGarriNixSearchResultModel> results) {
        // Read before progress is hidden. An invisible view would no longer hold accessibility
        // focus.
        boolean scrollable = progressView != null && progressView.isAccessibilityFocused();
        setInvisible(progressView);

        List<IGarriNixSearchResultModel> newList = new ArrayList<>(results);

        if (newList.isEmpty()) {
            hideCountTexts();
            updateForQuery(query);
            adapter.results.clear();
            adapter.notifyDataSetChanged();

            if (scrollable && emptyView != null) {
                AppUtilsKt.post(emptyView);
            }
        } else {
            setGone(emptyView);
            hideEmptyView();
            setDefaultViewsVisibility(View.GONE);

            // Checked before the adapter changes, so focus held on an old row still triggers the
            // later scroll to the top.
            boolean scrolled = AppUtilsKt.findAccessibilityFocused(resultsRecycler) != null;

            hideCountTexts();
            int totalItems = newList.size();
            if (oespCountText != null) {
                setVisible(oespCountText);

                // The displayed count is capped: 37 rows show "37", while 100 or 150 rows show
                // "100+".
                String text = (totalItems >= 100) ? "100+" : String.valueOf(totalItems);
                oespCountText.setText(String.format(getString(R.string.SEARCH_RESULTS), text));
            }

            searchResultContainer.setVisibility(View.VISIBLE);
            webSearchResultContainer.setVisibility(View.GONE);

            // The diff must be computed against the old rows before they are cleared. Move
            // detection is on, and the updates are sent to the adapter as item-level
            // notifications.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SearchResultsDiffCallback(adapter.results, newList), true);

            adapter.results.clear();
            adapter.results.addAll(newList);
            diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));

            // Only results for a newly typed query jump to the first row. Later pages leave the
            // scroll position as it is.
            if (scrollPending) {
                resultsRecycler.scrollToPosition(0);
            }

            if (scrollable || scrolled) {
                CommonExtensionsKt.postUntilNotAnimating(resultsRecycler, new ScrollToTopAction(SearchFragment.this));
            }

            scrollPending = false;
        }
    }

    /**
     * Shows the state for a query without results. Two or more characters show the no-result
     * message. One character shows a minimum-length hint and hides the default lists, results and
     * counts. An empty or null query shows the default lists.
     */
    public final void updateForQuery(String searchString) {
        if (StringUtils.hasLength(searchString)) {
            if (searchString.length() >= 0x2) {
                hideEmptyView();
                setDefaultViewsVisibility(View.GONE);
                showEmptyMessage();
            } else if (searchString.length() == 0x1) {

                setDefaultViewsVisibility(View.GONE);
                setGone(emptyView);
                final View view = getView();
                if (view != null) {
                    final View groupBacker = view.findViewById(android.R.id.empty);
                    TextView textView = view.findViewById(R.id.empty_text);

                    // The hint depends on flags: a voice-search variant when isPinRequired(), the
                    // general empty message when the device is not purchased, otherwise the plain
                    // minimum-length copy.
                    if (featureFlags.getValue().isPinRequired()) {
                        textView.setText(R.string.SEARCH_COPY_MINIMUM_VOICESEARCH);
                    } else if (!deviceInfo.isPurchased()) {
                        showEmptyMessage();
                    } else {
                        textView.setText(R.string.SEARCH_COPY_MINIMUM);
                    }

                    // The empty container was set gone just above. It is shown again here together
                    // with the hint text, because both lookups resolve to the same empty view.
                    ViewUtils.setVisibilityAll(View.VISIBLE, groupBacker, textView);
                }
                hideResultContainers();
                hideCountTexts();
            } else {
                hideEmptyView();
                setGone(emptyView);
                hideResultContainers();
                hideCountTexts();
                setDefaultViewsVisibility(View.VISIBLE);
            }
        } else {
            hideEmptyView();
            setGone(emptyView);
            setDefaultViewsVisibility(View.VISIBLE);
        }
    }

    public final void hideResultContainers() {
        ViewUtils.setVisibilityAll(View.GONE, searchResultContainer, webSearchResultContainer);
    }

    public final void hideCountTexts() {
        setGone(oespCountText);
        setGone(webCountText);
    }

    /**
     * For queries of two or more characters the message includes the search title, cut to the
     * length given by an integer resource. With a limit of 20, a 30-character title keeps its
     * first 20 characters.
     */
    public final void showEmptyMessage() {
        View view = getView();
        if (view != null) {
            String query = this.query;
            TextView emptyText = view.findViewById(R.id.empty_text);
            if (StringUtils.hasLength(query) && query.length() >= 0x2) {
                String text = StringUtils.format(getString(R.string.NO_SEARCH_RESULT), searchTitle.substring(0, Math.min(searchTitle.length(), getResources().getInteger(R.integer.search_no_data_length))));
                emptyText.setText(text);
                setVisible(emptyText);
            } else {
                emptyText.setText(R.string.SEARCH_COPY_MINIMUM);
            }
        }

        setVisible(emptyView);
    }

    /**
     * Posts the keyboard task after the system medium animation time, on the fragment's view, so
     * it runs after the screen transition. Nothing is posted without an activity or view.
     */
    public final void requestKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            final int duration = activity.getResources().getInteger(android.R.integer.config_mediumAnimTime);
            View view = getView();
            if (view != null) {
                view.postDelayed(focusKeyboardTask, duration);
            }
        }
    }

    @Override
    public String getOmniturePage() {
        return "Search";
    }

    @Override
    public boolean needShowDownloadBar() {
        return false;
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return false;
    }

    /**
     * Reports "close" each time it is checked and always answers false.
     */
    @Override
    public boolean checkCondition() {
        analytics.getValue().reportPageName("close");
        return false;
    }

    /**
     * Removes the pending tracked search first, so a query typed just before clearing cannot run
     * afterwards. setText("") then goes through the watcher's empty branch.
     */
    private void clearSearch() {
        handler.removeCallbacks(delayedSearchTask);

        query = searchTitle = null;
        searchEditText.setText("");

        adapter.results.clear();
        adapter.notifyDataSetChanged();

        requestKeyboard();
        AppUtilsKt.focusFirstAccessible(searchEditText);
    }

    /**
     * Hides the empty container and its text together. The lookups happen on each call, so this
     * does nothing before the view exists.
     */
    public final void hideEmptyView() {
        View view = getView();
        if (view != null) {
            ViewUtils.setVisibilityAll(View.GONE, view.findViewById(android.R.id.empty), view.findViewById(R.id.empty_text));
        }
    }

    /**
     * A request to show the default lists is downgraded to GONE for any list whose adapter is
     * missing or has no items, and each list is checked on its own. For example, VISIBLE with 5
     * popular and 0 recent items shows only the popular list.
     */
    public final void setDefaultViewsVisibility(int visibility) {
        int popularVisibility = visibility;
        if (visibility != View.GONE && (popularSearches.adapter == null || popularSearches.adapter.getItemCount() == 0)) {
            popularVisibility = View.GONE;
        }
        setVisibilityIfChanged(popularSearches, popularVisibility);

        if (visibility != View.GONE && (recentSearches.adapter == null || recentSearches.adapter.getItemCount() == 0)) {
            visibility = View.GONE;
        }
        setVisibilityIfChanged(recentSearches, visibility);
    }
}
