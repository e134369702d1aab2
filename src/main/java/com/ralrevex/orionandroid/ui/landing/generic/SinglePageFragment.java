/*
 * Shows a configured page as a single screen with no tab strip: after the page model loads, only
 * its first layout is turned into a fragment and placed in the activity's layout. Loading goes
 * through getCall and the base fragment, which reports back to onSuccess or onError. onSuccess
 * builds the content and may then open search. The page and the show-logo and show-search flags
 * come from the arguments set in newInstance.
 */
package com.ralrevex.orionandroid.ui.landing.generic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.cq.IConfigViewModelFactory;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.externalStreaming.companion.CompanionUtils;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.legacy.fragment.BaseFragment;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutModel;
import com.ralrevex.orionandroid.viewmodel.layout.IPageModel;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.tracking.impl.TrackingPage;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.common.StubFragment;
import com.ralrevex.orionandroid.ui.common.StubFragmentParams;
import com.ralrevex.orionandroid.ui.epg.PhoneTvGuideFragment;
import com.ralrevex.orionandroid.ui.epg.TvGuideFragment;
import com.ralrevex.orionandroid.ui.myvideos.offline.OfflineFragment;
import com.ralrevex.orionandroid.ui.myvideos.section.RentedSectionFragment;
import com.ralrevex.orionandroid.ui.fragment.myvideos.section.WatchListFragment;
import com.ralrevex.orionandroid.ui.watchtv.WatchTvListingsFragment;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;
import com.ralrevex.ui.base.IPageConfiguration;
import com.ralrevex.ui.base.IShowSearch;

import java.util.List;

public class SinglePageFragment extends BaseFragment<IPageModel> implements IPageConfiguration {
    /**
     * Page taken from the arguments; it stays null when no arguments were given, and then onCreate
     * tracks nothing.
     */
    private              Page page;

    /**
     * The flags stored here are read back in isShowLogo and onSuccess.
     */
    public static SinglePageFragment newInstance(Page page, boolean showSearch, boolean showLogo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("page_key", page);
        bundle.putBoolean("show_search", showSearch);
        bundle.putBoolean("show_logo_key", showLogo);

        SinglePageFragment fragment = new SinglePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            page = arguments.getParcelable("page_key");
            if (page != null) {
                // Before any model is loaded, tracks the page name as first category and, when
                // present, the first layout's name as second.
                TrackingPage currentPage = CurrentPage.get();
                currentPage.clear();
                currentPage.setCategory1(page.getName());
                List<Layout> layouts = page.getLayouts();
                if (layouts != null && !layouts.isEmpty()) {
                    Layout layout = layouts.get(0);
                    if (layout != null) {
                        currentPage.setCategory2(layout.getName());
                    }
                }
                currentPage.trackNextPage();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode != Activity.RESULT_OK && data != null) {
            PlaybackException exception = (PlaybackException) data.getSerializableExtra("EXCEPTION");
            if (exception != null) {
                CompanionUtils.showPlaybackError(exception.getCode(), getActivity());
            }
        }
    }

    private boolean isShowLogo() {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean("show_logo_key", false);
    }

    @Override
    public void onError(View view, IUpdate<IPageModel> iUpdate, Throwable throwable) {
        String tag = SinglePageFragment.class.getSimpleName();
        Log.e(tag, "Failed to load page model", throwable);
        // A failure is only logged: the progress view is hidden and no content is added.
        hideProgressView();
    }

    @Override
    protected void onSuccess(View view, IPageModel iPageModel) {
        initPageView(iPageModel);
        hideProgressView();
        Activity activity = getActivity();
        boolean showFullSearchPage = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            showFullSearchPage = arguments.getBoolean("show_search", false);
        }
        // Search opens only after the content is placed, only when it was requested, and only if
        // the activity can show it.
        if (showFullSearchPage && activity instanceof IShowSearch) {
            ((IShowSearch) activity).showSearch();
        }
    }

    @Override
    public ICall<IPageModel> getCall(Context context) {
        return IConfigViewModelFactory.Impl.get().getPageModel(IPermissionManager.Impl.get(), page);
    }

    protected void initPageView(IPageModel pageModel) {
        if (pageModel == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        // The title comes from the page rather than the model and is not set when the logo is
        // shown or the fragment is detached.
        if (activity != null && !isShowLogo()) {
            activity.setTitle(CQUtil.getName(activity, page));
        }

        List<ILayoutModel> layoutModels = pageModel.getLayoutModels();
        if (layoutModels == null || layoutModels.isEmpty()) {
            return;
        }

        final TrackingPage currentPage = CurrentPage.get();
        // Tracking is recorded again with the model's name as first category, so a loaded page is
        // tracked once in onCreate and once here.
        currentPage.setCategory1(pageModel.getName());
        currentPage.trackNextPage();

        // Only the first layout is used; any later layouts are ignored.
        ILayoutModel layoutModel = layoutModels.get(0);
        String layoutType = layoutModel.getType();
        switch (layoutType) {
            case "generic":
                // Generic lanes go into R.id.content, while the other types below go into
                // R.id.page_content.
                replaceFragment(R.id.content, LaneFragment.newInstance(layoutModel, isShowLogo()));
                break;

            case "epg":
                replaceFragment(R.id.page_content, HorizonConfig.getInstance().isLarge()
                        ? new TvGuideFragment() : new PhoneTvGuideFragment());
                break;
            case "watchlist":
                replaceFragment(R.id.page_content, new WatchListFragment());
                break;
            case "rented":
                replaceFragment(R.id.page_content, RentedSectionFragment.newInstance());
                break;
            case "watch_tv":
                replaceFragment(R.id.page_content, WatchTvListingsFragment.newInstance());
                break;
            // Downloads first runs pending transactions and then commits synchronously, but only
            // when the page content container exists in the activity.
            case "downloads": {
                FragmentActivity acivity = getActivity();
                if (acivity != null) {
                    FragmentManager manager = acivity.getSupportFragmentManager();
                    manager.executePendingTransactions();
                    if (acivity.findViewById(R.id.page_content) != null) {
                        manager.beginTransaction().replace(R.id.page_content, new OfflineFragment()).commitNowAllowingStateLoss();
                    }
                }
                break;
            }
            // Provider types get a stub whose title is the layout title and whose message is the
            // layout type.
            case "linear_providers":
                showStubFragment(layoutModel);
            case "vod_providers":
                showStubFragment(layoutModel);
                break;
            // Unknown types add no content.
            default:
                break;
        }
    }

    private void showStubFragment(ILayoutModel layoutModel) {
        replaceFragment(
            R.id.content,
            StubFragment.newInstance(StubFragmentParams.builder()
                .setTitle(layoutModel.getTitle())
                .setStubMessage(layoutModel.getType())
                .build()));
    }

    /**
     * Replaces in the activity's fragment manager rather than the child one, and does nothing once
     * detached. The commit allows state loss, so committing after the activity has saved its state
     * does not throw.
     */
    private void replaceFragment(int layoutId, Fragment fragment) {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().replace(layoutId, fragment).commitAllowingStateLoss();
    }

    @Override
    public String getToolbarTitle() {
        // Uses the same source as the activity title set in initPageView.
        return CQUtil.getName(getActivity(), page);
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_single_tab;
    }

    @Override
    public int getToolbarColorBehaviour() {
        return 1;
    }

    @Override
    public int getToolbarScrollBehaviour() {
        return 1;
    }

    @Override
    public int getToolbarContainerPosition() {
        return 1;
    }

}
