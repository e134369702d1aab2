/*
 * Hosts the TV guide screen: a filter bar in the R.id.ab container, and a content pane in
 * R.id.layout_content that swaps between a list (EpgTabletRecyclerFragment) and a grid
 * (TvGuideGridFragment). Filter events arrive through ITvGuideFilterClickListener and are routed
 * to whichever content fragment is showing. The content's streamable and subscription editors are
 * wrapped so that each change also flips the filter bar's state. The current date and view type
 * are reported to page tracking through the getFilter methods, and the window's soft input mode is
 * set to resize between onStart and onStop, then restored.
 */
package com.ralrevex.orionandroid.ui.epg;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.ralrevex.horizon.ui.tabs.HznTabsLayout;
import com.ralrevex.horizon.ui.tabs.IHznTabFragmentData;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;
import com.ralrevex.orionandroid.legacy.popup.IDrawerSimpleStateListener;
import com.ralrevex.orionandroid.tracking.getters.IPageFiltersGetter;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.epg.base.BaseEpgFragment;
import com.ralrevex.orionandroid.ui.epg.base.EpgTabletRecyclerFragment;
import com.ralrevex.orionandroid.ui.epg.infopanel.IInfoPanelPresenter;
import com.ralrevex.orionandroid.xcore.impl.utils.PreferenceUtils;

public class TvGuideFragment extends OmniturePageFragment implements HznTabsLayout.OnPageChangeListener, IDrawerSimpleStateListener, IPageFiltersGetter, IOnTvGuideViewTypeChangeListener, TvGuideFilterFragment.ITvGuideFilterClickListener {

    /**
     * Mode saved in onStart and put back in onStop.
     */
    private int softInputMode;
    /**
     * Starts at 0, which equals VIEW_TYPE_GRID, until onViewTypeChanged sets it.
     */
    private int viewType;
    /**
     * The last content fragment created here; page changes are forwarded to it.
     */
    private Fragment contentFragment;
    private TvGuideFilterFragment filterFragment;
    /**
     * Wrapped editors from the current content fragment. They are handed to a filter bar that is
     * created later in onViewCreated.
     */
    private BaseEpgFragment.ISubscriptionEditor subscriptionEditor;
    private BaseEpgFragment.IStreamableEditor streamableEditor;

    @Override
    public String getFilter1() {
        // The tracked value is the picker's visible text. It is null until the filter bar exists
        // and has shown a label.
        TvGuideFilterFragment filterFragment = this.filterFragment;
        if (filterFragment == null) {
            return null;
        }
        return filterFragment.getFilterCurrentDate();
    }

    @Override
    public String getFilter2() {
        return null;
    }

    @Override
    public String getFilter3() {
        // Fixed tracking labels for the two view types; any other value gives null.
        switch (viewType) {
            case TvGuideFilterFragment.ITvGuideFilterClickListener.VIEW_TYPE_GRID:
                return "Grid View";
            case TvGuideFilterFragment.ITvGuideFilterClickListener.VIEW_TYPE_LIST:
                return "List View";
        }
        return null;
    }

    public interface ITvGuideFragmentListener {
        void onChannelFilterChanged(String channelFilterTitle);
    }

    /**
     * The channel id is read back in onViewTypeChanged and passed only to the list view.
     */
    public static TvGuideFragment newInstance(String channelId) {
        final TvGuideFragment fragment = new TvGuideFragment();
        final Bundle args = new Bundle();
        args.putString("CHANNEL_ID", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTvGuideViewTypeChanged(boolean isGridEnabled) {
        if (filterFragment != null) {
            filterFragment.onTvGuideViewTypeChanged(isGridEnabled);
        }
    }

    @Override
    public String getOmniturePage() {
        return "TV Guide";
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_tv_guide;
    }

    @Override
    public void onChange(IHznTabFragmentData childFragment) {
        // Forwarded only when the content pane implements the tabs listener.
        if (contentFragment instanceof HznTabsLayout.OnPageChangeListener) {
            ((HznTabsLayout.OnPageChangeListener) contentFragment).onChange(childFragment);
        }
    }

    /**
     * The wrapper first applies the change to the content fragment, then toggles the filter bar's
     * state. It resolves the filter bar at call time, so the bar must be attached before the
     * editor is used.
     */
    private BaseEpgFragment.IStreamableEditor wrapStreamableEditor(final BaseEpgFragment.IStreamableEditor editor) {
        return new BaseEpgFragment.IStreamableEditor() {
            @Override
            public final void setStreamableApplied(final boolean isStreamable) {
                editor.setStreamableApplied(isStreamable);
                getTvGuideFilterFragment().swapStreamableState();
            }
        };
    }

    /**
     * Follows the same pattern as wrapStreamableEditor, but for the subscription state.
     */
    private BaseEpgFragment.ISubscriptionEditor wrapSubscriptionEditor(final BaseEpgFragment.ISubscriptionEditor editor) {
        return new BaseEpgFragment.ISubscriptionEditor() {
            @Override
            public final void setSubscriptionApplied(final boolean isSubscription) {
                editor.setSubscriptionApplied(isSubscription);
                getTvGuideFilterFragment().swapSubscriptionState();
            }
        };
    }

    public TvGuideFilterFragment getTvGuideFilterFragment() {
        // Only a found fragment is cached; while the bar is missing, each call searches again.
        if (filterFragment == null) {
            filterFragment = (TvGuideFilterFragment) getChildFragmentManager().findFragmentById(R.id.ab);
        }
        return filterFragment;
    }


    @Override
    public void onViewCreated(final View view) {
        // Runs before the filter bar is added. On first creation, onViewTypeChanged therefore sees
        // no bar and carries no saved date or title; it only stores the wrapped editors in fields,
        // and the new bar receives them below.
        if (PreferenceUtils.isGridDefault()) {
            onViewTypeChanged(TvGuideFilterFragment.ITvGuideFilterClickListener.VIEW_TYPE_GRID);
        } else {
            onViewTypeChanged(TvGuideFilterFragment.ITvGuideFilterClickListener.VIEW_TYPE_LIST);
        }

        // The check prevents a second bar when the child fragment manager has restored one. commit
        // is asynchronous, so the bar can be found only after the transaction runs.
        if (getChildFragmentManager().findFragmentById(R.id.ab) == null) {
            TvGuideFilterFragment tvGuideFilterFragment = new TvGuideFilterFragment();
            tvGuideFilterFragment.setStreamableEditor(this.streamableEditor);
            tvGuideFilterFragment.setSubscriptionEditor(this.subscriptionEditor);
            getChildFragmentManager().beginTransaction().replace(R.id.ab, tvGuideFilterFragment).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getActivity().getWindow();
        // Saves the current mode so onStop can restore it, then makes the layout resize for the
        // keyboard while the guide is shown.
        softInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setSoftInputMode(softInputMode);
    }

    @Override
    public void onDateChanged(long newDate) {
        // Sends the date to whichever content type is showing and ignores any other fragment, then
        // refreshes the tracked date filter.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.layout_content);
        if (fragment instanceof EpgTabletRecyclerFragment) {
            ((EpgTabletRecyclerFragment) fragment).onUpdateDate(newDate);
        } else if (fragment instanceof TvGuideGridFragment) {
            ((TvGuideGridFragment) fragment).dateSelected(newDate);
        }
        CurrentPage.get().setFilter1(getFilter1());
    }

    @Override
    public void onViewTypeChanged(int newViewType) {
        // Rebuilds the content pane. The new fragment is seeded with the filter bar's current date
        // and search text, so switching views keeps both.
        TvGuideFilterFragment tvGuideFilterFragment = getTvGuideFilterFragment();
        final Bundle args = new Bundle();
        this.viewType = newViewType;
        if (tvGuideFilterFragment != null) {

            long currentDate = tvGuideFilterFragment.getCurrentDate();
            String currentChannelFilterTitle = tvGuideFilterFragment.getCurrentChannelFilterTitle();

            args.putLong("extra_new_date", currentDate);
            args.putString("extra_channel_filter_title", currentChannelFilterTitle);
        }
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.layout_content);
        // Resets the old pane's info panel before the pane is replaced.
        if (fragment instanceof IInfoPanelPresenter.IInfoPanelActions) {
            ((IInfoPanelPresenter.IInfoPanelActions) fragment).resetInfoPanelState();
        }
        if (newViewType == TvGuideFilterFragment.ITvGuideFilterClickListener.VIEW_TYPE_LIST) {
            // A channel position set by TvGuideGridFragment is used only once. It is copied into
            // the new list's arguments and reset to -1 in this fragment's arguments. Tapping
            // channel 5 in the grid opens the list at 5, and a later switch to list starts with no
            // position.
            Bundle arguments = getArguments();
            if (arguments != null) {
                args.putString("CHANNEL_ID", arguments.getString("CHANNEL_ID"));
                int channelIndex = arguments.getInt("extra_channel_selected_position", -1);
                arguments.putInt("extra_channel_selected_position", -1);
                if (channelIndex != -1) {
                    args.putInt("extra_channel_selected_position", channelIndex);
                }
            }

            TvGuideFilterFragment filterFragment = getTvGuideFilterFragment();
            EpgTabletRecyclerFragment epgFragment = EpgTabletRecyclerFragment.getInstance(args);
            // The list's editors are wrapped and given to the bar so that popup actions reach this
            // list.
            streamableEditor = wrapStreamableEditor(epgFragment.getStreamableEditor());
            subscriptionEditor = wrapSubscriptionEditor(epgFragment.getSubscriptionEditor());
            if (filterFragment != null) {
                filterFragment.setStreamableEditor(streamableEditor);
                filterFragment.setSubscriptionEditor(subscriptionEditor);
            }

            contentFragment = epgFragment;
            FragmentManagerExtension.replaceChildFragment(this, R.id.layout_content, epgFragment);
            // Persists the choice, which onViewCreated and the filter toggle read as the next
            // default.
            PreferenceUtils.setIsGridDefault(false);
        } else if (newViewType == TvGuideFilterFragment.ITvGuideFilterClickListener.VIEW_TYPE_GRID) {

            TvGuideGridFragment tvGuideGridFragment = TvGuideGridFragment.getInstance(args);
            // The grid gets no channel id or position, only the date and search title.
            tvGuideGridFragment.onShowFragment();
            streamableEditor = wrapStreamableEditor(tvGuideGridFragment.getGridStreamableEditor());
            subscriptionEditor = wrapSubscriptionEditor(tvGuideGridFragment.getGridSubcriptionEditor());

            TvGuideFilterFragment filterFragment = getTvGuideFilterFragment();
            if (filterFragment != null) {
                filterFragment.setStreamableEditor(streamableEditor);
                filterFragment.setSubscriptionEditor(subscriptionEditor);
            }
            contentFragment = tvGuideGridFragment;
            FragmentManagerExtension.replaceChildFragment(this, R.id.layout_content, tvGuideGridFragment);
            PreferenceUtils.setIsGridDefault(true);
        }
        CurrentPage.get().setFilter3(getFilter3());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HorizonConfig.getInstance().setLastSelectedPage(0);
    }

    @Override
    public void onUpdateDate(long newDate) {
        TvGuideFilterFragment filterFragment = getTvGuideFilterFragment();
        if (filterFragment != null) {
            filterFragment.onUpdateDate(newDate);
        }
    }

    @Override
    public void onChannelFilterChanged(String channelFilterTitle) {
        // The search text reaches only content that implements ITvGuideFragmentListener, such as
        // TvGuideGridFragment.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.layout_content);
        if (fragment instanceof ITvGuideFragmentListener) {
            ((ITvGuideFragmentListener) fragment).onChannelFilterChanged(channelFilterTitle);
        }
    }

    @Override
    public void onDrawerOpened() {
        // Forwarded so the filter bar dismisses its popup and lets the date filter react.
        if (getTvGuideFilterFragment() != null) {
            getTvGuideFilterFragment().onDrawerOpened();
        }
    }
}
