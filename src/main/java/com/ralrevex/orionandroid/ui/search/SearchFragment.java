/*
 * Runs the search screen: typed text, a voice-search result or an empty query each lead to a model
 * that fills a sticky-header category list and, on large layouts, a best-match list. Typing
 * updates searchQuery, and queryWatcher cancels and reposts delayed runnables on the shared
 * main-thread handler, so only the last pause in typing leads to forceRefresh. forceRefresh and
 * getCall choose what to load, and onSuccess or onError rebuild both adapters and switch between
 * the hint and the lists. Voice search goes through a RECORD_AUDIO request, the voice activity,
 * then onActivityResult, which stores one-shot voiceSearchParams for getCall.
 */
package com.ralrevex.orionandroid.ui.search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.horizon.ui.listeners.SimpleTextWatcher;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.RuntimePermissionsHandler;
import com.ralrevex.orionandroid.componentprovider.editmodel.IModelEditor;
import com.ralrevex.orionandroid.componentprovider.navigator.IBelriDorNavigator;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.deeplink.DeepLinkingManager;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.KeyboardKt;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.featurenavigation.features.HgoActivities;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.IListingLearnEventDetails;
import com.ralrevex.orionandroid.model.belridor.SearchParams;
import com.ralrevex.orionandroid.model.belridor.SearchStrategyType;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.impl.LgiTrackerManager;
import com.ralrevex.orionandroid.tracking.impl.TrackingPage;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.tracking.utils.TimeRangeCheckerKt;
import com.ralrevex.orionandroid.ui.search.holders.SearchItemsViewHolder;
import com.ralrevex.horizon.common.util.SystemUIUtils;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.search.ISearchModel;
import com.ralrevex.orionandroid.xcore.impl.processor.search.RecentSearchProcessor;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SearchFragment extends BaseSearchFragment {
	/**
	 * Used to start the voice activity in onPermissionGranted, and matched again in
	 * onActivityResult to recognise its result.
	 */
	public static final int VOICE_BASE_SEARCH_ACTIVITY_REQUEST_CODE = 100;
	/**
	 * Extra read from the voice result Intent; its value becomes searchTitle and the text shown in
	 * the field.
	 */
	public static final String EXTRA_VOICE_SEARCH_TITLE = "EXTRA_VOICE_SEARCH_TITLE";
	/**
	 * Extra holding the parcelable SearchParams from the voice activity; when it is absent, the
	 * result is handled as a channel choice.
	 */
	public static final String EXTRA_VOICE_SEARCH_PARAMS = "EXTRA_VOICE_SEARCH_PARAMS";

	/**
	 * Resolved lazily through Koin and shared by the provider, recent/popular, solroLin and
	 * TV-program click listeners.
	 */
	private final Lazy<IBelriDorNavigator> belriDorNavigator = KoinJavaComponent.inject(IBelriDorNavigator.class);
	/**
	 * Current typed query; it is null after the clear button or a granted voice permission.
	 * getCall searches only when it has at least 2 characters; shorter or null values load recent
	 * searches.
	 */
	private String searchQuery;
	/**
	 * Matches searchQuery for typed text but comes from the voice result title otherwise; it is
	 * passed to the tracker with each result of a long enough query.
	 */
	private String searchTitle;
	/**
	 * Page channel captured in onViewCreated before the current page is cleared; it is reported
	 * with search results.
	 */
	private String originPage;
	private View voiceSearchIcon;
	private Handler handler;
	/**
	 * Set when the microphone permission is requested, so the next onResume skips popping up the
	 * keyboard once and then resets the flag.
	 */
	private boolean voiceRequested;
	private RecyclerView listView;
	private RecyclerView bestMatchList;
	private EditText searchEditText;
	private AppCompatImageView clearButton;
	/**
	 * First visible position from the previous scroll callback; starts at 0, so scrolling that
	 * keeps item 0 first does not repaint headers.
	 */
	private int lastFirstVisiblePosition;
	private BestMatchAdapter bestMatchAdapter;
	/**
	 * One-shot voice query: set in onActivityResult and set back to null by getCall as soon as it
	 * has been turned into a model call.
	 */
	private SearchParams voiceSearchParams;
	/**
	 * Deletes all recent searches; progress is shown on start, and on success forceRefresh reloads
	 * the list. On error only the progress view is hidden, so the list stays as it was.
	 */
	private final View.OnClickListener clearRecentsListener = view -> RecentSearchProcessor.deleteAllRecentSearches(getContext(), new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
		@Override
		public void onStart(Bundle resultData) {
			showProgressView();
		}

		@Override
		public void onDone(Bundle responseData) {
			hideProgressView();
			forceRefresh();
		}

		@Override
		public void onError(Exception ex) {
			hideProgressView();
		}
	});
	/**
	 * Stays at all here; getCall converts it by name with SearchTypeV2.valueOf, so each constant
	 * needs a SearchTypeV2 constant of the same name or valueOf throws IllegalArgumentException.
	 */
	private Api.SearchV2.SEARCH_TYPE searchType = Api.SearchV2.SEARCH_TYPE.all;
	/**
	 * The clicked view's tag must hold the SearchItem to delete; its id is passed to the
	 * processor, and success reloads the list like clearRecentsListener.
	 */
	private final View.OnClickListener deleteItemListener = view -> {
		SearchItem searchItem = (SearchItem) view.getTag();
		RecentSearchProcessor.deleteRecentSearchItem(getContext(), searchItem.getId(), new StatusResultReceiver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onStart(Bundle resultData) {
				showProgressView();
			}

			@Override
			public void onDone(Bundle responseData) {
				hideProgressView();
				forceRefresh();
			}

			@Override
			public void onError(Exception ex) {
				hideProgressView();
			}
		});
	};
	private final View.OnClickListener personsListener = new PersonsClickListener(getFragmentManager());

	/**
	 * Posts learn events for opened items. Listings first fetch their details, and media groups
	 * are reported straight away.
	 */
	private final ISendLearnEvent learnEventSender = new ISendLearnEvent() {
		@Override
		public void sendListingEvent(String channelId, String listingId) {
			execute(IViewModelFactory.Impl.get().getTitleCardViewModelFactory().getListingLeearnEventDetails(channelId, listingId), new IUpdate<IListingLearnEventDetails>() {

				@Override
				public void onResult(IListingLearnEventDetails learnEventDetails) {
					long endTime = learnEventDetails.getEndTime();
					long startTime = learnEventDetails.getStartTime();
					// Computed before the time check but only used when both times are positive.
					boolean past = TimeRangeCheckerKt.isPast(endTime);
					// With a start or end time of 0 or less, no event is sent; for example
					// startTime 0 and endTime 5000 posts nothing.
					if (startTime > 0 && endTime > 0) {
						if (past) {
							// An ended listing is reported by its media group with content source
							// "2", the same shape sendMediaGroupEvent uses.
							IModelEditor.Impl.get().postLearnEvents(LearnEventModel.newBuilder()
									.setActionId(12)
									.setActionTime(IServerTime.Impl.get().getServerTimeInSeconds())
									.setContentSourceId("2")
									.setMediaGroupId(learnEventDetails.getMediaGroupId())
									.build());
						} else {
							// A listing that has not ended is reported by its listing id with
							// content source "1".
							IModelEditor.Impl.get().postLearnEvents(LearnEventModel.newBuilder()
									.setActionId(12)
									.setActionTime(IServerTime.Impl.get().getServerTimeInSeconds())
									.setContentSourceId("1")
									.setListingId(learnEventDetails.getListingId())
									.build());
						}
					}
				}

				// A failed detail lookup sends no event.
				@Override
				public void onError(Throwable e) {
				}
			});
		}

		@Override
		public void sendMediaGroupEvent(String mediaGroupId) {
			IModelEditor.Impl.get().postLearnEvents(LearnEventModel.newBuilder()
					.setActionId(12)
					.setActionTime(IServerTime.Impl.get().getServerTimeInSeconds())
					.setContentSourceId("2")
					.setMediaGroupId(mediaGroupId)
					.build());
		}
	};
	private final View.OnClickListener providersListener = new ProvidersClickListener(belriDorNavigator);
	private final View.OnClickListener recentAndPopularListener = new RecentAndPopularClickListener(belriDorNavigator);
	/**
	 * The solroLin and TV-program listeners share learnEventSender, so their clicks can post learn
	 * events as well as navigate.
	 */
	private final View.OnClickListener solroLinListener = new SolroLinClickListener(learnEventSender, belriDorNavigator);
	private SearchCategoriesAdapter categoriesAdapter;
	private final View.OnClickListener tvProgramListener = new TvProgramClickListener(learnEventSender, belriDorNavigator);

	/**
	 * Arguments are an empty Bundle; all state is built in onViewCreated.
	 */
	public static SearchFragment newInstance() {
		Bundle args = new Bundle();
		SearchFragment fragment = new SearchFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
		TrackingPage currentPage = CurrentPage.get();
		// Read before clear() below; reading it afterwards would give the cleared page instead of
		// the page search was opened from.
		originPage = currentPage.toPageChannel();
		currentPage.clear();
		new StringBuilder("---------------------------------\norigin: ").append(originPage);
		currentPage.setCategory1("Search");
		currentPage.trackNextPage();
		handler = new Handler(Looper.getMainLooper());
		voiceSearchIcon = rootView.findViewById(R.id.voice_search_icon_view);
		categoriesAdapter = new SearchCategoriesAdapter(getContext());
		bestMatchAdapter = new BestMatchAdapter(getContext());
		categoriesAdapter.setClickListeners(providersListener,
				personsListener,
				solroLinListener,
				deleteItemListener,
				recentAndPopularListener,
				clearRecentsListener,
				tvProgramListener);
		bestMatchAdapter.setClickListeners(tvProgramListener,
				personsListener,
				providersListener,
				solroLinListener);
		// Only large layouts have the best-match list; elsewhere bestMatchList stays null, and
		// setListVisibility checks for that.
		if (HorizonConfig.getInstance().isLarge()) {
			bestMatchList = (RecyclerView) rootView.findViewById(R.id.best_match_list);
			bestMatchList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
			bestMatchList.setAdapter(bestMatchAdapter);
		}
		listView = (RecyclerView) rootView.findViewById(android.R.id.list);
		StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(categoriesAdapter);
		StickyRecyclerHeadersTouchListener headersTouchListener = new StickyRecyclerHeadersTouchListener(listView, headersDecoration);
		listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		listView.setItemViewCacheSize(6);
		listView.setAdapter(categoriesAdapter);
		listView.addItemDecoration(headersDecoration);
		// Sticky headers are drawn by the decoration, not as list rows, so cached header views are
		// dropped on each full data change to show the new titles.
		categoriesAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				headersDecoration.invalidateHeaders();
			}
		});

		// Toggles a category between showing more and fewer items. Which holder it acts on is
		// found from the header title.
		headersTouchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(View header, int position, long headerId) {
				final Context context = getContext();
				String title = "NO TAG";

				// Position 0 comes from the pinned header, so the real section is read from the
				// first visible row's tag instead of the tapped view.
				if (position == 0) { // resolve the header from the first visible item
					LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
					int firstVisibleChild = layoutManager.findFirstVisibleItemPosition();

					// Get tag from first visible child.
					RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(firstVisibleChild);

					if (holder.itemView == null) {
						return;
					}
					Object headerTag = holder.itemView.getTag(R.id.search_category_title);
					// The tag must be "title,headerIndex"; for example "X,3" gives title X and
					// header 3. Any other number of parts ignores the tap.
					String[] parts = headerTag.toString().split(",");
					if (parts.length != 2) {
						return;
					}
					title = parts[0];
					int currentVisibleHeader = Integer.parseInt(parts[1]);
					View headerView = headersDecoration.getHeaderView(listView, currentVisibleHeader);

					if (headerView == null) {
						return;
					}
					TextView textView = (TextView) headerView.findViewById(R.id.show_more_button);
					if (textView != null) {
						boolean showMore = false;
						// Which way to toggle is read from the button's own label: SHOW_MORE
						// becomes SHOW_LESS and requests more items, and any other label switches
						// back to SHOW_MORE.
						if (textView.getText().toString().equals(context.getText(R.string.SHOW_MORE))) {
							showMore = true;
							textView.setText(context.getText(R.string.SHOW_LESS));
						} else {
							textView.setText(context.getText(R.string.SHOW_MORE));
						}
						SearchItemsViewHolder currentHolder = null;
						// Only the providers, TV programs and movies-and-series titles map to a
						// holder; other sections just change their label.
						if (title.equals(context.getText(R.string.SEARCH_PROVIDERS))) {
							currentHolder = categoriesAdapter.providersHolder;
						} else if (title.equals(context.getText(R.string.SEARCH_TV_PROGRAMS))) {
							currentHolder = categoriesAdapter.tvProgramsHolder;
						} else if (title.equals(context.getText(R.string.SEARCH_MOVIES_AND_SERIES))) {
							currentHolder = categoriesAdapter.solroLinHolder;
						}
						if (currentHolder != null) {
							if (showMore) {
								currentHolder.showMoreAction();
							} else {
								currentHolder.showLessAction();
							}
						}
						return;
					}
				} else {
					// For other positions the tapped header view itself carries the title and the
					// button.
					if (header == null) {
						return;
					}
					TextView textView = (TextView) header.findViewById(R.id.header);
					if (textView != null) {
						title = textView.getText().toString();
					}
					final TextView button = (TextView) header.findViewById(R.id.show_more_button);
					if (button != null) {
						boolean showMore = false;
						if (button.getText().toString().equals(context.getText(R.string.SHOW_MORE))) {
							showMore = true;
							button.setText(context.getText(R.string.SHOW_LESS));
						} else {
							button.setText(context.getText(R.string.SHOW_MORE));
						}
						SearchItemsViewHolder holder = null;
						if (title.equals(context.getText(R.string.SEARCH_PROVIDERS))) {
							holder = categoriesAdapter.providersHolder;
						} else if (title.equals(context.getText(R.string.SEARCH_TV_PROGRAMS))) {
							holder = categoriesAdapter.tvProgramsHolder;
						} else if (title.equals(context.getText(R.string.SEARCH_MOVIES_AND_SERIES))) {
							holder = categoriesAdapter.solroLinHolder;
						}
						if (holder != null) {
							if (showMore) {
								holder.showMoreAction();
							} else {
								holder.showLessAction();
							}
						}
					}
				}
			}
		});

		// Added after the header click listener is set, so header taps reach that listener.
		listView.addOnItemTouchListener(headersTouchListener);
		final LinearLayoutManager layoutManager = ((LinearLayoutManager) listView.getLayoutManager());
		listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Highlights only the header of the first visible position with Darkness and sets
				// color 0 on all others, repeating the work only when that position changes.
				int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
				// Update only when the first visible item changes.
				if (firstVisibleItemPosition == lastFirstVisiblePosition) {
					return;
				}
				int count = listView.getAdapter().getItemCount();
				for (int i = 0; i < count; i++) {
					View frame = headersDecoration.getHeaderView(listView, i).findViewById(R.id.header_frame);
					int color = 0;
					if (i == firstVisibleItemPosition) {
						color = ContextCompat.getColor(getContext(), R.color.Darkness);
					}
					if (frame != null) {
						frame.setBackgroundColor(color);
					}
				}
				lastFirstVisiblePosition = firstVisibleItemPosition;
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Any scroll-state change hides the keyboard, but only when there are items to
				// scroll.
				if (categoriesAdapter.getItemCount() > 0) {
					KeyboardKt.hideKeyboard(searchEditText);
				}
			}
		});
		searchEditText = (EditText) rootView.findViewById(R.id.search_edit_text);
		// queryWatcher is a field set at construction, so it already exists here even though it is
		// declared further down.
		searchEditText.addTextChangedListener(queryWatcher);
		clearButton = (AppCompatImageView) rootView.findViewById(R.id.search_clear_action);
		// Cancels any pending search before clearing the text, so a delayed search cannot
		// repopulate the adapters after they are cleared.
		clearButton.setOnClickListener(view -> {
			handler.removeCallbacks(searchRunnable);
			searchQuery = null;
			searchTitle = null;
			searchEditText.setOnFocusChangeListener(null);
			searchEditText.setText("");
			categoriesAdapter.clear();
			bestMatchAdapter.clear();
			showKeyboardDelayed();
		});
		// Returns true for every action, so the IME never performs its default action; search,
		// next and done only hide the keyboard, and searching relies on queryWatcher.
		searchEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
			switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
			case EditorInfo.IME_ACTION_NEXT:
			case EditorInfo.IME_ACTION_DONE:
				KeyboardKt.hideKeyboard(v);
				break;
			default:
				break;
			}
			return true;
		});

		if (HorizonConfig.getInstance().isLarge()) {
			// On large layouts, tapping the surrounding container also closes search like the back
			// button.
			rootView.findViewById(R.id.mediabox_relative_container).setOnClickListener(backClickListener);
		}
		rootView.findViewById(R.id.back_button).setOnClickListener(backClickListener);
		if (HorizonConfig.getInstance().isVoiceSearchEnabled()) {
			UiUtil.setVisibility(voiceSearchIcon, View.VISIBLE);
			// Request code 42 must match the one checked in onRequestPermissionsResult.
			voiceSearchIcon.setOnClickListener(v -> RuntimePermissionsHandler.requestPermission(SearchFragment.this,
					Manifest.permission.RECORD_AUDIO, 42, recordPermissionCallback));
		} else {
			UiUtil.setVisibility(voiceSearchIcon, View.GONE);
		}

		super.onViewCreated(rootView, savedInstanceState);

		initSearchViewMargins(rootView.findViewById(R.id.search_container));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (voiceRequested) {
			voiceRequested = false;
		} else {
			showKeyboardDelayed();
		}
		hideProgressView();
	}

	@Override
	public void onPause() {
		super.onPause();
		KeyboardKt.hideKeyboard(searchEditText);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		trackSearchClose();

		CurrentPage.get().trackPreviousPage();
		if (handler != null) {
			handler.removeCallbacks(searchRunnable);
			handler.removeCallbacks(refreshRunnable);
		}
		IModelEditor.Impl.get().clearSearchCache();
	}

	/**
	 * Add a top margin of the status bar height to the root of the search view.
	 *
	 * @param container - root of the search view.
	 */
	public void initSearchViewMargins(View container) {
		// The container's layout params must be CoordinatorLayout params, or the cast throws
		// ClassCastException.
		int result = SystemUIUtils.getStatusBarHeight(getActivity().getResources());
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) container.getLayoutParams();
		params.setMargins(0, result, 0, 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Other request codes are left to the superclass.
		if (requestCode == 42) {
			RuntimePermissionsHandler.handlePermissionResponse(grantResults, recordPermissionCallback);
		}
	}

	/**
	 * A successful voice result either opens a channel by deep link or starts a search from the
	 * returned params.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case VOICE_BASE_SEARCH_ACTIVITY_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				voiceSearchParams = data.getParcelableExtra(EXTRA_VOICE_SEARCH_PARAMS);
				// With no params, the station extra names the channel, and no search is run.
				if (voiceSearchParams == null) { // a channel was selected
					String channelName = data.getStringExtra("VOICE_SEARCH_RESULT_STATION");
					DeepLinkingManager.openChannel(getActivity(), channelName);
					return;
				}
				searchTitle = data.getStringExtra(EXTRA_VOICE_SEARCH_TITLE);
				// The watcher copies text into searchQuery only while the field has focus, so
				// focus is cleared first to keep the voice title from becoming a typed query; the
				// pending voiceSearchParams then drive getCall through forceRefresh.
				searchEditText.clearFocus();
				searchEditText.setText(searchTitle);
				KeyboardKt.hideKeyboard(searchEditText);
				forceRefresh();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Cancels a delayed keyboard so it does not pop up over the opened menu.
	 */
	public void onMenuOpen() {
		removeKeyboardDelay();
	}

	@Override
	public void onError(View progressView, IUpdate<ISearchModel> caller, Throwable ex) {
		super.onError(progressView, caller, ex);
		categoriesAdapter.clear();
		bestMatchAdapter.clear();
		categoriesAdapter.notifyDataSetChanged();
		bestMatchAdapter.notifyDataSetChanged();
		showEmptyView();
	}

	/**
	 * Uses the root view because showKeyboardDelayed posts the runnable there; removing it from
	 * another queue would not cancel it.
	 */
	protected void removeKeyboardDelay() {
		View rootView = getView();
		if (rootView != null) {
			rootView.removeCallbacks(showKeyboardRunnable);
		}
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
	protected void onSuccess(View progressView, ISearchModel result) {
		categoriesAdapter.clear();
		bestMatchAdapter.clear();
		listView.getLayoutManager().scrollToPosition(0);
		// Becomes true only when the result is missing or empty and searchQuery is null or empty.
		// For example, "ab" with no hits keeps the empty list visible, while a one-character query
		// always shows the hint.
		boolean hideHint = null == result || result.isEmpty();
		// Only real queries of at least 2 characters are reported to the tracker with the total
		// count; recent-search loads are not.
		if (null != searchQuery && searchQuery.length() >= 2) {
			super.onSuccess(progressView, result);
			LgiTrackerManager tracker = (LgiTrackerManager) ILgiTracker.Impl.get();
			tracker.prepareSearchData(searchType, searchTitle, result.getTotalCount(), originPage);
			categoriesAdapter.updateItems(result, Api.SearchV2.SEARCH_STRATEGY_TYPE.all);
			bestMatchAdapter.updateBestMatch(result.getBestMatch(), Api.SearchV2.SEARCH_STRATEGY_TYPE.all);
		} else {
			super.onSuccess(progressView, result);
			categoriesAdapter.updateItems(result, Api.SearchV2.SEARCH_STRATEGY_TYPE.all);
			bestMatchAdapter.updateBestMatch(result.getBestMatch(), Api.SearchV2.SEARCH_STRATEGY_TYPE.all);
		}
		categoriesAdapter.notifyDataSetChanged();
		bestMatchAdapter.notifyDataSetChanged();
		hideHint = hideHint && StringUtil.isEmpty(searchQuery);
		if (hideHint) {
			showSearchHint();
			setListVisibility(View.GONE);
		} else if (null != searchQuery && searchQuery.length() == 1) {
			showSearchHint();
			setListVisibility(View.GONE);
		} else {
			hideSearchHint();
			setListVisibility(View.VISIBLE);
		}
	}

	@Override
	public void forceRefresh() {
		boolean isQury = null != searchQuery
				&& searchQuery.length() >= 2;
		if (isQury) {
			showProgressView();
		}
		super.forceRefresh();
	}

	@Override
	public ICall<ISearchModel> getCall(Context context) {
		if (voiceSearchParams != null) {
			ICall<ISearchModel> voiceModel = IViewModelFactory.Impl.get().getSearchModelWithBestMatch(voiceSearchParams);
			voiceSearchParams = null;
			return voiceModel;
		} else if (!StringUtil.isEmpty(searchQuery) && searchQuery.length() >= 2) {
			SearchParams searchParams = new SearchParams(searchQuery, 0, 250, SearchStrategyType.all, SearchTypeV2.valueOf(searchType.name()));
			return IViewModelFactory.Impl.get().getSearchModelWithBestMatch(searchParams);
		} else {
			return IViewModelFactory.Impl.get().getRecentSearchModel();
		}

	}

	@Override
	public String getOmniturePage() {
		return "Search";
	}

	@Override
	public int getViewLayout() {
		return R.layout.fragment_search;
	}

	/**
	 * Does nothing once the view is gone; the hint text mentions voice search only when it is
	 * enabled.
	 */
	private void showSearchHint() {
		View rootView = getView();
		if (rootView != null) {
			TextView hint = (TextView) rootView.findViewById(R.id.text_search_hint);
			if (HorizonConfig.getInstance().isVoiceSearchEnabled()) {
				hint.setText(R.string.SEARCH_COPY_MINIMUM_VOICESEARCH);
			} else {
				hint.setText(R.string.SEARCH_COPY_MINIMUM);
			}
			UiUtil.setVisibility(hint, View.VISIBLE);
		}
	}

	private void hideSearchHint() {
		View rootView = getView();
		if (rootView != null) {
			UiUtil.setVisibility(rootView.findViewById(R.id.text_search_hint), View.GONE);
		}
	}

	/**
	 * bestMatchList exists only on large layouts, and listView only after onViewCreated.
	 */
	private void setListVisibility(int visibility) {
		if (listView != null) {
			UiUtil.setVisibility(listView, visibility);
		}
		if (bestMatchList != null) {
			UiUtil.setVisibility(bestMatchList, visibility);
		}
	}

	private void showKeyboardDelayed() {
		// The delay comes from the platform medium animation time; getActivity() is read before
		// the view check.
		int delay = getActivity().getResources().getInteger(android.R.integer.config_mediumAnimTime);
		View rootView = getView();
		if (rootView != null) {
			rootView.postDelayed(showKeyboardRunnable, delay);
		}
	}

	/**
	 * Shows the keyboard only while this fragment is the one in android.R.id.content, so a
	 * fragment added on top does not get the keyboard.
	 */
	private final Runnable showKeyboardRunnable = () -> {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (fragment != null && fragment.equals(SearchFragment.this)) {
			KeyboardKt.showSoftKeyboard(searchEditText);
		}
	};

	private final Runnable refreshRunnable = this::forceRefresh;
	/**
	 * queryWatcher posts searchRunnable, which is built around refreshRunnable; both are removed
	 * together whenever the query changes.
	 */
	private final Runnable searchRunnable = new SearchRunnable(refreshRunnable);
	private final RuntimePermissionsHandler.IRecordPermission recordPermissionCallback = new RuntimePermissionsHandler.IRecordPermission() {
		@Override
		public void onRequest() {
			voiceRequested = true;
		}

		// Resets the query and clears the field before launching the voice activity, so the old
		// results do not return on the voice result.
		@Override
		public void onPermissionGranted() {
			searchQuery = null;
			searchTitle = null;
			// setText runs only for non-empty text, which avoids a pointless watcher callback.
			if (StringUtil.isNotEmpty(searchEditText.getText())) {
				searchEditText.setText("");
			}
			searchEditText.clearFocus();
			KeyboardKt.hideKeyboard(searchEditText);
			hideSearchHint();

			Intent voiceIntent = HgoActivities.getVoiceBasedSearchActivityIntent(getContext());
			voiceIntent.putExtra("EXTRA_PRESENTER_TYPE", 1);
			startActivityForResult(voiceIntent, VOICE_BASE_SEARCH_ACTIVITY_REQUEST_CODE);
			// Passing 0 and 0 turns off the transition animation for the voice activity.
			getActivity().overridePendingTransition(0, 0);
		}

		@Override
		public void onPermissionDenied() {
			RuntimePermissionsHandler.showPermissionDialog(getContext(), "com.ralrevex.orionandroid",
					R.string.SEARCH_MICROPHONE_PERMISSIONS,
					R.string.NAVIGATION_MENU_SETTINGS,
					R.string.CLOSE);

		}

	};
	/**
	 * Reports search close and restores the category saved by the base class before leaving
	 * through the back stack.
	 */
	private final View.OnClickListener backClickListener = view -> {
		trackSearchClose();
		CurrentPage.get().setCategory1(mPersistedCategory1);
		getFragmentManager().popBackStack();
	};
	private final TextWatcher queryWatcher = new SimpleTextWatcher() {
		// Set once an empty field has scheduled a refresh, and cleared only by a query of 2 or
		// more characters. So after typing "x" and deleting it twice without a longer query, the
		// second deletion schedules nothing.
		boolean refreshScheduled;

		@Override
		public void onTextChanged(CharSequence query, int start, int before, int count) {
			// Text set while the field lacks focus is ignored unless the activity is gone, so
			// programmatic text such as voice titles does not start a typed search.
			if (getActivity() == null || getActivity().getCurrentFocus() == searchEditText) {
				searchQuery = query.toString();
				searchTitle = searchQuery;
				if (query.length() > 1) { //start search from the second character and hide the hint
					hideSearchHint();
					UiUtil.setVisibility(clearButton, View.VISIBLE);
					if (HorizonConfig.getInstance().isVoiceSearchEnabled()) {
						UiUtil.setVisibility(voiceSearchIcon, View.GONE);
					}
					handler.removeCallbacks(searchRunnable);
					handler.removeCallbacks(refreshRunnable);
					// A 500 ms debounce: each new character cancels the pending search and
					// restarts the wait, so typing "abc" quickly runs one search.
					handler.postDelayed(searchRunnable, 500);
					refreshScheduled = false;
				} else if (query.length() == 1) {
					UiUtil.setVisibility(clearButton, View.VISIBLE);
					if (HorizonConfig.getInstance().isVoiceSearchEnabled()) {
						UiUtil.setVisibility(voiceSearchIcon, View.GONE);
					}
					handler.removeCallbacks(searchRunnable);
					handler.removeCallbacks(refreshRunnable);
					showSearchHint();
					hideEmptyView();
					setListVisibility(View.GONE);
				} else {
					hideProgressView();
					hideEmptyView();
					categoriesAdapter.clear();
					bestMatchAdapter.clear();
					UiUtil.setVisibility(clearButton, View.GONE);
					if (HorizonConfig.getInstance().isVoiceSearchEnabled()) {
						UiUtil.setVisibility(voiceSearchIcon, View.VISIBLE);
					}
					handler.removeCallbacks(refreshRunnable);
					handler.removeCallbacks(searchRunnable);
					// Refreshes only when characters were deleted (before > 0), which reloads
					// recent searches after the field is emptied by hand.
					if (before > 0 && !refreshScheduled) {
						refreshScheduled = true;
						handler.postDelayed(refreshRunnable, 500);
					}
				}
			}
		}
	};

	/**
	 * Sends the close event to both voice and text search tracking, since either may have been
	 * used.
	 */
	private static void trackSearchClose() {
		ILgiTracker.Impl.get().trackVoiceSearch("close");
		ILgiTracker.Impl.get().trackSearch("close");
	}
}
