/*
 * Base fragment for the TV guide screens. It keeps the shown date, the channel search text and the
 * genre filter in the fragment's arguments Bundle, so the values outlive the view. Date changes
 * travel as local broadcasts, so every registered guide fragment moves to the same date. The
 * stream and subscription flags are read from preferences and the active profile, shown in a "more
 * options" popup, and written back through small editor objects. A change of active profile resets
 * the subscription flag and calls the subclass's forceRefresh.
 */
package com.ralrevex.orionandroid.ui.epg.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.base.PickerButton;
import com.ralrevex.horizon.ui.epg.OnChannelsPersonaliseClickListener;
import com.ralrevex.horizon.ui.listeners.SimpleTextWatcher;
import com.ralrevex.horizon.ui.search.HznSearchView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.legacy.popup.IDrawerSimpleStateListener;
import com.ralrevex.orionandroid.ui.base.popup.HznPopupOnStreamItemsClickListener;
import com.ralrevex.orionandroid.ui.base.popup.HznPopupStreamView;
import com.ralrevex.orionandroid.ui.interfaces.EpgFragmentCallback;
import com.ralrevex.orionandroid.ui.epg.IFilteredDataHolder;
import com.ralrevex.orionandroid.ui.epg.TvGuideDateFilter;
import com.ralrevex.orionandroid.utils.ProfileSubscriptionUtils;
import com.ralrevex.orionandroid.viewmodel.ralritec.EmptyActiveProfileUpdatedListener;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;
import com.ralrevex.ui.base.popup.HznPopupMenu;

import java.util.Date;
import java.util.List;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.xcore.impl.model.GenreTree;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Subclasses supply getMoreOptionsButton and forceRefresh, and must call
 * createRestartingStreamableEditor, createSubscriptionEditor and initMoreOptionsButton before the
 * popup or the search callbacks can be used.
 */
public abstract class BaseEpgFragment extends OmniturePageFragment implements IDrawerSimpleStateListener,
        EpgFragmentCallback, TvGuideDateFilter.IPickerFilterChanged {

    /**
     * Resolved from Koin on the first getValue call, so the holder is looked up only when first
     * needed.
     */
    private final Lazy<IActiveTeltaRelHolder> activeProfileHolder = KoinJavaComponent.inject(IActiveTeltaRelHolder.class);

    public static final String EXTRA_CHANNEL_FILTER_TITLE = "extra_channel_filter_title";
    public static final String EXTRA_CHANNEL_SELECTED_POSITION = "extra_channel_selected_position";
    /**
     * Used as a local broadcast action, and as the BROADCAST_ACTION value that onResume replays
     * from stored filters.
     */
    public static final String ACTION_DATE_CHANGED = "action_date_changed";

    public static final String ACTION_LOGIN_LOGOUT = "action_login_logout";
    /**
     * Serves both as the argument key for the current date and as the extra of the date broadcast.
     */
    public static final String EXTRA_NEW_DATE = "extra_new_date";
    public static final String EXTRA_NEW_GENRE_ID = "extra_new_genre_id";
    public static final String EXTRA_NEW_GENRE_NAME = "extra_new_genre_name";

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; it only
     * runs the delayed channel search.
     */
    private final Handler mHandler = new Handler();
    /**
     * Milliseconds since the epoch. getCurrentDate unboxes it, so it must not be called before
     * onViewCreated sets it.
     */
    Long mCurrentDate;
    TvGuideDateFilter mDateFilter;
    /**
     * These two flags seed the popup's check states, and the editors update them when the user
     * toggles.
     */
    public boolean mStreamableApplied;
    public boolean mSubscriptionApplied;
    private boolean mRalriTecAvailable;
    private boolean mSharedProfileSelected;
    private boolean mHasFavoriteChannels;
    private boolean mIsLarge;
    /**
     * Null until createRestartingStreamableEditor runs; the popup's streamable callback calls it
     * directly.
     */
    protected IStreamableEditor localStreamableEditor;
    protected ISubscriptionEditor mSubscriptionEditor;
    private PickerButton mDatePickerButton;
    private HznPopupStreamView mStreamPopupView;
    private HznPopupMenu mPopupMenu;
    private View mToggleContainerView;
    private View mMoreOptionsButtonView;
    private View mToggleTvGuideView;
    private HznSearchView channelFilterView;
    private OnChannelsPersonaliseClickListener personaliseClickListener;

    /**
     * Giving every instance an empty Bundle lets the date, filter and genre setters write into the
     * arguments without a null check.
     */
    public BaseEpgFragment() {
        Bundle args = new Bundle();
        setArguments(args);
    }

    @Override
    public int getViewLayout() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getActivity();
        if (null == context) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DATE_CHANGED);
        LocalBroadcastManager.getInstance(context).registerReceiver(mDateChangedReceiver, intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing only between onStart and onStop means profile changes made while stopped are
        // not delivered to this fragment.
        activeProfileHolder.getValue().subscribe(activeProfileUpdatedListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        activeProfileHolder.getValue().unsubscribe(activeProfileUpdatedListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is used as the personalise listener only if it implements the
        // interface; otherwise a personalise click just dismisses the popup.
        if (context instanceof OnChannelsPersonaliseClickListener) {
            personaliseClickListener = (OnChannelsPersonaliseClickListener) context;
        }
    }

    /**
     * Both events clear the stored subscription flag first, so the refresh that follows does not
     * reuse a filter from the previous profile.
     */
    final class ActiveProfileListener extends EmptyActiveProfileUpdatedListener {
        @Override
        public void onProfileChanged(IRalriTecModel activeProfileModel) {
            ProfileSubscriptionUtils.resetSubscriptionApplied();
            forceRefresh();
        }

        @Override
        public void onActiveProfileDeleted(IRalriTecModel activeProfileModel) {
            ProfileSubscriptionUtils.resetSubscriptionApplied();
            forceRefresh();
        }
    }

    public String getProfileId() {
        return activeProfileHolder.getValue().getActiveProfileId();
    }

    private final IActiveTeltaRelHolder.IActiveProfileUpdated activeProfileUpdatedListener = new ActiveProfileListener();

    @SuppressWarnings("deprecation")
    @Override
    public void onViewCreated(View view) {
        final Bundle arguments = getArguments();
        final IServerTime serverTime = IServerTime.Impl.get();
        final long serverTimeStamp = serverTime.getServerTime();
        final HorizonConfig horizonConfig = HorizonConfig.getInstance();
        /*Get the date to load, falling back to the server time*/
        if (arguments != null) {
            // A fragment whose arguments lack EXTRA_NEW_DATE opens on the server time, not on the
            // device clock.
            mCurrentDate = arguments.getLong(EXTRA_NEW_DATE, serverTimeStamp);
        } else {
            mCurrentDate = serverTimeStamp;
        }
        mStreamableApplied = PreferenceUtils.isStreamableApplied();
        mSubscriptionApplied = ProfileSubscriptionUtils.isSubscriptionApplied(activeProfileHolder.getValue());
        // The profile features count as available only when logged in, enabled in the config and
        // not in limited mode; this is read once per view creation.
        mRalriTecAvailable = horizonConfig.isLoggedIn()
                && horizonConfig.isRalriTecAvailable()
                && !horizonConfig.isVPLimitedMode();
        mIsLarge = horizonConfig.isLarge();

        // The search callbacks use the date button, the toggle views and the more-options view.
        // These are found below, in initToggleButton and in initMoreOptionsButton, and all must be
        // set before a search is cancelled or cleared.
        initChannelFilter(view);

        if (view != null) {
            mDatePickerButton = view.findViewById(R.id.media_group_picker_date);
            if (mDatePickerButton != null) {
                // Passing this as the filter listener routes a picked date back through
                // onFilterSelected.
                mDateFilter = new TvGuideDateFilter(getContext(), this, mDatePickerButton);
                mDatePickerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDateFilter.showDatePicker();
                    }
                });
            }
        }

        initToggleButton(view);

        dateSelected(mCurrentDate);
    }

    @SuppressWarnings({
        "ConstantConditions"
    })
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = null;
            if (fragments.get(i) != null) {
                fragment = fragments.get(i);
            } else {
                continue;
            }
            if (fragment instanceof IFilteredDataHolder) {
                IFilteredDataHolder filteredDataFragment = (IFilteredDataHolder) fragment;
                Bundle holder = filteredDataFragment.getFilteredData();
                if (holder == null) {
                    // A holder with no filtered data is skipped, and later fragments are still
                    // checked and cleared.
                    continue;
                }
                // The intent carries every value in the holder as an extra, so a stored
                // EXTRA_NEW_DATE reaches the date receiver unchanged.
                Intent intent = new Intent(holder.getString("BROADCAST_ACTION"));
                intent.putExtras(holder);
                // The empty default keeps a holder without an action from matching.
                String action = holder.getString("BROADCAST_ACTION", "");
                if (action.equals(ACTION_DATE_CHANGED)) {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
                filteredDataFragment.clearStoredFilters();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(mDateChangedReceiver);
    }

    /**
     * Channel search is debounced: typing waits 500 ms after the last change before the title is
     * stored.
     */
    protected void initChannelFilter(View view) {
        HznSearchView searchView = getChannelFilterView(view);
        if (searchView == null) {
            return;
        }

        searchView.setOnTextChangeListener(new SimpleTextWatcher() {
            // The length before each edit is what lets a change to empty text be told apart from
            // text that was already empty.
            private int mLengthBeforeChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mLengthBeforeChange = s.length();
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (null != editable) {
                    // Filter on non-empty text, or when the text has just been cleared
                    if (editable.length() > 0
                            || (editable.length() < mLengthBeforeChange && mLengthBeforeChange > 0)) {
                        // Dropping all pending messages means only the last edit inside the 500 ms
                        // window is applied.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The Editable is read when the runnable runs, so it gives the
                                // text as it is at that moment.
                                channelFilterChanged(editable.toString());
                            }
                        }, 500);
                    }
                }
            }
        });
        // Cancelling the search brings back the header controls, and clearing it hides them.
        searchView.setOnSearchViewListener(new HznSearchView.SearchViewListener() {
            @Override
            public void onSearchCancelled() {
                mDatePickerButton.setVisibility(View.VISIBLE);
                mMoreOptionsButtonView.setVisibility(View.VISIBLE);
                mToggleTvGuideView.setVisibility(View.VISIBLE);
                mToggleContainerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearchCleared() {
                mDatePickerButton.setVisibility(View.GONE);
                mMoreOptionsButtonView.setVisibility(View.GONE);
                mToggleTvGuideView.setVisibility(View.GONE);
                mToggleContainerView.setVisibility(View.GONE);
            }
        });
        // Restores the title saved by channelFilterChanged, so a recreated view shows the earlier
        // search text.
        String channelFilterTitle = getCurrentChannelFilterTitle();
        if (channelFilterTitle != null && !channelFilterTitle.isEmpty()) {
            searchView.setText(channelFilterTitle);
        }
    }

    /**
     * The stored subscription flag stays on only if it was on and there are favourites. Example:
     * stored true with an empty list gives false, and that false is written back to the profile.
     * The button is only touched when the features are available and favourites exist; on large
     * screens it is always shown, elsewhere it is hidden while the search is expanded.
     */
    public void handleVPMoreOptionsButton(List<String> favoriteChannels) {
        View button = getMoreOptionsButton();
        boolean favoriteProfilesOverridden = ProfileSubscriptionUtils.isSubscriptionApplied(activeProfileHolder.getValue());
        mHasFavoriteChannels = favoriteChannels != null && !favoriteChannels.isEmpty();
        mSubscriptionApplied = favoriteProfilesOverridden && mHasFavoriteChannels;
        ProfileSubscriptionUtils.setSubscriptionApplied(activeProfileHolder.getValue(), mSubscriptionApplied);
        if (button != null && isRalriTecAvailable() && mHasFavoriteChannels) {
            IActiveTeltaRelHolder profileHolder = activeProfileHolder.getValue();
            // The shared-profile state is refreshed only here, and the popup reads it to decide on
            // personalisation.
            mSharedProfileSelected = profileHolder.getActiveProfileModel() != null && profileHolder.getActiveProfileModel().isSharedProfile();
            button.setVisibility((mIsLarge || !isSearchExpanded()) ? View.VISIBLE : View.GONE);
        }
    }

    public boolean hasFavoriteChannels() {
        return mHasFavoriteChannels;
    }

    public boolean isSharedProfileSelected() {
        return mSharedProfileSelected;
    }

    public boolean isRalriTecAvailable() {
        return mRalriTecAvailable;
    }

    public boolean isSearchExpanded() {
        // Gives false until getChannelFilterView has found the search view.
        return channelFilterView != null && channelFilterView.isShowing();
    }

    protected void initMoreOptionsButton(View view) {
        // Each click builds a new popup view and menu; mPopupMenu always holds the latest one,
        // which onDrawerOpened dismisses.
        mMoreOptionsButtonView = view.findViewById(R.id.more_options_button);
        mMoreOptionsButtonView.setVisibility(View.VISIBLE);
        mMoreOptionsButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStreamPopupView = new HznPopupStreamView(getActivity());
                mStreamPopupView.setStreamingState(mStreamableApplied);
                mStreamPopupView.setSubscriptionApplied(mSubscriptionApplied);
                mStreamPopupView.initPopupActions(1,
                        HorizonConfig.getInstance().isLoggedIn(),
                        isRalriTecAvailable(), !isSharedProfileSelected(),
                        hasFavoriteChannels());

                mPopupMenu = new HznPopupMenu(getActivity(), mStreamPopupView);
                mPopupMenu.showAtLocationWithGravity(mMoreOptionsButtonView, 0);
                mStreamPopupView.setOnStreamItemsClickListener(
                        new HznPopupOnStreamItemsClickListener() {
                            @Override
                            public void onStreamableCheckedChange(CompoundButton button,
                                                                  boolean isChecked) {
                                // The toggles go through the editors, so the stored value and the
                                // field change together and the next popup opens with the new
                                // state.
                                localStreamableEditor.setStreamableApplied(isChecked);
                            }

                            @Override
                            public void onMySubscriptionCheckedChange(boolean isChecked) {
                                mSubscriptionEditor.setSubscriptionApplied(isChecked);
                            }

                            @Override
                            public void onPersonaliseClick(View view) {
                                mPopupMenu.dismiss();
                                if (personaliseClickListener != null) {
                                    personaliseClickListener.onPersonaliseClick();
                                }
                            }
                        }

                );
            }
        });
    }

    protected void initToggleButton(View view) {
        // Looks up the toggle views that the search callbacks show and hide.
        if (view == null) {
            return;
        }

        mToggleContainerView = view.findViewById(R.id.epg_toggle_container);
        mToggleTvGuideView = view.findViewById(R.id.toggle_tv_guide);
    }

    public abstract View getMoreOptionsButton();

    protected abstract void forceRefresh();

    /**
     * The found view is cached; with a null view the last one found is returned.
     */
    protected HznSearchView getChannelFilterView(View view) {
        if (view != null) {
            channelFilterView = view.findViewById(R.id.tv_guide_search_view);
        }
        return channelFilterView;
    }

    /**
     * Writes the preference and the field together, so later reads of either agree.
     */
    protected void createRestartingStreamableEditor() {
        localStreamableEditor = (boolean isChecked) -> {
            PreferenceUtils.setIsStreamableApplied(isChecked);
            mStreamableApplied = isChecked;
        };
    }

    /**
     * Stores the flag against the active profile, which is the same place the profile listener
     * resets.
     */
    protected void createSubscriptionEditor() {
        mSubscriptionEditor = (boolean isChecked) -> {
            ProfileSubscriptionUtils.setSubscriptionApplied(activeProfileHolder.getValue(), isChecked);
            mSubscriptionApplied = isChecked;
        };
    }

    /**
     * Gives "" when there are no arguments, and null when no title has been stored.
     */
    public String getCurrentChannelFilterTitle() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return "";
        }
        return arguments.getString(EXTRA_CHANNEL_FILTER_TITLE);
    }

    public long getCurrentDate() {
        return mCurrentDate;
    }

    /**
     * Saved in the arguments, so initChannelFilter can restore it when the view is created again.
     */
    public void channelFilterChanged(String channelFilterTitle) {
        Bundle arguments = getArguments();
        arguments.putString(BaseEpgFragment.EXTRA_CHANNEL_FILTER_TITLE, channelFilterTitle);
    }

    @Override
    public void onUpdateDate(Long date) {
        if (mDateFilter != null) {
            mDateFilter.preInitDatePicker(date);
        }
        mCurrentDate = date;
    }

    /**
     * The single path for storing a date: into the arguments, then into the picker and the field.
     */
    public void dateSelected(long chosenDate) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putLong(EXTRA_NEW_DATE, chosenDate);
        }
        onUpdateDate(chosenDate);
    }

    /**
     * The list guide's form: the picked date, stored as dateSelected(long) does (update: the picker
     * shows it too, which dateSelected always does).
     */
    public void dateSelected(long chosenDate, boolean update) {
        dateSelected(chosenDate);
    }

    /** The genre filter, kept in the arguments; no id (0) and no name is no filter. */
    public void genreSelected(Long genreId, String genreName) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A null id is stored as 0, the same value getCurrentGenreId gives when nothing was
            // stored.
            arguments.putLong(EXTRA_NEW_GENRE_ID, genreId == null ? 0L : genreId);
            arguments.putString(EXTRA_NEW_GENRE_NAME, genreName);
        }
    }

    public Long getCurrentGenreId() {
        Bundle arguments = getArguments();
        // Bundle.getLong gives 0 when the key is absent, so a fragment with no stored genre
        // reports 0.
        return arguments == null ? 0L : arguments.getLong(EXTRA_NEW_GENRE_ID);
    }

    public String getCurrentGenreName() {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(EXTRA_NEW_GENRE_NAME);
    }

    /** The genres the shown listings have, for the genre pick; a guide without listings has none (null). */
    public void updateGenreTree(ISuccess<List<GenreTree>> success) {
        if (success != null) {
            success.success(null);
        }
    }

    /**
     * Searches only the given view, giving null when it has no such child.
     */
    public View getDateBtn(View view) {
        return view.findViewById(R.id.media_group_picker_date);
    }

    public View getGenreButton(View view) {
        return view.findViewById(R.id.genrePicker);
    }

    /** The empty view without a channel search: no channels activated, or not entitled. */
    public void showEmptyView(boolean isNoChannels) {
        showEmptyView(isNoChannels, null);
    }

    public void hideEmptyView() {
        setEmptyViewVisibility(View.GONE);
    }

    /**
     * With a search title, the no-results text is built with the title coloured. Example: if "%s"
     * is at index 15 in the resource and the title is "News", the span covers 15 to 19. This lines
     * up only while nothing before "%s" changes length when formatted.
     */
    public void showEmptyView(boolean isNoChannels, String filterTitle) {
        final View emptyView = setEmptyViewVisibility(View.VISIBLE);
        if (emptyView == null) {
            return;
        }

        TextView textViewTitle = emptyView.findViewById(R.id.watch_tv_empty_title);
        TextView textViewContent = emptyView.findViewById(R.id.watch_tv_empty_body);

        // Strings and colours come from the context held by ContextHolder, not from the fragment.
        Context context = ContextHolder.get();

        if (!StringUtil.isEmpty(filterTitle)) {
            String formattedFilterTitle = String.format(context.getString(R.string.EPG_SEARCH_NO_RESULTS), filterTitle);

            int startIndex = context.getString(R.string.EPG_SEARCH_NO_RESULTS).indexOf("%s");
            int endIndex = startIndex + filterTitle.length();
            Spannable spannable = new SpannableString(formattedFilterTitle);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.Moonlight)),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (textViewTitle != null) {
                // The title is emptied so the whole message sits in the body.
                textViewTitle.setText("");
            }
            if (textViewContent != null) {
                textViewContent.setText(spannable);
            }
            return;
        }

        String title;
        String content;
        // Without a search, the flag picks the message: no channels activated, or the not-entitled
        // header and body.
        if (isNoChannels) {
            title = "";
            content = context.getString(R.string.NO_CHANNELS_ACTIVATED);
        } else {
            title = context.getString(R.string.TITLECARD_NOT_ENTITLED_HEADER);
            content = context.getString(R.string.TITLECARD_NOT_ENTITLED_BODY);
        }

        if (textViewTitle != null) {
            textViewTitle.setText(title);
        }
        if (textViewContent != null) {
            textViewContent.setText(content);
        }
    }

    /**
     * Switches the main content and the empty view in opposite directions and returns the empty
     * view, or null when the view is gone or has no empty view.
     */
    private View setEmptyViewVisibility(int visibility) {
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View mainView = rootView.findViewById(R.id.mainEPGContent);
        // The main content is hidden while the empty view is shown, and shown again when it is
        // hidden.
        if (mainView != null) {
            mainView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        View emptyView = rootView.findViewById(R.id.watch_tv_empty);
        if (emptyView != null) {
            emptyView.setVisibility(visibility);
        }
        return emptyView;
    }

    @Override
    public void onFilterSelected(Date date) {
        long newDate = date.getTime();
        Intent intent = new Intent(ACTION_DATE_CHANGED);
        intent.putExtra(EXTRA_NEW_DATE, newDate);
        LocalBroadcastManager.getInstance(ContextHolder.get()).sendBroadcast(intent);
        dateSelected(newDate);
    }

    private final BroadcastReceiver mDateChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (ACTION_DATE_CHANGED.equals(intent.getAction())) {
                // A broadcast without the extra would set the date to 0.
                long newDate = intent.getLongExtra(EXTRA_NEW_DATE, 0);
                dateSelected(newDate);
            }
        }
    };

    @Override
    public void onDrawerOpened() {
        if (null != mPopupMenu) {
            mPopupMenu.dismiss();
        }
        if (null != mDateFilter) {
            mDateFilter.onDrawerOpened();
        }
    }

    /**
     * Each of these interfaces has one method, so the create methods can assign them as lambdas.
     */
    public interface IStreamableEditor {
        void setStreamableApplied(boolean isChecked);
    }

    public interface ISubscriptionEditor {
        void setSubscriptionApplied(boolean isChecked);
    }
}
