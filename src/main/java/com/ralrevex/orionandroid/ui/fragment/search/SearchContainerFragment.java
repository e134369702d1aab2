/*
 * Hosts a tabbed search screen: a text field, a row of section tabs and a child container that
 * holds one search-section fragment at a time. A tab click, whether by the user or through
 * performClick from onActivityCreated or changeTab, reads the current text and swaps in a fresh
 * section fragment built with that keyword, then moves the selected highlight. Which tabs are
 * visible and which one opens first depend on the VersionUtils feature flags and the search_type
 * argument from newInstance. Keyboard display is posted with a delay on the root view, so it can
 * be cancelled when the host menu opens, and the lifecycle callbacks enable or disable the input.
 */
package com.ralrevex.orionandroid.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.fragment.search.section.AllSearchFragment;
import com.ralrevex.orionandroid.ui.fragment.search.section.LinearSearchFragment;
import com.ralrevex.orionandroid.ui.fragment.search.section.MissedSearchFragment;
import com.ralrevex.orionandroid.ui.fragment.search.section.OnDemandSearchFragment;
import com.ralrevex.orionandroid.ui.fragment.search.section.ReplaySearchFragment;
import com.ralrevex.orionandroid.utils.VersionUtils;

import java.util.ArrayList;

import unnamed.ShowKeyboardRunnable;
import unnamed.SearchFocusChangeListener;
import unnamed.SearchTextWatcher;
import unnamed.TabClickListener;
import unnamed.TailClickListener;

public class SearchContainerFragment extends AbstractFragment implements View.OnClickListener, ITabsActivity {

    /**
     * One shared instance, so that removeKeyboardDelay can cancel exactly the callback that
     * showKeyboardDelayed posted; removeCallbacks only matches the same object.
     */
    private final Runnable showKeyboardRunnable = new ShowKeyboardRunnable(this);

    private EditText searchInput;
    private View tail;

    private View linearTab;
    private View replayTab;
    private View missedTab;
    private View onDemandTab;
    private View allTab;

    /**
     * The tab currently highlighted; null until the first tab click.
     */
    private View selectedTab;

    private TextWatcher searchTextWatcher = new SearchTextWatcher(this);

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Static accessors give code outside the class access to the private views and the current
     * child search.
     */
    public static EditText getSearchInput(final SearchContainerFragment _fragment) {
        return _fragment.searchInput;
    }

    public static ISearch getCurrentSearch(final SearchContainerFragment _fragment) {
        // Looks in the same container number that showSearch replaces into, so it returns the
        // section shown last, or null before any tab click.
        return (ISearch) _fragment.getChildFragmentManager().findFragmentById(2131559100);
    }

    public static View getClearButton(final SearchContainerFragment _fragment) {
        return _fragment.tail;
    }

    /**
     * The search type is read only in onActivityCreated, and only when the tab row stays visible.
     */
    public static SearchContainerFragment newInstance(final int _searchType) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_key:search_type", _searchType);
        SearchContainerFragment fragment = new SearchContainerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showSearch(final ISearch _search) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whichever section was in the container before, so the container holds at
        // most one search fragment.
        transaction.replace(2131559100, (Fragment) _search);
        // commitAllowingStateLoss does not throw when a tab is clicked after the state was saved;
        // the swap is then simply not kept on restore.
        transaction.commitAllowingStateLoss();
    }

    private static void toggleTabSelection(final View _tab) {
        boolean selected = _tab.isSelected();
        // The background is picked from the old state before the flag is flipped, so a tab that
        // was unselected gets the second resource and becomes selected.
        _tab.setBackgroundResource(selected ? 2131427340 : 2131427343);
        _tab.setSelected(!selected);
    }

    @Override
    protected void onViewCreated(final View _root) {
        if (getActivity() != null) {
            allTab = _root.findViewById(R.id.all);
            linearTab = _root.findViewById(R.id.linear);
            missedTab = _root.findViewById(R.id.missed);
            onDemandTab = _root.findViewById(R.id.on_demand);
            replayTab = _root.findViewById(R.id.replay);

            allTab.setOnClickListener(this);
            linearTab.setOnClickListener(this);
            missedTab.setOnClickListener(this);
            onDemandTab.setOnClickListener(this);
            replayTab.setOnClickListener(this);

            // Both tabs start hidden; the flag checks below show at most one of them, with replay
            // taking priority, and if neither flag is set both stay hidden.
            replayTab.setVisibility(View.GONE);
            missedTab.setVisibility(View.GONE);

            // The voice and back buttons use the separate tabClickListener, not onClick, so they
            // never replace the section or change the selection.
            _root.findViewById(R.id.voiceButton).setOnClickListener(tabClickListener);
            _root.findViewById(R.id.back).setOnClickListener(tabClickListener);


            searchInput = (EditText) _root.findViewById(R.id.search);
            searchInput.addTextChangedListener(searchTextWatcher);
            searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
            tail = _root.findViewById(R.id.tailImage);
            tail.setOnClickListener(new TailClickListener(this));

            if (VersionUtils.isOnDemandEnabled()) {
                onDemandTab.setVisibility(View.VISIBLE);
            } else {
                onDemandTab.setVisibility(View.GONE);
            }

            if (VersionUtils.isShowReplay()) {
                replayTab.setVisibility(View.VISIBLE);
                missedTab.setVisibility(View.GONE);
            } else if (VersionUtils.isShowMissed()) {
                missedTab.setVisibility(View.VISIBLE);
                replayTab.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(final int _requestCode, final int _resultCode, final Intent _data) {
        super.onActivityResult(_requestCode, _resultCode, _data);

        // Only a successful result with request code 22 is handled; the first entry in the
        // recognizer's result list replaces the search text, which also fires searchTextWatcher.
        if (_requestCode == 22 && _resultCode == Activity.RESULT_OK) {
            ArrayList<String> strings = _data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String searchWrd = strings.get(0);
            searchInput.setText(searchWrd);
        }
    }

    public void showKeyboardIfSearchCurrent(final View _v) {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            Fragment topFragment = activity.getSupportFragmentManager().findFragmentById(R.id.topFragment);
            InputMethodManager imm;
            // Checks the type of the fragment in the activity's top container, not its identity,
            // so any SearchContainerFragment there lets the keyboard show.
            if (topFragment != null && topFragment instanceof SearchContainerFragment) {
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(_v, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    @Override
    public void onActivityCreated(final Bundle _savedInstanceState) {
        super.onActivityCreated(_savedInstanceState);
        int searchType = Api.SEARCH_TYPE.linear.ordinal();

        // With neither on-demand nor missed enabled, the tab row is hidden and the argument is
        // ignored, so the linear tab is always the one opened.
        if(!VersionUtils.isOnDemandEnabled() && !VersionUtils.isShowMissed()) {
            View view = getView();
            if(view != null) {
                view.findViewById(R.id.layoutTabs).setVisibility(View.GONE);
            }
        } else {
            Bundle arguments = getArguments();
            searchType = (arguments != null)
                    ? arguments.getInt("extra_key:search_type", Api.SEARCH_TYPE.linear.ordinal())
                    : Api.SEARCH_TYPE.linear.ordinal();
        }

        // performClick runs onClick, which builds and shows the first section; cases 2 to 4 fall
        // back to the linear tab when their flag is off, and any other value clicks nothing, so no
        // section is shown.
        switch (searchType) {
            case 0:
                allTab.performClick();
                break;
            case 1:
                linearTab.performClick();
                break;

            case 2:
                if (VersionUtils.isShowReplay()) {
                    replayTab.performClick();
                    break;
                }
                linearTab.performClick();
                break;

            case 3:
                if (VersionUtils.isShowMissed()) {
                    missedTab.performClick();
                    break;
                }
                linearTab.performClick();
                break;

            case 4:
                if (VersionUtils.isOnDemandEnabled()) {
                    onDemandTab.performClick();
                    break;
                }
                linearTab.performClick();
                break;

            default:
                break;
        }

        FragmentActivity activity = getActivity();
        if(activity != null && activity instanceof BaseMenuActivity) {
            // While the side menu is open the keyboard is not scheduled; onMenuOpen likewise
            // cancels a pending one.
            if (!((BaseMenuActivity) activity).isMenuShowing()) {
                showKeyboardDelayed();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        searchInput.clearFocus();
    }

    @Override
    public void changeTab(final String _type) {
        // Matches on enum names; "catchup" opens the missed tab, and an unknown name or null does
        // nothing.
        if (Api.SEARCH_TYPE.linear.name().equals(_type)) {
            linearTab.performClick();
        } else if (Api.SEARCH_TYPE.ondemand.name().equals(_type)) {
            onDemandTab.performClick();
        } else if (Api.SEARCH_TYPE.catchup.name().equals(_type)) {
            missedTab.performClick();
        } else if (Api.SEARCH_TYPE.replay.name().equals(_type)) {
            replayTab.performClick();
        }
    }

    protected void showKeyboardDelayed() {
        // The delay is the platform's medium animation duration, so the keyboard appears after the
        // transition settles.
        final int shortAnimTime = getActivity()
                .getResources()
                .getInteger(android.R.integer.config_mediumAnimTime);
        View rootView = getView();
        if (rootView != null) {
            // Posting on the root view ties the callback to that view's queue, which is the queue
            // removeKeyboardDelay clears.
            rootView.postDelayed(showKeyboardRunnable, shortAnimTime);
        }
    }

    protected void removeKeyboardDelay() {
        View view = getView();
        if (view != null) {
            view.removeCallbacks(showKeyboardRunnable);
        }
    }

    public void onMenuOpen() {
        removeKeyboardDelay();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.search_container_fragment;
    }

    @Override
    public void onClick(final View _v) {
        int id = _v.getId();

        // The keyword is passed into the new section, so switching tabs keeps the text typed so
        // far; it stays null only if getText returns null.
        String keyword = null;
        if (searchInput.getText() != null) {
            keyword = searchInput.getText().toString();
        }

        switch (id) {
            case R.id.all:
                showSearch(AllSearchFragment.newInstance(keyword));
                break;

            case R.id.linear:
                showSearch(LinearSearchFragment.newInstance(keyword));
                break;

            case R.id.on_demand:
                showSearch(OnDemandSearchFragment.newInstance(keyword));
                break;

            case R.id.replay:
                showSearch(ReplaySearchFragment.newInstance(keyword));
                break;

            case R.id.missed:
                showSearch(MissedSearchFragment.newInstance(keyword));
                break;

            default:
                break;
        }

        // Clearing the old highlight before setting the new one also covers a repeated click on
        // the same tab: it is toggled off and then on, so it stays selected while its section is
        // rebuilt.
        if (selectedTab != null) {
            toggleTabSelection(selectedTab);
        }
        selectedTab = _v;
        toggleTabSelection(_v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set first as the default; the hidden-state mode below overwrites it when this fragment
        // is not on top.
        setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        FragmentActivity activity = getActivity();
        if(activity != null && activity instanceof BaseMenuActivity) {
            // Only the top fragment gets an enabled input and a keyboard; outside a
            // BaseMenuActivity neither branch runs, so after a pause the input stays disabled.
            if (((BaseMenuActivity) activity).isTopFragment(this)) {
                searchInput.setEnabled(true);
                showKeyboardDelayed();
            } else {
                searchInput.setEnabled(false);

                setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        searchInput.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        if(activity != null && activity instanceof BaseMenuActivity) {
            ((BaseMenuActivity) activity).resetTvGuideSearch();
        }
    }

    private void setSoftInputMode2(int mode) {
        FragmentActivity activity = getActivity();
        // Does nothing while detached, so lifecycle callbacks can call it without a null check.
        if(activity != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }
}
