/*
 * Shows a single CQ page. onCreate reads the Page from the arguments and records tracking data.
 * createDataSource loads its PageModel, and on success applyPageModel puts a screen into the page
 * content area, chosen by the type of the first layout. onAttach reads the display behavior that
 * the mode getters depend on. Tracking state lives in the shared TrackingPage, which both onCreate
 * and applyPageModel update.
 */
package app.layout3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.behavior.BehaviorHelper;
import app.behavior.BehaviorHost;
import app.behavior.PageBehavior;
import app.companion.CompanionServices;
import app.cq.remote.CqDataSource;
import downloads.OfflineDownloadsFragment;
import app.events.BackOfficeListener;
import app.fragment.AppUtilsKt;
import app.license.error.CastError;
import app.myvideos.rented.RentedSectionFragment;
import app.page.PageHost;
import app.savedcontent.SavedContentFragment;
import app.search.SearchHost;
import app.shared.SharedHolder;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.tracking3.TrackingPage;
import app.tvguide.TvGuideFragment;
import app.ui.BaseDataFragment;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import app.watchtv2.WatchTvFragment;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.layout.PageModel;
import kotlin.Lazy;
import stub.StubFragment;

import java.util.List;

public class PageFragment extends BaseDataFragment implements BehaviorHost, PageHost {
    public static final String TAG = PageFragment.class.getSimpleName();
    /**
     * This is set in onAttach. The mode getters below dereference it, so they must not be called
     * before the fragment is attached.
     */
    public PageBehavior behavior;
    /**
     * This is null when the arguments lack "page_key". It is used both for the title and as input
     * to the page load.
     */
    public Page page;
    /**
     * The CQ data source is resolved lazily through getValue in createDataSource.
     */
    public final Lazy<CqDataSource> pageLoader = lh0.b_2.B(CqDataSource.class, null, null, 6);

    public PageFragment() {
        super(R.layout.fragment_single_tab);
    }

    @Override
    public int getContentMode() {
        return behavior.contentMode;
    }

    @Override
    public int getToolbarMode() {
        return behavior.toolbarMode;
    }

    @Override
    public int getSearchMode() {
        return behavior.searchMode;
    }

    @Override
    public int getNumberOfColumns() {
        return 1;
    }

    @Override
    public void enableAccessibility() {
        // The view exists only while the fragment's view is created, so the call does nothing
        // before that and after it is destroyed.
        View view = this.getView();
        if (view != null) {
            AppUtilsKt.markNotImportantForAccessibility(view);
        }

    }

    @Override
    public String getTitle() {
        return AppUtils.getLocalizedName(this.getActivity(), this.page);
    }

    @Override
    public void onLoadSucceeded(View view, Object result) {
        // This cast matches the CancellableTask<PageModel> returned by createDataSource.
        this.applyPageModel((PageModel) result);
    }

    @Override
    public void onLoadFailed(View view, Subscriber task, Throwable error) {
        this.hideContentView();
    }

    public void applyPageModel(PageModel model) {
        if (model != null) {
            Activity activity = this.getActivity();
            if (activity != null) {
                Bundle arguments = this.getArguments();
                boolean showLogo;
                // The logo flag is false when the arguments are missing or the key is absent.
                if (arguments != null && arguments.getBoolean("show_logo_key", false)) {
                    showLogo = true;
                } else {
                    showLogo = false;
                }

                // When the logo is shown, the activity title is left as it is.
                if (!showLogo) {
                    activity.setTitle(AppUtils.getLocalizedName(activity, this.page));
                }

                List<LayoutModel> layouts = model.getLayoutModels();
                // Only the first layout decides what is shown. A null or empty list leaves the
                // content and the tracking unchanged.
                if (layouts != null && !layouts.isEmpty()) {
                    // This overwrites category1 on the shared tracking instance without resetting
                    // it, so category2 from onCreate carries into this history entry.
                    TrackingPage trackingPage = SharedHolder.sharedInstance;
                    trackingPage.category1 = model.getName();
                    trackingPage.pushToHistory();
                    LayoutModel layoutFirst = layouts.get(0);
                    switch (layoutFirst.getType()) {
                        case "generic": {
                            // The child fragment manager is checked here because this case places
                            // the fragment as a child of this page.
                            Fragment current = getChildFragmentManager().findFragmentById(R.id.page_content);
                            if (current instanceof GenericContentFragment) {
                                Bundle currentArguments = current.getArguments();
                                // For example, if the first layout and the shown fragment's layout
                                // both have the same page id, no transaction runs and the current
                                // fragment keeps its state.
                                LayoutModel currentLayout;
                                // The same page is already shown, nothing to replace
                                if (currentArguments != null
                                        && (currentLayout = (LayoutModel) currentArguments.getParcelable("layout_key")) != null
                                        && layoutFirst.getPageId().equals(currentLayout.getPageId())) {
                                    break;
                                }
                            }
                            Bundle pageArguments = getArguments();
                            // The logo flag is passed on so the content fragment knows how the
                            // page is presented.
                            boolean showLogoKey = pageArguments != null && pageArguments.getBoolean("show_logo_key", false);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("layout_key", layoutFirst);
                            bundle.putBoolean("show_logo_key", showLogoKey);
                            Fragment section = new GenericContentFragment();
                            section.setArguments(bundle);
                            // Without an activity, the fragment built above is discarded and
                            // nothing is committed.
                            if (getActivity() == null) {
                                break;
                            }
                            FragmentManager childFragmentManager = getChildFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                            transaction.replace(R.id.page_content, section, null);
                            // Committing allowing state loss avoids an exception when the page
                            // model arrives after the state has been saved. The transaction may
                            // then be lost if the activity is restored.
                            transaction.commitAllowingStateLoss();
                            break;
                        }
                        case "downloads": {
                            // Unlike the generic case, this case goes through the activity's
                            // fragment manager and commits synchronously.
                            FragmentActivity fa = this.getActivity();
                            if (fa == null) {
                                break;
                            }
                            FragmentManager fm = fa.getSupportFragmentManager();
                            // Pending transactions are flushed first, so the container lookup and
                            // commitNow run against the current fragment state.
                            fm.executePendingTransactions();
                            kotlin.jvm.internal.InlineMarker.beforeInlineCall();
                            // The replacement happens only when the activity's layout has the page
                            // content container.
                            if (fa.findViewById(R.id.page_content) != null) {
                                androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                                ft.replace(R.id.page_content, new OfflineDownloadsFragment(), null);
                                ft.commitNow();
                            }
                            break;
                        }
                        // The stub shows the layout's title as its header and the layout's type as
                        // its message.
                        case "vod_providers":
                            showStubFragment(layoutFirst);
                            break;
                        case "linear_providers":
                            showStubFragment(layoutFirst);
                            showStubFragment(layoutFirst);
                            break;
                        // This and the following cases put their fragment into the page content
                        // container through the activity's fragment manager.
                        case "rented":
                            replaceFragment(R.id.page_content, new RentedSectionFragment());
                            break;
                        case "watchlist":
                            replaceFragment(R.id.page_content, new SavedContentFragment());
                            break;
                        case "epg":
                            // The guide gets the channel to preselect, as a tab of a page with several layouts does.
                            Fragment guide = new TvGuideFragment();
                            guide.setArguments(new PreselectChannelDelegate(layoutFirst, layoutFirst).getArguments());
                            replaceFragment(R.id.page_content, guide);
                            break;
                        case "watch_tv":
                            Fragment watchTvFragment = new WatchTvFragment();
                            watchTvFragment.setArguments(new Bundle());
                            replaceFragment(R.id.page_content, watchTvFragment);
                            break;
                        // An unknown layout type leaves the content untouched.
                        default:
                            break;
                    }
                }
            }
        }

        // This is reached on every path, including a null model, a missing activity or an empty
        // layout list.
        this.hideContentView();
        FragmentActivity searchActivity = this.getActivity();
        Bundle pageArguments = this.getArguments();
        // Search opens only when the arguments ask for it and the hosting activity implements
        // SearchHost.
        if (pageArguments != null && pageArguments.getBoolean("show_search", false) && searchActivity instanceof SearchHost) {
            ((SearchHost) searchActivity).openSearch();
        }
    }

    /**
     * This does nothing when the fragment is detached. It commits on the activity's fragment
     * manager, allowing state loss.
     */
    public final void replaceFragment(int resId, Fragment fragment) {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(resId, fragment, null);
        transaction.commitAllowingStateLoss();
    }

    public final void showStubFragment(LayoutModel layoutModel) {
        String title = layoutModel.getTitle();
        String stubMessage = layoutModel.getType();
        Fragment fragment = new StubFragment();
        // The stub always shows its header and never shows search.
        Bundle bundle = StringHelper.bundleOfTwoPairs("EXTRA_HEADER_TITLE", title, "EXTRA_STUB_MESSAGE", stubMessage);
        bundle.putBoolean("EXTRA_STUB_SHOW_HEADER", true);
        bundle.putBoolean("EXTRA_SHOW_SEARCH", false);
        fragment.setArguments(bundle);
        // Unlike the other cases, the stub goes into R.id.content.
        this.replaceFragment(R.id.content, fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This reacts only to request code 50 when the result is not Activity.RESULT_OK (-1) and
        // carries data, and then only if a PLAYBACK_ERROR extra is present.
        if (requestCode == 50 && resultCode != -1 && data != null) {
            CastError error = (CastError) data.getSerializableExtra("PLAYBACK_ERROR");
            if (error != null) {
                FragmentActivity activity = this.getActivity();
                CompanionServices.Companion.showError(error, activity);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // With arguments, the behavior is whatever is stored under "behavior". Without any
            // arguments, a PageBehavior(1, 3, 1) is built.
            this.behavior = (PageBehavior) arguments.getParcelable("behavior");
        } else {
            this.behavior = new PageBehavior(1, 3, 1);
        }
    }

    @Override
    public void onBackOfficeChanged() {
        // onDone runs before the change is forwarded, and it is forwarded only to child fragments
        // that implement BackOfficeListener.
        this.onDone();
        for (Fragment fragment : this.getChildFragmentManager().getFragments()) {
            if (fragment instanceof BackOfficeListener) {
                ((BackOfficeListener) fragment).onBackOfficeChanged();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            Page page = (Page) bundle.getSerializable("page_key");
            this.page = page;
            if (page != null) {
                // Tracking is recorded only on first creation, so recreating the fragment from
                // saved state adds no duplicate history entry.
                if (savedInstanceState == null) {
                    TrackingPage trackingPage = SharedHolder.sharedInstance;
                    // The shared tracking state is reset, then filled with the page name and, if
                    // present, the first layout's name, and then pushed.
                    trackingPage.reset();
                    trackingPage.category1 = page.getName();
                    List<Layout> layouts = page.getLayouts();
                    if (layouts != null && !layouts.isEmpty()) {
                        Layout firstLayout = layouts.get(0);
                        if (firstLayout != null) {
                            trackingPage.category2 = firstLayout.getName();
                        }
                    }

                    trackingPage.pushToHistory();
                }
            }
        }

    }

    @Override
    public CancellableTask<PageModel> createDataSource(Context context) {
        // page is null when the arguments lack "page_key". It is passed on as is, with the layout arguments the page
        // was shown with.
        Bundle arguments = getArguments();
        return this.pageLoader.getValue().getPageModel(this.page, arguments == null ? null : (LayoutArguments) arguments.getParcelable("arguments"));
    }

    @Override
    public String getScreenName() {
        // Screen naming and the analytics switch are both handled by BehaviorHelper with this page
        // as host.
        return BehaviorHelper.getScreenName(this);
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return BehaviorHelper.isAnalyticsEnabled(this);
    }
}
