/*
 * Shows one page's layouts as tabs and swaps in a child fragment for whichever tab is selected.
 * The host context supplies the tab controller, page host and layout listener on attach, and all
 * three are dropped on detach. A PageViewModel is set up in onCreate with the page and arguments;
 * its page and error data are observed once the view exists. Each tab change notifies a deque of
 * listeners, this fragment among them, which records tracking, updates mLayout, tells the host to
 * navigate and refreshes the options menu. mLayout and the current tab id survive recreation
 * through saved state and the argument bundle.
 */
package app.layout3;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.accessibility3.AccessibilityToggle;
import app.accessibility3.ViewAccessibilityDelegate;
import app.activity.ActivityAccess;
import app.companion.CompanionServices;
import app.companion4.CompanionLayoutHost;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.license.error.CastError;
import app.permission.PermissionChecker;
import app.screens.ScreenLauncher;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import app.theme2.CursorUtils;
import app.tracking3.TrackingPage;
import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;
import app.query.util.StringUtils;

import app.cacheloader.DownloadBarProvider;

import com.google.android.material.tabs.TabLayout;
import com.ralrevex.horizon.ui.tabs.HznTabView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.layout.PageModel;

import di.inject.DependencyResolver;

import kotlin.Lazy;

import options.ScreenOptions;

import page.PageHost;
import page.PageScreen;
import page.PageScreens;
import page.PageTabsHost;

import tabs.TabController;
import tabs.TabItem;
import tabs.TabSelectionAdapter;

import app.shared.SharedHolder;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class LayoutTabFragment extends Fragment implements
        HznTabView.OnTabChangeListener,
        PageScreen,
        AccessibilityToggle,
        ScreenOptions,
        DownloadBarProvider {
    public static final String TAG = LayoutTabFragment.class.getSimpleName();

    /**
     * Each of these three is set in onAttach only if the context implements the matching
     * interface; otherwise it stays null. All three are set back to null in onDetach.
     */
    public TabController mTabHost;
    public PageHost mPageHost;
    public View progressView;

    /**
     * Indexed by tab position in both getSelectedTab and the selection listener, so its order must
     * match the tabs in the tab controller.
     */
    public final List<TabItem> mTabs = new ArrayList<>();
    /**
     * Child fragments are added at the front when created and this fragment at the back in
     * onViewCreated. On a tab change the newest child is therefore notified before this fragment's
     * own onTabChanged.
     */
    public final Deque<HznTabView.OnTabChangeListener> mChildListeners = new LinkedList<>();

    /**
     * getPageTitle dereferences this without a null check, while getDefaultTabIndex and
     * getMenuMode treat null as "no page".
     */
    public PageModel mPage;
    public PageViewModel mViewModel;
    @Nullable
    public Layout mLayout;
    /**
     * Each Lazy resolves its type through DependencyResolver on its first getValue(). The field
     * names do not follow the injected types, so go by the declared type.
     */
    public final Lazy<AccountCapabilities> mCapabilities = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
    public final Lazy<ActivityAccess> mDeviceInfo = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final Lazy<ScreenLauncher> mDataManager = DependencyResolver.inject(ScreenLauncher.class, null, null, 6);
    public final Lazy<PermissionChecker> mSettingsProvider = DependencyResolver.inject(PermissionChecker.class, null, null, 6);
    public final Lazy<SettingsStore> mPreferences = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    /**
     * Built in onCreate from the three resolved values above. It stays null if onCreate returns
     * early.
     */
    public LayoutDependencies mCoordinator;
    /**
     * The child fragment added for the current tab. It is taken out of mChildListeners when a
     * different tab replaces it.
     */
    public Fragment mCurrentFragment;
    public LayoutListener mLayoutListener;

    public final TabLayout.OnTabSelectedListener mTabSelectedListener = new TabSelectionAdapter() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            CharSequence chsTabTitle = tab.getText();

            // An empty title ends handling before the host is told about the selection, so such a
            // tab never changes content.
            if (StringUtils.isEmptyValue(chsTabTitle)) {
                return;
            }

            String tabTitle = chsTabTitle.toString();
            Context maybeContext = LayoutTabFragment.this.getContext();
            // Needs mTabs to hold an entry at every tab position; otherwise get throws
            // IndexOutOfBoundsException.
            TabItem tabItem = mTabs.get(tab.getPosition());

            // The host hears about every selection with a title, including re-selecting the
            // current tab. That happens before the same-id check below returns.
            if (maybeContext instanceof PageTabsHost) {
                ((PageTabsHost) maybeContext).onPageTabSelected();
            }

            // Re-selecting the tab already shown keeps its fragment and sends no change
            // notifications.
            if (tabItem == null || tabItem.getId().equals(mCurrentTabId)) {
                return;
            }

            Fragment fragment = tabItem.createFragment();
            fragment.setArguments(tabItem.getArguments());
            // The new child is registered before the old one is removed. Both checks use
            // instanceof, so fragments that do not listen are skipped.
            if (fragment instanceof HznTabView.OnTabChangeListener) {
                LayoutTabFragment.this.mChildListeners.addFirst((HznTabView.OnTabChangeListener) fragment);
            }
            if (mCurrentFragment instanceof HznTabView.OnTabChangeListener) {
                LayoutTabFragment.this.mChildListeners.remove(mCurrentFragment);
            }
            if (!tabTitle.isEmpty()) {
                // The title is written into whatever bundle the fragment now holds. A new bundle
                // is created only when the tab item supplied none.
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                    fragment.setArguments(bundle);
                }
                bundle.putString("tabTitle", tabTitle);
            }
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            // The current fragment and tab id are updated before the listeners run. The page host
            // is told the content changed before the child is added to the layout container.
            mCurrentFragment = fragment;
            mCurrentTabId = tabItem.getId();
            mPageHost.onPageContentChanged();
            ViewFragmentKt.addFragment(getChildFragmentManager(), R.id.layout_content, fragment);
            // Listeners that are null are skipped. This fragment is in the deque from
            // onViewCreated on, so its own onTabChanged runs here too.
            for (HznTabView.OnTabChangeListener listener : mChildListeners) {
                if (listener != null) {
                    listener.onTabChanged(tabItem);
                }
            }
        }

    };
    /**
     * Registered in onResume and unregistered in onPause, so it acts only while resumed.
     * Invalidating the menu makes onCreateOptionsMenu run again.
     */
    public BroadcastReceiver mLoginStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = LayoutTabFragment.this.getActivity();
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
        }
    };
    /**
     * Id of the tab whose child fragment is shown. The selection listener compares against it to
     * ignore re-selection, and it is saved and restored across recreation.
     */
    public String mCurrentTabId;

    /**
     * The fragment inflates this content layout itself, and that layout holds the progress view
     * and the content container.
     */
    public LayoutTabFragment() {
        super(R.layout.fragment_generic_content);
    }

    @Override
    public void onTabChanged(TabItem tabItem) {
        // Tracking runs only for a non-null tab. Layout update, listener call and menu refresh run
        // either way.
        if (tabItem != null) {
            TrackingPage tracker = SharedHolder.sharedInstance;
            tracker.category2 = tabItem.getTitle();
            tracker.pushToHistory();
        }
        Layout layout = updateLayout();
        if (mLayoutListener != null) {
            // The layout may be null when no tab is selected, for example with an empty tab list
            // or no tab controller.
            mLayoutListener.onLayoutChanged(layout);
        }
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void disableAccessibility() {
        View view = getView();
        if (view != null) {
            // Does nothing before the view exists or after it is destroyed; the same holds for
            // enableAccessibility.
            AppUtilsKt.markNoHideDescendants(view);
        }
    }

    @Override
    public void enableAccessibility() {
        View view = getView();
        if (view != null) {
            AppUtilsKt.markImportantForAccessibility(view);
        }
    }

    @Override
    public String getPageTitle() {
        return mPage.getTitle();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // The container's background is recolored only when the activity access check passes for
        // this activity.
        if (activity != null && mDeviceInfo.getValue().canOpen(activity)) {
            activity.findViewById(R.id.navigation_tabs_frame_container)
                    .setBackgroundColor(CommonExtensionsKt.getColorCompat(requireContext(), R.color.Darkness));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to request code 50 finishing with a non-OK result and returned data; the
        // error is read as a serializable extra. Nothing is shown when that extra is absent.
        if (requestCode == 50 && resultCode != Activity.RESULT_OK && data != null) {
            CastError error = (CastError) data.getSerializableExtra("PLAYBACK_ERROR");
            if (error != null) {
                FragmentActivity activity = getActivity();
                CompanionServices.Companion.showError(error, activity);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LayoutListener) {
            mLayoutListener = (LayoutListener) context;
        }
        if (context instanceof TabController) {
            mTabHost = (TabController) context;
        }
        if (context instanceof PageHost) {
            mPageHost = (PageHost) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        Context context = getContext();

        // Without arguments or a context, the view model and the coordinator are left unset.
        if (bundle == null || context == null) {
            return;
        }

        Page page = (Page) bundle.getSerializable("page_key");
        LayoutArguments arguments = bundle.getParcelable("arguments");
        // A null savedInstanceState means first creation: the layout comes from the arguments and
        // the layout is marked opened in settings. On recreation, the saved layout and tab id are
        // used instead.
        if (savedInstanceState == null) {
            mLayout = (Layout) bundle.getSerializable("layout_key");
            mPreferences.getValue().setLayoutOpened(true);
        } else {
            mLayout = (Layout) savedInstanceState.getSerializable("preselectedLayout");
            mCurrentTabId = savedInstanceState.getString("currentTabId");
        }

        // The shared tracking page is reset before category1 is set, so values from earlier pages
        // do not carry over.
        SharedHolder.sharedInstance.reset();
        SharedHolder.sharedInstance.category1 = CQUtil.getPageOmnitureName(page);

        // ViewModelProvider scoped to this fragment returns the same PageViewModel across
        // configuration changes. setup is still called again on every onCreate.
        mViewModel = new ViewModelProvider(this)
                .get(PageViewModel.class);
        mViewModel.setup(page, arguments);
        mCoordinator =
                new LayoutDependencies(mSettingsProvider.getValue(), mDataManager.getValue(), mCapabilities.getValue());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        TabItem tabItem = getSelectedTab();
        // The selector item is hidden only when the selected tab is selectable; in every other
        // case its visibility is left as the menu set it.
        if (tabItem != null && tabItem.isSelectable()) {
            MenuItem vpSelector = menu.findItem(R.id.vp_selector_menu_item);
            if (vpSelector != null) {
                vpSelector.setVisible(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tab controller is refreshed both when the view is destroyed and when it is created
        // again.
        if (mTabHost != null) {
            mTabHost.refresh();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mTabHost != null) {
            mTabHost.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabHost = null;
        mPageHost = null;
        mLayoutListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager
                .getInstance(CursorUtils.getApplicationContext())
                .unregisterReceiver(mLoginStatusReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager
                .getInstance(CursorUtils.getApplicationContext())
                .registerReceiver(mLoginStatusReceiver, new IntentFilter("LOGIN_STATUS_CHANGED"));
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        // mLayout is written both to the saved state and back into the arguments. This way
        // onCreate finds the latest layout whether it restores from savedInstanceState or reads
        // "layout_key".
        out.putSerializable("preselectedLayout", mLayout);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putSerializable("layout_key", mLayout);
        }
        String tabId = mCurrentTabId;
        if (tabId != null) {
            out.putString("currentTabId", tabId);
        }
        AppUtilsKt.saveImportantForAccessibility(this, out);
        super.onSaveInstanceState(out);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mTabHost != null) {
            mTabHost.refresh();
        }
        if (savedInstanceState != null) {
            AppUtilsKt.restoreImportantForAccessibility(this, savedInstanceState);
        }

        view.setClickable(true);
        // onViewCreated runs again after each onDestroyView while this instance and its deque
        // survive; the contains check keeps this fragment from being registered twice.
        if (!mChildListeners.contains(this)) {
            mChildListeners.add(this);
        }

        progressView = view.findViewById(R.id.progress);
        AppUtilsKt.applyAccessibilityDelegate(progressView, new ViewAccessibilityDelegate());
        // Both observers are bound to the view lifecycle owner, so they are removed when the view
        // is destroyed and added again with the next view. This dereferences mViewModel, which
        // onCreate sets only when arguments and a context were present.
        mViewModel.pageData.observe(getViewLifecycleOwner(), new PageModelObserver(this));
        mViewModel.errorData.observe(getViewLifecycleOwner(), new LogErrorConsumer(this));
    }

    public final Layout updateLayout() {
        // The cast assumes every tab item is a LayoutItem.
        LayoutItem layoutItem = (LayoutItem) getSelectedTab();
        if (layoutItem != null) {
            Bundle arguments = getArguments();
            LayoutModel layoutModel = layoutItem.layoutModel;
            FragmentActivity activity = getActivity();
            mLayout = layoutModel.getLayout();
            // The host navigates only if the activity implements CompanionLayoutHost; mLayout is
            // updated either way. The arguments passed are the "arguments" parcelable, or null
            // without a bundle.
            if (activity instanceof CompanionLayoutHost) {
                ((CompanionLayoutHost) activity).navigateTo(mLayout, arguments != null ? (LayoutArguments) arguments
                        .getParcelable("arguments") : null);
            }
            return mLayout;
        }
        return null;
    }

    public final TabItem getSelectedTab() {
        int currentTab;
        // Returns null when there is no tab controller, when nothing is selected (position -1) or
        // when mTabs is empty. Otherwise the selected position indexes mTabs, so position 2
        // returns mTabs.get(2).
        if (mTabHost == null || (currentTab = mTabHost.getSelectedPosition()) == -1 || mTabs.isEmpty()) {
            return null;
        }
        return mTabs.get(currentTab);
    }

    /**
     * The tab of the preselected layout (the "layout_key" argument or the saved one); 0, the first
     * tab, when there is none or the page does not hold it.
     */
    public int getDefaultTabIndex() {
        if (mLayout == null || mPage == null || mPage.getLayoutModels() == null) {
            return 0;
        }
        List<LayoutModel> layoutModels = mPage.getLayoutModels();
        // Matches by id and the first match wins. For example, with layout ids a, b, c and mLayout
        // holding b, this returns 1.
        for (int i = 0; i < layoutModels.size(); i++) {
            if (layoutModels.get(i).getId().equals(mLayout.getId())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getHeaderMode() {
        return 1;
    }

    @Override
    public int getNavigationMode() {
        return 1;
    }

    /**
     * Implemented by the host context and called after every tab change with the newly selected
     * layout, which can be null.
     */
    public interface LayoutListener {
        void onLayoutChanged(Layout layout);
    }

    @Override
    public int getToolbarMode() {
        return 1;
    }

    @Override
    public boolean isBackEnabled() {
        return PageScreens.isBackEnabled(this);
    }

    @Override
    public String getScreenName() {
        return PageScreens.getScreenName(this);
    }

    @Override
    public boolean needShowMinicompanionBar() {
        return true;
    }

    @Override
    public int getMenuMode() {
        // Returns 2 only for the page with id "SavedContent". It returns 3 for any other page and
        // when mPage is still null.
        if (mPage != null && mPage.getId().equals("SavedContent")) {
            return 2;
        }
        return 3;
    }

    @Override
    public boolean needShowDownloadBar() {
        return true;
    }

}
