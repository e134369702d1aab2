/*
 * Manages the side navigation menu. Its adapter starts with a single Settings entry, the remaining
 * menu is loaded through a CancellableTask held by NavigationViewModel, and item selections are
 * routed into the host's CompanionLayoutHost and MainActivity2. Show, hide and animation requests
 * that arrive before the view exists are stored in mPendingState and replayed in onViewCreated.
 * Navigation requested while the drawer is open is parked in mPendingRunnable while the drawer
 * closes, until runPendingActions runs it. The host must be a MainActivity2, because onCreate
 * takes its drawer through that cast.
 */
package app.companion4;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.ActivityAccess;
import callbacks2.Predicate;
import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.drawer.NavigationItemView;
import com.ralrevex.horizon.ui.drawer.NavigationView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import app.theme2.CursorUtils;
import ui.dialog.DialogController;
import sliding.Drawer;
import app.offline3.MenuItemClickHandler;
import app.home.ActivityHolder;
import app.home.MainActivity2;
import kotlin.Lazy;
import menu.LoginChecker;
import menu.MenuItem;
import menu.MenuModel;
import menu.MenuRefresher;
import app.ui2.RecordingUtilsKt;
import org.koin.java.KoinJavaComponent;
import app.permission.PermissionChecker;
import app.data.repository.ContentRepository;
import ui.sheet.Dismissible;
import app.task.CancellableTask;
import app.query.util.StringUtils;
import app.fragment.AppUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NavigationFragment extends PlayerBaseActivity {

    public static final String TAG = NavigationFragment.class.getSimpleName();

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate.
     */
    private static final String ARGS_SELECTED_PAGE_ID = "selected_page_ID";
    private static final String ARGS_SELECTED_PAGE_LAYOUT = "selected_page_layout";
    private static final String ARGS_SELECTED_PAGE_LAYOUT_ARGS = "selected_page_layout_args";

    public final Lazy<ActivityAccess> mAccessibilityFeatures = KoinJavaComponent.inject(ActivityAccess.class);

    /**
     * Records show and hide requests received while navigationView is still null.
     */
    public final NavigationState mPendingState = new NavigationState();

    /**
     * The host activity when it implements CompanionLayoutHost; otherwise it stays null.
     */
    public CompanionLayoutHost mStateHolder;

    public PlaybackEventListener mNavigationListener;

    public navigation.NavigationAdapter<MenuItem> mAdapter;

    public MenuModel mMenuModel;

    public NavigationViewModel mViewModel;

    /**
     * Navigation work deferred while the drawer is open; runPendingActions runs it and then clears
     * it.
     */
    public Runnable mPendingRunnable;

    /**
     * Activity dismissal queued by navigateToPage and run by runPendingActions after
     * mPendingRunnable.
     */
    public Runnable mPendingActivityRunnable;

    public MenuItem mSettingsItem;

    public final Lazy<DialogController> trackingLazy = KoinJavaComponent.inject(DialogController.class);

    public final Lazy<PermissionChecker> featureToggles = KoinJavaComponent.inject(PermissionChecker.class);

    public navigation.NavigationAdapter.OnItemClickListener itemClickListener;

    /**
     * Set at the end of onCreate and reported by isInForeground.
     */
    public boolean isReady;

    public boolean mAnimateNavigation = true;

    /**
     * Set by onPlaybackStarted and cleared by onPlaybackStopped; when it is set and the location
     * is geo-blocked, item clicks and selection become no-ops.
     */
    public boolean mMenuHidden;

    /**
     * The fragment's root view, null until onViewCreated.
     */
    public NavigationView navigationView;

    public MenuRefresher modeStatus;

    /**
     * The host MainActivity2's drawer; whether it is open decides if navigation is deferred.
     */
    public Drawer transitionController;

    public ActivityHolder mainPresenter;

    public NavigationFragment() {
        super(R.layout.view_layout_navigation);
    }

    @Override
    public void pausePlayback() {
        // Before the view exists only the request is remembered, and onViewCreated calls this
        // method again.
        if(navigationView == null) {
            mPendingState.pendingShow = true;
        } else {
            int state = navigationView.navigationType;
            // Type 1 is the state this method sets and type 3 is also left alone, so repeated
            // calls don't restart the 500 ms animation from 0.
            if(state != 1 && state != 3) {
                navigationView.navigationType = 1;
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                animator.setDuration(500L);
                animator.addUpdateListener(navigationView.animatorUpdateListener);
                animator.start();
            }
        }
    }

    @Override
    public void resumePlayback() {
        // Mirror of pausePlayback, animating from 1 to 0 and setting type 2; with no view, or when
        // the fragment is not added, it only cancels a pending show.
        if(navigationView == null || !isAdded()) {
            mPendingState.pendingShow = false;
        } else {
            int state = navigationView.navigationType;
            if(state != 2 && state != 3) {
                navigationView.navigationType = 2;
                ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                animator.setDuration(500L);
                animator.addUpdateListener(navigationView.animatorUpdateListener);
                animator.start();
            }
        }
    }

    @Override
    public void onPlaybackStarted() {
        mMenuHidden = true;
    }

    @Override
    public void onPlaybackStopped() {
        if(navigationView != null) {
            navigationView.setMenuIconEnabled(true);
        }

        mMenuHidden = false;
    }

    @Override
    public void releasePlayer() {
        // Turns animation off on the view, or cancels an enable request that is still pending for
        // onViewCreated.
        if(navigationView == null) {
            mPendingState.pendingHide = false;
        } else {
            navigationView.animationEnabled = false;
        }
    }

    @Override
    public void updateState() {
        // Counterpart of releasePlayer: turns animation on, or records the request for
        // onViewCreated.
        if(navigationView == null) {
            mPendingState.pendingHide = true;
        } else {
            navigationView.animationEnabled = true;
        }
    }

    @Override
    public void updateAlpha(float alpha) {
        Context context = getContext();
        // The visibility change is skipped when there is no context or when canOpen reports true
        // for it.
        if(context == null || mAccessibilityFeatures.getValue().canOpen(context)) {
            return;
        }
        View view = getView();
        if(view != null) {
            // An alpha within 1e-5 of zero removes the view from layout, while any larger alpha
            // restores only a GONE view, so an INVISIBLE view stays as it is. For example,
            // 0.000001 hides the view and 0.3 makes a GONE view VISIBLE.
            if(RecordingUtilsKt.almostEqual(alpha, 0f, 1e-5f)) {
                view.setVisibility(View.GONE);
            } else if(view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isPlaybackReady() {
        // Readiness here means only that a menu model has been set.
        return mMenuModel != null;
    }

    @Override
    public void focusFirstItem() {

        if(getContext() == null) {
            return;
        }

        if(navigationView != null) {
            RecyclerView.LayoutManager layoutManager = navigationView.recyclerView.getLayoutManager();

            if(layoutManager != null) {
                // findViewByPosition returns null when position 0 is not laid out, for example
                // when it is scrolled away, and then nothing receives focus.
                View firstItem = layoutManager.findViewByPosition(0);
                if(firstItem != null) {
                    AppUtilsKt.focusFirstAccessible(firstItem);
                }
            }
        }
    }

    @Override
    public void setPlayerInfo(ActivityHolder data) {
        mainPresenter = data;
    }

    @Override
    public void setMuted(boolean animate) {
        this.mAnimateNavigation = animate;
    }

    @Override
    public void showError() {
        // The selection handler and the click listener are both reinstalled so they reflect the
        // current geo-blocking and mMenuHidden, and then the menu task is restarted if one exists.
        if(getContext() != null) {
            if(navigationView != null) {
                updateItemClickListener();
                navigationView.setOnItemClickListener(createItemClickListener());
                final CancellableTask<MenuModel> subscription = mViewModel.menuSubscription;
                if(subscription != null) {
                    subscription.restart();
                }
            }
        }
    }

    @Override
    public void disableAccessibility() {

    }

    @Override
    public boolean isInForeground() {
        return isReady;
    }

    @Override
    public void showAdsInfo(MenuRefresher modeStatus) {
        this.modeStatus = modeStatus;
    }

    @Override
    public void setLayoutArgs(PlaybackEventListener menuRefader) {
        mNavigationListener = menuRefader;
    }

    @Override
    public void hideMiniPlayer() {
        // Needs navigationView, so it can only run after onViewCreated, as it does from onResume.
        navigationView.setAdapter(mAdapter);
    }

    public List<MenuItem> getMenuItems() {
        if (mMenuModel == null) {
            // Before a menu model arrives this is an empty list, never null.
            return Collections.emptyList();
        } else {
            return mMenuModel.menuItems;
        }
    }

    public final void navigateToPage(MenuItem page, Layout layout, LayoutArguments layoutArguments) {

        // The adapter highlights the entry matching page before any branch, including the early
        // return below.
        mAdapter.selectItem(new DeepLinkMatcher(page));
        final boolean selectedItemIsSettings = isSettingsSelected(page, layout, layoutArguments);

        // When page is already the current item and neither a layout nor arguments were given,
        // nothing is navigated. The drawer closes and, if the activity is Dismissible and canOpen
        // is false, its dismissal is queued for runPendingActions.
        if(selectedItemIsSettings) {

            transitionController.close();

            FragmentActivity activity = getActivity();
            if(activity instanceof Dismissible && !mAccessibilityFeatures.getValue().canOpen(activity)) {
                mPendingActivityRunnable = ((Dismissible)activity)::dismiss;
            }
            return;
        }

        // Prefers the adapter's own item with the same deep link when its isDisplayLogo differs
        // from page's, and the first match wins. For example, a page with deep link "tv" and
        // isDisplayLogo false is replaced by an adapter item "tv" whose flag is true.
        for(MenuItem menuItem : mAdapter.items) {
            boolean testIfUriIsEqual = StringUtils.equalsNullSafe(menuItem.page.getDeepLink(), page.page.getDeepLink());
            boolean testIfLogoDisplayStateDiffers = menuItem.isDisplayLogo != page.isDisplayLogo;
            if(testIfUriIsEqual && testIfLogoDisplayStateDiffers) {
                page = menuItem;
                break;
            }
        }

        mStateHolder.setLayoutModel(page);
        mStateHolder.navigateTo(layout, layoutArguments);
        final PlaybackEventListener navigationListener = mNavigationListener;

        if(navigationListener != null) {
            // The listener must be a MainActivity2 or the cast throws; the arguments passed on are
            // read back from the state holder after navigateTo, not taken from the caller.
            MainActivity2 mainActivity = (MainActivity2) navigationListener;
            LayoutArguments arguments = mStateHolder.getCurrentArguments();
            mainActivity.showLayout(page, layout, arguments);
        }

    }

    public final boolean isSettingsSelected(MenuItem selectedItem, Layout currentLayout, LayoutArguments currentArguments) {
        final MenuItem currentItem = mStateHolder.getLayoutModel();
        // True only when there is a current item whose page id equals selectedItem's and both
        // layout and arguments are null; selectedItem's page id must be non-null, since equals is
        // called on it.
        return currentItem != null && selectedItem.page.getId().equals(currentItem.page.getId()) && currentArguments == null && currentLayout == null;
    }

    public final navigation.NavigationAdapter.OnItemClickListener createItemClickListener() {
        // The no-op listener is returned only when geo-blocked and the menu is hidden; when not
        // geo-blocked, or geo-blocked with the menu shown, itemClickListener is returned.
        return !featureToggles.getValue().isGeoBlocked() || !mMenuHidden ? itemClickListener : new EmptyClickListener();
    }

    /**
     * Switches the adapter's selection handler: selection is ignored while the menu is hidden
     * and the geo-blocking check applies.
     */
    public final void updateItemClickListener() {

        // Called from onCreate after the adapter exists and from showError; before onCreate there
        // is no adapter to update.
        if(mAdapter == null) {
            return;
        }

        if(!featureToggles.getValue().isGeoBlocked() || !mMenuHidden) {
            // DefaultSelectionHandler is an inner class, so it is created through this adapter
            // instance.
            mAdapter.selectionHandler = mAdapter.new DefaultSelectionHandler();
        } else {
            mAdapter.selectionHandler = new EmptyItemListener();
        }
    }

    public final void createSettingsItem() {
        // Every call builds a new item and replaces mSettingsItem, and openSettingsDeferred's
        // "settings" case selects whichever instance is current.
        Resources resources = CursorUtils.getAppContext().getResources();
        mSettingsItem = new MenuItem(
                Page.stub("Settings"),
                "settings",
                resources.getString(R.string.NAVIGATION_MENU_SETTINGS),
                R.drawable.selector_navigation_settings);
    }

    public final void refreshMenu() {

        // Every existing entry is dropped before the settings entry is appended, leaving the
        // adapter with that single item.
        mAdapter.items.clear();
        mAdapter.notifyDataSetChanged();

        createSettingsItem();
        Collection<MenuItem> settingsItems = Collections.singletonList(mSettingsItem);
        // The count is read before addAll so the reported insertion range starts at the previous
        // end of the list.
        int count = mAdapter.getItemCount();
        mAdapter.items.addAll(settingsItems);
        mAdapter.notifyItemRangeInserted(count, settingsItems.size());
    }

    @Override
    public void runPendingActions() {
        // mPendingRunnable may call navigateToPage, which can set mPendingActivityRunnable;
        // because that field is checked afterwards, such a dismissal runs in this same call.
        if(mPendingRunnable != null) {
            mPendingRunnable.run();
            mPendingRunnable = null;
        }
        if(mPendingActivityRunnable != null) {
            mPendingActivityRunnable.run();
            mPendingActivityRunnable = null;
        }
    }

    public void openSettingsDeferred(String settingsPage) {

        mPendingRunnable = new Runnable() {
            @Override
            public void run() {

                // Only "settings" does anything, and a null settingsPage throws from the string
                // switch.
                switch(settingsPage) {
                    case "settings":
                        mAdapter.selectItem(new DeepLinkMatcher(mSettingsItem));
                        mStateHolder.setLayoutModel(mSettingsItem);
                        break;
                    default:
                        break;
                }
            }
        };

        // With the drawer open the work waits in mPendingRunnable while the drawer closes;
        // otherwise it runs at once and is cleared. A newer call overwrites any work still
        // waiting.
        boolean animationRunning = transitionController.isOpen();
        if (animationRunning) {
            transitionController.close();
        } else {
            mPendingRunnable.run();
            mPendingRunnable = null;
        }
    }

    public void navigateDeferred(final MenuItem page, final Layout layout, final LayoutArguments layoutArguments) {
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                navigateToPage(page, layout, layoutArguments);
            }
        };

        // Same deferral as openSettingsDeferred, and it shares the same single pending slot.
        boolean animationRunning = transitionController.isOpen();
        if (animationRunning) {
            transitionController.close();
        } else {
            mPendingRunnable.run();
            mPendingRunnable = null;
        }
    }

    public void showPageDirect(MenuItem page, Layout layout, LayoutArguments layoutArguments) {
        // Unlike navigateToPage, there is no current-page check, deep-link substitution or drawer
        // handling, and the caller's arguments go to the activity unchanged.
        mAdapter.selectItem(new DeepLinkMatcher(page));
        mStateHolder.setLayoutModel(page);

        final PlaybackEventListener navigationListener = mNavigationListener;

        if (navigationListener != null) {
            MainActivity2 mainActivity = (MainActivity2) navigationListener;
            mainActivity.showLayout(page, layout, layoutArguments);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The handler is given this fragment and the permission checker, and onDetach drops it.
        itemClickListener = new MenuItemClickHandler(this, featureToggles.getValue());

    }

    @SuppressWarnings("CollectionInitializedWithoutCapacity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentActivity activity = getActivity();
        if(activity instanceof CompanionLayoutHost) {
            mStateHolder = (CompanionLayoutHost)activity;
        }

        // Restores the selection from the keys saved in onSaveInstanceState; the rebuilt item
        // carries only the page id, and any key that was not saved reads as null.
        if(savedInstanceState != null) {

            final String id = savedInstanceState.getString(ARGS_SELECTED_PAGE_ID);
            final Layout layout = (Layout) savedInstanceState.getSerializable(ARGS_SELECTED_PAGE_LAYOUT);
            final LayoutArguments layoutArguments = savedInstanceState.getParcelable(ARGS_SELECTED_PAGE_LAYOUT_ARGS);

            final MenuItem item = new MenuItem(new Page(id), null, null, null, null, false, 62);
            mStateHolder.setLayoutModel(item);
            mStateHolder.navigateTo(layout, layoutArguments);
        }

        final ViewModelProvider vmf = new ViewModelProvider(this);
        mViewModel = vmf.get(NavigationViewModel.class);

        // The menu is loaded only for activities that implement LoginChecker, and the map supplies
        // icon selectors for the known item keys.
        if(activity instanceof LoginChecker) {
            final HashMap<String, Integer> drawables = new HashMap<>();
            drawables.put("home", R.drawable.selector_navigation_home);
            drawables.put("tv", R.drawable.selector_navigation_tv);
            drawables.put("movies_and_series", R.drawable.selector_navigation_movies_and_series);
            drawables.put("saved_content", R.drawable.selector_navigation_saved);
            final CancellableTask<MenuModel> menuTask = ((ContentRepository) mViewModel.clientLazy.getValue())
                    .getVideoSettings(drawables, (LoginChecker) activity);
            // Subscribed before restart so the first result reaches the observer; the task is
            // stored so showError can restart it and the view model's execute can unsubscribe it.
            menuTask.subscribe(mViewModel.menuObserver);
            menuTask.restart();
            mViewModel.menuSubscription = menuTask;
        }

        createSettingsItem();
        // The host must be a MainActivity2, since its drawer is read through this cast.
        transitionController = ((MainActivity2) activity).drawer;
        mAdapter = new NavigationAdapter();

        // Has to follow adapter creation, because the method returns early while mAdapter is null.
        updateItemClickListener();

        isReady = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        itemClickListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideMiniPlayer();
        // Keeps the menu icon disabled after a resume while the menu stays hidden;
        // onPlaybackStopped enables it again.
        if(mMenuHidden) {
            navigationView.setMenuIconEnabled(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null values are written, so onCreate reads null for any key that was left out.
        final CompanionLayoutHost stateHolder = this.mStateHolder;
        final MenuItem layout = stateHolder.getLayoutModel();
        final Layout currentLayout = stateHolder.getCurrentLayout();
        final LayoutArguments currentLayoutArguments = stateHolder.getCurrentArguments();

        if(layout != null) {
            outState.putString(ARGS_SELECTED_PAGE_ID, layout.page.getId());
        }
        if(currentLayout != null) {
            outState.putSerializable(ARGS_SELECTED_PAGE_LAYOUT, currentLayout);
        }

        if(currentLayoutArguments != null) {
            outState.putParcelable(ARGS_SELECTED_PAGE_LAYOUT_ARGS, currentLayoutArguments);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout's root view must be a NavigationView, or this cast throws.
        navigationView = (NavigationView)view;
        NavigationState state = mPendingState;
        // Replays an animation-enable request made before the view existed.
        if(state.pendingHide) {
            if(navigationView == null) {
                state.pendingHide = true;
            } else {
                navigationView.animationEnabled = true;
            }
        }

        // Replays a deferred show; pausePlayback now finds a view and starts the animation.
        if(state.pendingShow) {
            pausePlayback();
        }

        transitionController.setAnimationProgressListener(navigationView);
        navigationView.setOnItemClickListener(createItemClickListener());
        navigationView.findViewById(R.id.hamburger).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit tracking calls bracket the handler in try/finally, so exit
                // runs even when the handler throws.
                Callback.onClick_ENTER(v);
                try {
                    if (transitionController.isOpen()) {
                        transitionController.close();
                    } else {

                        // Navigation type 1 makes the button act as back navigation through
                        // mainPresenter, and any other type opens the drawer.
                        int type = navigationView.getCurrentNavigationType();
                        if (type == 1) {
                            ActivityHolder mainPresenter = NavigationFragment.this.mainPresenter;
                            if (mainPresenter != null) {
                                mainPresenter.activity.onBackPressed();
                            }
                        } else {
                            transitionController.open();
                        }
                    }
                } finally {
                    Callback.onClick_EXIT();
                }
            }
        });

        // After refreshMenu, the list holds only the settings entry.
        navigationView.setAdapter(mAdapter);
        refreshMenu();

        // Both observers are bound to the view lifecycle, so they stop receiving values once the
        // view is destroyed.
        mViewModel.menuLiveData.observe(getViewLifecycleOwner(), new MenuObserverLifecycleOwner(this));
        mViewModel.errorLiveData.observe(getViewLifecycleOwner(), new ErrorObserverLifecycleOwner(this));
    }

    public class NavigationAdapter extends navigation.NavigationAdapter<MenuItem> {

        public NavigationAdapter() {
            super(new ArrayList<MenuItem>());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
            final navigation.NavigationAdapter.ItemViewHolder holder = (navigation.NavigationAdapter.ItemViewHolder)rawHolder;
            final MenuItem item = items.get(position);
            final View rawView = holder.itemView;
            final NavigationItemView view = (NavigationItemView) rawView;

            final String title = item.title;
            // A set iconResource wins, and the drawable is used otherwise.
            if(item.iconResource != null) {
                view.setIcon(item.iconResource);
            } else {
                view.setIcon(item.iconDrawable);
            }

            view.setTag(item);
            view.setTitle(title);
            view.setContentDescription(title);


            if(position == selectedPosition) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }

            final Lazy<ActivityAccess> accessibilityFeatures = NavigationFragment.this
                    .mAccessibilityFeatures;

            // The enabled state follows mMenuHidden only when canOpen is true; otherwise it is
            // left as the recycled view had it.
            if(accessibilityFeatures.getValue().canOpen(view.getContext())) {
                view.setEnabled(!mMenuHidden);
            }

        }
    }

    /**
     * Matches items by page id, and a null item or page never matches.
     */
    public static class SelectedItemMatcher implements Predicate {

        public final MenuItem selectedItem;

        public SelectedItemMatcher(MenuItem selectedItem) {
            this.selectedItem = selectedItem;
        }

        @Override
        public boolean apply(Object object) {

            final MenuItem nullSafeObject = (MenuItem)object;
            final MenuItem nullSafeSelectedItem = selectedItem;

            if(nullSafeObject == null || nullSafeSelectedItem == null) {
                return false;
            }

            Page selectedPage = nullSafeSelectedItem.page;
            Page itemPage = nullSafeObject.page;

            if(selectedPage == null || itemPage == null) {
                return false;
            }

            return StringUtils.equalsNullSafe(itemPage.getId(), selectedPage.getId());
        }
    }

    /**
     * Matches by layout id; a null id on this matcher's layout never matches, even against another
     * null id.
     */
    public static class LayoutMatcher implements Predicate {

        public final Layout layout;

        public LayoutMatcher(Layout layout) {
            this.layout = layout;
        }

        @Override
        public boolean apply(Object object) {

            final Layout nullSafeObject = (Layout)object;
            final Layout nullSafeLayout = layout;

            if(nullSafeObject == null || nullSafeLayout == null) {
                return false;
            }

            final String id = nullSafeLayout.getId();
            return id != null && StringUtils.equalsNullSafe(id, nullSafeObject.getId());
        }
    }

    /**
     * Matches by deep link when this item has one, and otherwise by page id. For example, an item
     * with a null deep link and id "home" matches any item whose page id is "home". Both items'
     * pages must be non-null.
     */
    public static class DeepLinkMatcher implements Predicate {

        public final MenuItem item;

        public DeepLinkMatcher(MenuItem item) {
            this.item = item;
        }

        @Override
        public boolean apply(Object object) {

            final MenuItem nullSafeObject = (MenuItem)object;
            final MenuItem nullSafeSelectedItem = item;

            if(nullSafeObject == null || nullSafeSelectedItem == null) {
                return false;
            }

            String link = nullSafeSelectedItem.page.getDeepLink();
            return link != null ? StringUtils.equalsNullSafe(link, nullSafeObject.page.getDeepLink()) :
                    StringUtils.equalsNullSafe(item.page.getId(), nullSafeObject.page.getId());
        }
    }

    /**
     * No-op listener used while geo-blocked with the menu hidden.
     */
    public static class EmptyClickListener implements navigation.NavigationAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
        }
    }

    /**
     * No-op selection handler for the same geo-blocked, hidden-menu case.
     */
    public static class EmptyItemListener implements navigation.NavigationAdapter.SelectionHandler {
        @Override
        public void onItemSelected(int position) {
        }
    }

    public static class NavigationState {

        public boolean pendingHide;

        public boolean pendingShow;
    }
}
