/*
 * Applies a newly observed PageModel to its LayoutTabFragment. It refreshes the layout, hides the
 * progress view and resets the tab controller. If the page differs from the current one or no tabs
 * exist, it rebuilds the tabs: each layout model becomes a tab item chosen by its type, and
 * unknown types are dropped. The items are stored in the fragment and handed to the tab
 * controller. A tab is then selected, preferring the one whose id matches the fragment's current
 * layout.
 */
package app.layout3;

import android.app.Activity;
import android.view.View;

import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.layout.PageModel;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;

import java.util.LinkedList;
import java.util.List;

import page.PageHost;
import tabs.TabController;
import tabs.TabItem;
import app.playback.ViewUtils;
import kotlin.text.StringsKt;
import androidx.lifecycle.Observer;

public final class PageModelObserver implements Observer {
    public final LayoutTabFragment owner;

    @Override
    public final void onChanged(Object o) {
        final LayoutTabFragment fragment = this.owner;
        final PageModel model = (PageModel) o;
        // Captured before any change to the views; used at the end to decide whether to call
        // clearTabs.
        final boolean accessibilityFocused = fragment.progressView.isAccessibilityFocused();
        final TabController tabController = fragment.mTabHost;

        fragment.updateLayout();

        ViewUtils.setVisibilityAllNonNull(View.GONE, fragment.progressView);

        if (tabController != null) {
            tabController.reset();
        }

        final PageModel oldModel = fragment.mPage;

        // An equal model with tabs already built skips the whole rebuild; a null model throws
        // NullPointerException on equals.
        if (!model.equals(oldModel) || fragment.mTabs.isEmpty()) {
            fragment.mPage = model;
            fragment.mTabs.clear();

            final TabController controller = fragment.mTabHost;
            final String title = fragment.mPage.getTitle();

            final int defaultTabIndex = fragment.getDefaultTabIndex();

            Activity activity = fragment.getActivity();
            PageHost pageHost = fragment.mPageHost;
            // A default tab index of 0 is not forwarded to the page host.
            if (pageHost != null && defaultTabIndex != 0) {
                pageHost.setDefaultTabIndex(defaultTabIndex);
            }

            boolean useLogo = fragment.getArguments() != null
                    && fragment.getArguments().getBoolean("show_logo_key", false);

            // When show_logo_key is true the activity title is left unchanged.
            if (!useLogo && activity != null) {
                activity.setTitle(title);
            }
            List<LayoutModel> layoutModels = model.getLayoutModels();
            if (layoutModels != null && !layoutModels.isEmpty()) {
                LinkedList<LayoutItem> layoutItems = new LinkedList<>();
                for (LayoutModel layoutModel : layoutModels) {
                    LayoutDependencies coordinator = fragment.mCoordinator;
                    String type = layoutModel.getType();
                    // A null type throws NullPointerException in this switch, and unmatched types
                    // add no tab. replay_tv adds a tab only when its catalog feature switch is on.
                    switch (type) {
                        case "rented":
                            layoutItems.add(new ModelLayoutDelegate(layoutModel));
                            break;
                        case "replay_tv":
                            if (com.ralrevex.orionandroid.model.FeatureSwitcher.isDrateRenCatalogEnabled()) {
                                layoutItems.add(new NestedFragmentDelegate(coordinator, layoutModel));
                            }
                            break;
                        case "linear_providers":
                            layoutItems.add(new StubLayoutDelegate(layoutModel));
                            break;
                        case "watchlist":
                            layoutItems.add(new FragmentDelegate(layoutModel));
                            break;
                        case "vod_providers":
                            layoutItems.add(new GridDelegate(layoutModel));
                            break;
                        case "generic":
                            // Generic layouts may stand for rentals or continue watching, depending on their id
                            if (StringsKt.equals("rented", layoutModel.getId(), true) && coordinator.appConfig.isEnabled()) {
                                layoutItems.add(new ModelLayoutDelegate(layoutModel));
                            } else if (StringsKt.equals("ContinueWatching", layoutModel.getId(), true)) {
                                layoutItems.add(new ConditionalLayoutItem(coordinator, layoutModel));
                            } else {
                                layoutItems.add(new GenericLayoutItem(layoutModel));
                            }
                            break;
                        case "epg":
                            layoutItems.add(new PreselectChannelDelegate(layoutModel, layoutModel));
                            break;
                        case "watch_tv":
                            layoutItems.add(new DefaultDelegate(layoutModel));
                            break;
                        case "recordings":
                            layoutItems.add(new PageLayoutDelegate(layoutModel));
                            break;
                        case "downloads":
                            layoutItems.add(new ChildLayoutItem(layoutModel));
                            break;
                        default:
                            break;
                    }
                }
                // The items are appended to the list cleared above, so mTabs ends up in the same
                // order as layoutItems.
                fragment.mTabs.addAll(layoutItems);
                if (controller != null) {
                    // The fragment's selection listener is detached while the new items are
                    // handed over, then attached for the selection below.
                    controller.removeOnTabSelectedListener(fragment.mTabSelectedListener);
                    controller.setItems(layoutItems);
                    controller.addOnTabSelectedListener(fragment.mTabSelectedListener);
                }
                // If the fragment's current layout id matches a new tab, that index is selected;
                // for example, a current id equal to the third item's id selects index 2.
                boolean foundLayoutModel = false;

                final Layout currentModel = fragment.mLayout;
                if (currentModel != null) {
                    for (int i = 0; i < layoutItems.size(); i++) {
                        // A layout model with a null id makes this equals call throw.
                        if (layoutItems.get(i).layoutModel.getId().equals(currentModel.getId())) {
                            foundLayoutModel = true;
                            final TabController tabController1 = fragment.mTabHost;
                            if (tabController1 != null) {
                                tabController1.selectTab(i);
                            }
                            break;
                        }
                    }
                }

                // No tab matches the current layout: select the first one, skipping recordings if required
                if (!foundLayoutModel) {
                    // Defaults to index 0; when not parental-locked, it moves to the first tab
                    // whose type is not recordings. For example, types [recordings, generic]
                    // select index 1, while a locked state or an all-recordings list keeps 0.
                    int selectPosition = 0;
                    if (!fragment.mSettingsProvider.getValue().isParentalLocked()) {
                        for (LayoutItem item : layoutItems) {
                            // Each item is cast to TabItem to read its type, so every LayoutItem
                            // here must also be a TabItem.
                            if (!"recordings".equals(((TabItem) item).getType())) {
                                selectPosition = layoutItems.indexOf(item);
                                break;
                            }
                        }
                    }
                    final TabController tabController2 = fragment.mTabHost;
                    if (tabController2 != null) {
                        tabController2.selectTab(selectPosition);
                    }
                }
                // controller is the tab host captured before the rebuild; clearTabs runs only if
                // the progress view had accessibility focus when the model arrived.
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
