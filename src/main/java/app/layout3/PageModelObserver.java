package app.layout3;

import android.app.Activity;
import android.view.View;

import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.layout.PageModel;

import java.util.LinkedList;
import java.util.List;

import screen.PageHost;
import tabs.TabController;
import tabs.TabItem;
import app.playback.ViewUtils;

/**
 * Observes page model emissions and rebuilds the fragment's tabs from the model's layouts, then
 * selects one of them.
 */
public final class PageModelObserver implements n2.u_2 {
    public final LayoutTabFragment owner;

    @Override
    public final void q2(Object o) {
        final LayoutTabFragment fragment = this.owner;
        final PageModel model = (PageModel) o;
        // Read before the progress view is hidden below, because the later clearTabs call depends
        // on this earlier focus state.
        final boolean accessibilityFocused = fragment.progressView.isAccessibilityFocused();
        final TabController tabController = fragment.tabController;

        fragment.updateLayout();

        ViewUtils.setVisibilityAllNonNull(View.GONE, fragment.progressView);

        if (tabController != null) {
            // Resets on every emission, including an equal model that leaves the tabs untouched
            // below.
            tabController.reset();
        }

        final PageModel oldModel = fragment.pageModel;

        // Rebuilds only when the model differs or no tabs exist yet, so an equal model re-emitted
        // after tabs are built changes nothing further.
        if (!model.equals(oldModel) || fragment.tabs.isEmpty()) {
            fragment.pageModel = model;
            fragment.tabs.clear();

            final TabController controller = fragment.tabController;
            final String title = fragment.pageModel.getTitle();

            final int defaultTabIndex = fragment.getDefaultTabIndex();

            Activity activity = fragment.getActivity();
            PageHost pageHost = fragment.pageHost;
            // A default index of 0 is never pushed to the host; only a non-zero index is
            // forwarded.
            if (pageHost != null && defaultTabIndex != 0) {
                pageHost.setDefaultTabIndex(defaultTabIndex);
            }

            // With the logo argument set, the activity title is left as it was.
            boolean useLogo = fragment.getArguments() != null
                    && fragment.getArguments().getBoolean("show_logo_key", false);

            if (!useLogo && activity != null) {
                activity.setTitle(title);
            }
            List<LayoutModel> layoutModels = model.getLayoutModels();
            // A null or empty layout list leaves the tabs cleared and nothing selected.
            if (layoutModels != null && !layoutModels.isEmpty()) {
                LinkedList<LayoutItem> layoutItems = new LinkedList<>();
                for (LayoutModel layoutModel : layoutModels) {
                    TabCoordinator coordinator = fragment.coordinator;
                    String type = layoutModel.getType();
                    // A null type throws here. Unknown types are skipped, so tab positions count
                    // only recognized layouts.
                    switch (type) {
                        case "rented":
                            layoutItems.add(new RentedTab(layoutModel));
                            break;
                        case "replay_tv":
                            // With replay disabled the layout is dropped, and no placeholder tab
                            // takes its place.
                            if (coordinator.featureProvider.getFeatures().isDrateRenEnabled()) {
                                layoutItems.add(new DrateRenTab(coordinator, layoutModel));
                            }
                            break;
                        case "linear_providers":
                            layoutItems.add(new LinearProvidersTab(layoutModel));
                            break;
                        case "watchlist":
                            layoutItems.add(new WatchlistTab(layoutModel));
                            break;
                        case "vod_providers":
                            layoutItems.add(new VodProvidersTab(layoutModel));
                            break;
                        case "generic":
                            // Generic layouts may stand for rentals or continue watching, depending on their id
                            if (yf0.l.F("rented", layoutModel.getId(), true) && coordinator.rentalsFeature.isEnabled()) {
                                layoutItems.add(new RentedTab(layoutModel));
                            } else if (yf0.l.F("ContinueWatching", layoutModel.getId(), true)) {
                                layoutItems.add(new ContinueWatchingTab(coordinator, layoutModel));
                            } else {
                                layoutItems.add(new GenericTab(layoutModel));
                            }
                            break;
                        case "epg":
                            layoutItems.add(new EpgTab(layoutModel, layoutModel));
                            break;
                        case "watch_tv":
                            layoutItems.add(new WatchTvTab(layoutModel));
                            break;
                        case "recordings":
                            layoutItems.add(new RecordingsTab(layoutModel));
                            break;
                        case "downloads":
                            layoutItems.add(new DownloadsTab(layoutModel));
                            break;
                        default:
                            break;
                    }
                }
                fragment.tabs.addAll(layoutItems);
                if (controller != null) {
                    // The fragment's selection listener is detached before the new items are
                    // handed over.
                    controller.removeOnTabSelectedListener(fragment.tabSelectedListener);
                    controller.setItems(layoutItems);
                }
                boolean foundLayoutModel = false;

                final LayoutModel currentModel = fragment.layout;
                if (currentModel != null) {
                    // Reselects the first tab whose layout id equals the previously shown layout's
                    // id.
                    for (int i = 0; i < layoutItems.size(); i++) {
                        if (layoutItems.get(i).layoutModel.getId().equals(currentModel.getId())) {
                            foundLayoutModel = true;
                            final TabController tabController1 = fragment.tabController;
                            if (tabController1 != null) {
                                tabController1.selectTab(i);
                            }
                            break;
                        }
                    }
                }

                // No tab matches the current layout: select the first one, skipping recordings if required
                if (!foundLayoutModel) {
                    int selectPosition = 0;
                    // If every tab is a recordings tab, the position stays 0. The cast assumes
                    // each item is a TabItem.
                    if (fragment.profileProvider.getValue().isRecordingsDisabled()) {
                        for (LayoutItem item : layoutItems) {
                            if (!"recordings".equals(((TabItem) item).getType())) {
                                selectPosition = layoutItems.indexOf(item);
                                break;
                            }
                        }
                    }
                    final TabController tabController2 = fragment.tabController;
                    if (tabController2 != null) {
                        tabController2.selectTab(selectPosition);
                    }
                }
                // Runs only when the progress view held accessibility focus before it was hidden.
                if (accessibilityFocused && controller != null) {
                    controller.clearTabs();
                }
            }
        }
    }

    public PageModelObserver(LayoutTabFragment owner) {
        this.owner = owner;
    }
}
