/*
 * Shows a configured page as a row of tabs, one per layout of the loaded page model. The model
 * comes from the call returned by getCall. onSuccess stores it, initialises the tab strip with the
 * child fragment manager, and lets initPageView build one tab per layout, choosing each tab's
 * fragment by layout type and id. The tab strip calls onChange on every switch, which updates
 * tracking, records the active layout, passes it to the host's listener and rebuilds the options
 * menu. The layout field links these steps: it starts from the arguments and decides which tab is
 * reselected whenever the tabs are rebuilt.
 */
package com.ralrevex.orionandroid.ui.landing.generic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.horizon.ui.tabs.HznTabsLayout;
import com.ralrevex.horizon.ui.tabs.IHznTabFragmentData;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.cq.IConfigViewModelFactory;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.externalStreaming.companion.CompanionUtils;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.BaseFragment;
import com.ralrevex.orionandroid.legacy.popup.IDrawerSimpleStateListener;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutModel;
import com.ralrevex.orionandroid.viewmodel.layout.IPageModel;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.tracking.impl.TrackingPage;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.IMenuItemStorage;
import com.ralrevex.orionandroid.ui.epg.PhoneTvGuideFragment;
import com.ralrevex.orionandroid.ui.epg.TvGuideFragment;
import com.ralrevex.orionandroid.ui.myvideos.offline.OfflineFragment;
import com.ralrevex.orionandroid.ui.myvideos.section.RentedSectionFragment;
import com.ralrevex.orionandroid.ui.fragment.myvideos.section.WatchListFragment;
import com.ralrevex.orionandroid.utils.ProfileSubscriptionUtils;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutArguments;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;
import com.ralrevex.ui.base.IPageConfiguration;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Implements the tab strip's page change listener so onChange fires on each tab switch, and the
 * page configuration interface that supplies the toolbar title and behaviour.
 */
public class PageFragment extends BaseFragment<IPageModel> implements HznTabsLayout.OnPageChangeListener, IPageConfiguration {
    public static final String          PAGE_KEY            = "page_key";
    public static final String           LAYOUT_KEY           = "layout_key";
    public static final String           ARGUMENTS_KEY        = "arguments";
    /**
     * Page to load; read from the arguments in onCreate and passed to the factory in getCall.
     */
    private Page                         page;
    /**
     * Layout to preselect. It starts as the optional layout argument and is overwritten by
     * updateSelectedLayout whenever the active tab has a layout model, so a rebuild reselects the
     * tab last shown.
     */
    private Layout                       layout;
    private View                         rootView;
    private HznTabsLayout                tabsLayout;
    private View                         progressView3;
    /**
     * Last page model rendered. It is null until the first successful load, which is how
     * startLoading and onSuccess tell a refresh apart from a first load.
     */
    private IPageModel                   pageModel;
    /**
     * The host activity, when it implements the listener. It is set in onAttach and cleared in
     * onDetach, so a detached activity is never called.
     */
    private IOnNewLayoutSelectedListener newLayoutListener;
    /**
     * Optional arguments meant for one layout, matched by layout id and restored in onCreate.
     */
    ILayoutArguments                     layoutArguments;

    /**
     * Packs the values that onCreate and initPageView read back. The layout and the layout
     * arguments may be null; with no layout, the first tab is selected after loading.
     */
    public static PageFragment newInstance(Page page, @Nullable Layout layoutId, @Nullable ILayoutArguments layoutArguments, boolean showLogo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PAGE_KEY, page);
        bundle.putParcelable(LAYOUT_KEY, layoutId);
        bundle.putParcelable(ARGUMENTS_KEY, layoutArguments);
        bundle.putBoolean("show_logo_key", showLogo);

        PageFragment fragment = new PageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        page = arguments.getParcelable(PAGE_KEY);
        layout = arguments.getParcelable(LAYOUT_KEY);
        layoutArguments = arguments.getParcelable(ARGUMENTS_KEY);
        // Starts a fresh tracking record with the page as first category; the tab title is added
        // as second category when the tab strip reports a selection in onChange.
        TrackingPage currentPage = CurrentPage.get();
        currentPage.clear();
        currentPage.setCategory1(CQUtil.getPageOmnitureName(page));
        ProfileSubscriptionUtils.resetSubscriptionApplied();
    }

    @Override
    public void hideVpSelector(Menu menu) {
        // Hides the provider selector item only when the active tab asks for it; with no active
        // tab the menu is left as is.
        IHznTabFragmentData activeTab = tabsLayout.getCurrentActiveTab();
        if (activeTab != null && activeTab.isVpSelectorNeedToBeHide()) {
            MenuItem menuItem = menu.findItem(R.id.vp_selector_menu_item);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only hosts that implement the listener are told about layout changes; other hosts get no
        // callback.
        if (context instanceof IOnNewLayoutSelectedListener) {
            newLayoutListener = (IOnNewLayoutSelectedListener) context;
        }
    }

    public interface IOnNewLayoutSelectedListener {
        void onNewLayoutSelected(Layout layout);
    }

    @Override
    public void onChange(IHznTabFragmentData iHznTabFragmentData) {
        // Tracking is updated only for a non-null tab. The listener is still called with whatever
        // updateSelectedLayout returns, which is null when no active tab has a layout model.
        if (iHznTabFragmentData != null) {
            CurrentPage.get().setCategory2(iHznTabFragmentData.getTitleString());
            CurrentPage.get().trackNextPage();
        }
        Layout newSelectedLayout = updateSelectedLayout();
        if (newLayoutListener != null) {
            newLayoutListener.onNewLayoutSelected(newSelectedLayout);
        }
        // Rebuilds the activity's options menu for the new tab; skipped when the fragment is no
        // longer attached.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void startLoading() {
        // A model is already shown, so the reload goes through forceRefresh instead of the base
        // loading path; onSuccess then keeps the existing tabs if the new model equals the old
        // one.
        if (this.pageModel != null) {            forceRefresh();
            return;
        }
        super.startLoading();
    }

    @Override
    protected void onSuccess(View view, IPageModel iPageModel) {
        // Runs before any rebuild, so the layout field holds the tab active right now, which
        // selectMatchingTab then reselects.
        updateSelectedLayout();
        hideProgressView();
        // Skips the rebuild when an equal model arrives and tabs already exist, which keeps the
        // child fragments and the current tab. A different model, or an empty tab strip,
        // re-initialises the strip and builds the tabs again.
        if (iPageModel != null && iPageModel.equals(this.pageModel) && !tabsLayout.isEmpty()) {            return;
        }
        this.pageModel = iPageModel;
        tabsLayout.init(getChildFragmentManager());
        initPageView(iPageModel);
    }

    /**
     * @return Selected layout
     */
    private Layout updateSelectedLayout() {
        // The cast holds because every tab added in initPageView is a LayoutTab.
        LayoutTab currentActiveTab = ((LayoutTab) tabsLayout.getCurrentActiveTab());
        if (currentActiveTab != null) {
            ILayoutModel currentLayoutModel = currentActiveTab.layoutModel;
            if (currentLayoutModel != null) {
                FragmentActivity activity = getActivity();
                Layout layout = currentLayoutModel.getLayout();
                // The remembered layout follows the active tab, and an activity that implements
                // the menu item storage gets the same layout as its preselected one.
                this.layout = layout;
                if (activity instanceof IMenuItemStorage) {
                    ((IMenuItemStorage) activity).setPreselectedLayout(layout);
                }
                return layout;
            }
        }
        // Null when no tab is active or the active tab has no layout model; in that case the
        // layout field keeps its previous value.
        return null;
    }

    @Override
    public void onError(View view, IUpdate<IPageModel> iUpdate, Throwable throwable) {
        String tag = PageFragment.class.getSimpleName();
        // A failure hides the progress view and shows the error message as a short toast; any tabs
        // already built stay on screen.
        hideProgressView();
        showToast(throwable);
    }

    @Override
    public ICall<IPageModel> getCall(Context context) {
        // Asks the config view model factory for this page's model and passes the permission
        // manager, so the layouts returned can depend on the user's permissions.
        return IConfigViewModelFactory.Impl.get().getPageModel(IPermissionManager.Impl.get(), page);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }

        // The root view is inflated once and reused whenever the fragment's view is created again,
        // so the tab strip inside it keeps its tabs and onSuccess can find it non-empty.
        if (rootView == null) {
            rootView = inflater.inflate(getViewLayout(), container, false);
            rootView.setAccessibilityDelegate(getAccessibilityDelegate());
        }
        rootView.setClickable(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment with the tab strip so onChange is called on tab switches.
        tabsLayout = (HznTabsLayout) view.findViewById(R.id.tabs_layout);
        tabsLayout.addOnTabChangeListener(this);
        progressView3 = view.findViewById(R.id.progress);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On large-screen configurations, the activity's navigation tabs container gets the dark
        // background colour.
        if (HorizonConfig.getInstance().isLarge()) {            Activity activity = getActivity();
            View view = activity.findViewById(R.id.navigation_tabs_frame_container);
            view.setBackgroundColor(getResources().getColor(R.color.Darkness));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        newLayoutListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 is handled. If it ends without RESULT_OK and the returned intent
        // carries a PlaybackException under "EXCEPTION", that exception's code is shown as a
        // playback error.
        if (requestCode == 101 && resultCode != Activity.RESULT_OK && data != null) {
            PlaybackException exception = (PlaybackException) data.getSerializableExtra("EXCEPTION");
            if (exception != null) {
                CompanionUtils.showPlaybackError(exception.getCode(), getActivity());
            }
        }
    }

    /**
     * Renders a model passed to this callback and hides the progress view; unlike onSuccess, it
     * neither stores the model nor initialises the tab strip.
     */
    public void onResult(IPageModel iPageModel) {
        initPageView(iPageModel);
        progressView3.setVisibility(View.GONE);
    }

    /**
     * Hides the progress view; the error itself is not shown to the user.
     */
    public void onError(Throwable throwable) {
        String tag = PageFragment.class.getSimpleName();
        progressView3.setVisibility(View.GONE);
    }

    protected void showToast(Throwable throwable) {
        Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    protected void initPageView(IPageModel pageModel) {
        // Returns early on a null model or on one without layouts, leaving the tab strip
        // unchanged.
        if (pageModel == null) {
            return;
        }
        // When the logo is shown the activity title is left alone; otherwise it becomes the page
        // model's title.
        boolean showLogo = getArguments() != null && getArguments().getBoolean("show_logo_key", false);
        if (!showLogo) {
            getActivity().setTitle(pageModel.getTitle());
        }

        List<ILayoutModel> layoutModels = pageModel.getLayoutModels();
        if (layoutModels == null || layoutModels.isEmpty()) {            return;
        }

        // Tabs keep the order of the layout models; each anonymous LayoutTab creates its fragment
        // only when getFragment is called.
        List<IHznTabFragmentData> tabs = new LinkedList<>();
        for (ILayoutModel layoutModel : layoutModels) {
            String layoutType = layoutModel.getType();
            // Generic layouts are told apart by id. A "rented" id with the rented permission gets
            // the rented section, and every other id gets a lane fragment.
            if ("generic".equals(layoutType)) {
                String tab = layoutModel.getId();
                if ("rented".equalsIgnoreCase(layoutModel.getId()) && IPermissionManager.Impl.get().hasPermissions("rented")) {
                    addRentedTab(tabs, layoutModel);
                } else if ("ContinueWatching".equalsIgnoreCase(tab)) {
                    tabs.add(new LayoutTab(layoutModel) {
                        @Override
                        public Fragment getFragment() {
                            return LaneFragment.newInstance(layoutModel, true);
                        }
                    });
                } else {
                    tabs.add(new LayoutTab(layoutModel) {
                        @Override
                        public Fragment getFragment() {
                            return LaneFragment.newInstance(layoutModel, true);
                        }
                    });
                }
            } else {
                // Other layouts are chosen by type; a type not listed here adds no tab.
                switch (layoutType) {
                    case "rented":
                        addRentedTab(tabs, layoutModel);
                        break;
                    case "epg":
                        tabs.add(new LayoutTab(layoutModel) {
                            @Override
                            public Fragment getFragment() {
                                // Large-screen configurations get the full TV guide, all others
                                // the phone guide.
                                return HorizonConfig.getInstance().isLarge() ? new TvGuideFragment() : new PhoneTvGuideFragment();
                            }
                        });
                        break;
                    case "downloads":
                        tabs.add(new LayoutTab(layoutModel){
                            @Override
                            public Fragment getFragment() {
                                return new OfflineFragment();
                            }
                        });
                        break;
                    case "watchlist":
                        tabs.add(new LayoutTab(layoutModel) {
                            @Override
                            public Fragment getFragment() {
                                return new WatchListFragment();
                            }
                        });
                        break;
                    case "recordings":
                        tabs.add(new LayoutTab(layoutModel) {
                            @Override
                            public Fragment getFragment() {
                                return RecordingsFragment.newInstance();
                            }
                        });
                        break;
                    case "vod_providers":
                        tabs.add(new LayoutTab(layoutModel) {
                            @Override
                            public Fragment getFragment() {
                                return VpSelectionFragment.newInstance(VpSelectionFragment.VP_TYPE_VOD);
                            }
                        });
                        break;
                    case "linear_providers":
                        tabs.add(new LayoutTab(layoutModel) {
                            @Override
                            public Fragment getFragment() {
                                return VpSelectionFragment.newInstance(VpSelectionFragment.VP_TYPE_LINEAR);
                            }
                        });
                        break;
                    case "watch_tv":
                        tabs.add(new LayoutTab(layoutModel) {
                            @Override
                            public Fragment getFragment() {
                                return WatchTvLiveFragment.newInstance();
                            }
                        });
                        break;
                    case "replay_tv":
                        // The replay tab is added only when the catalogue is available in the
                        // config and also enabled by the feature switch; otherwise this layout
                        // adds no tab.
                        if (HorizonConfig.getInstance().isDrateRenCatalogAvailable() && FeatureSwitcher.isDrateRenCatalogEnabled()) {
                            tabs.add(new LayoutTab(layoutModel) {
                                @Override
                                public Fragment getFragment() {
                                    return DrateRenFragment.newInstance();
                                }
                            });
                        }
                    default:
                        break;

                }
            }
        }
        // When no tab matches the remembered layout, the first tab is selected; with no tabs at
        // all, selectSection gets null.
        tabsLayout.addTabs(tabs);
        if (!selectMatchingTab(tabs)) {
            Iterator<IHznTabFragmentData> iterator = tabs.iterator();
            tabsLayout.selectSection(iterator.hasNext() ? iterator.next() : null);
        }
    }

    /**
     * @param tabsData Collection of tabs to iterate through
     * @return true if match was found
     */
    private boolean selectMatchingTab(Iterable<IHznTabFragmentData> tabsData) {
        // Matches by layout id. For example, a remembered layout with id "abc" selects the tab
        // built from the layout model whose id is "abc". With no remembered layout, nothing is
        // selected here and false is returned.
        if (layout != null) {
            for (IHznTabFragmentData tab : tabsData) {
                LayoutTab layoutTab = ((LayoutTab) tab);
                if (layoutTab.layoutModel.getId().equals(layout.getId())) {
                    tabsLayout.selectSection(layoutTab);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shared by the generic "rented" id and the "rented" type, so both produce the same rented
     * section tab.
     */
    private void addRentedTab(Collection<IHznTabFragmentData> tabs, ILayoutModel layoutModel) {
        tabs.add(new LayoutTab(layoutModel) {
            public Fragment getFragment() {
                return RentedSectionFragment.newInstance();
            }
        });
    }

    @Override
    public void onDrawerOpened() {
        // Forwards the drawer opening to each current child fragment that listens for drawer
        // state.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof IDrawerSimpleStateListener) {
                ((IDrawerSimpleStateListener) f).onDrawerOpened();
            }
        }
    }

    @Override
    public void onLoginStatusChanged() {
        super.onLoginStatusChanged();
        // Rebuilds the options menu after the base class has handled the login change.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public String getToolbarTitle() {
        return pageModel.getTitle();
    }

    /**
     * @return the passed layout arguments when they belong to the given layout, otherwise null
     */
    private Bundle getLayoutArguments(String layoutId) {
        ILayoutArguments arguments = layoutArguments;
        if (arguments != null && layoutId.equals(arguments.getLayoutId())) {
            return layoutArguments.getArguments();
        }
        return null;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_generic_content;
    }

    @Override
    public int getProgressViewId() {
        return R.id.progress;
    }

    @Override
    public int getToolbarColorBehaviour() {
        return 1;
    }

    @Override
    public int getToolbarScrollBehaviour() {
        return 2;
    }

    @Override
    public int getToolbarContainerPosition() {
        return 1;
    }

    /**
     * Tab data backed by one layout model. The id and title come from the model, and each concrete
     * subclass supplies the tab's fragment.
     */
    abstract class LayoutTab implements IHznTabFragmentData {

        final ILayoutModel layoutModel;

        LayoutTab(@Nonnull ILayoutModel layout) {
            this.layoutModel = layout;
        }

        @Override
        public String getId() {
            return layoutModel.getId();
        }

        @Override
        public String getTitleString() {
            return layoutModel.getTitle();
        }

        @Override
        public boolean equals(Object o) {
            // Equality is by id but also requires the same runtime class. Each anonymous subclass
            // is its own class, so two tabs with the same id built in different branches are not
            // equal.
            if (this == o) {                return true;
}

            if (o == null || getClass() != o.getClass()) {                return false;
}

            IHznTabFragmentData that = (IHznTabFragmentData) o;

            return getId() != null ? getId().equals(that.getId()) : that.getId() == null;

        }

        @Override
        public int hashCode() {
            // Consistent with equals: a null id hashes to 0.
            return getId() != null ? getId().hashCode() : 0;
        }

    }
}
