/*
 * Fills the navigation drawer's list from a menu model that loads asynchronously, and turns item
 * clicks and programmatic selections into calls on the registered OnItemMenuClickListener.
 * onCreate subscribes to the model call, onViewCreated binds the NavigationView and starts a load,
 * and each result arrives in onResult. onResult rebuilds the adapter with the model's items ahead
 * of a locally built settings entry and restores the selection kept in the host activity's
 * IMenuItemStorage. Selections requested while the drawer is open are parked in pendingAction and
 * run from onDrawerClosed once the close finishes. In offline mode, when the offline permission is
 * held, the adapter's click and select listeners are swapped for no-op ones.
 */
package com.ralrevex.orionandroid.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.base.tooltip.Tooltip;
import coachmark2.CoachmarkType;
import com.ralrevex.horizon.ui.coachmark.ICoachmarkManager;
import com.ralrevex.horizon.ui.coachmark.PresentationOptions;
import com.ralrevex.horizon.ui.drawer.IDrawer;
import com.ralrevex.horizon.ui.drawer.NavigationAdapter;
import com.ralrevex.horizon.ui.drawer.NavigationItemView;
import com.ralrevex.horizon.ui.drawer.NavigationView;
import com.ralrevex.horizon.ui.util.FloatNumberComporation;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.extensions.common.Predicate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.offline.BaseMenuClickListener;
import com.ralrevex.orionandroid.offline.GoToDownloadsClickListener;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutArguments;
import com.ralrevex.orionandroid.viewmodel.menu.IBackNavigationListener;
import com.ralrevex.orionandroid.viewmodel.menu.IMenuModel;
import com.ralrevex.orionandroid.viewmodel.menu.IOfflineModeStatusProvider;
import com.ralrevex.orionandroid.viewmodel.menu.MenuItem;
import com.ralrevex.orionandroid.viewmodel.menu.OnMenuStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuFragment extends BaseMenuFragment implements IUpdate<IMenuModel> {

    private static final String TAG = "MenuFragment";
    private IMenuItemStorage menuItemStorage;
    private OnItemMenuClickListener onItemMenuClickListener;
    private NavigationAdapter<IMenuModel.IMenuItem> menuAdapter;
    private BaseMenuClickListener menuClickListener;
    private IMenuModel menuModel;
    /**
     * When no stored selection matches a loaded item, onResult selects position 0 only while this
     * is true.
     */
    private boolean defaultSelectionEnabled = true;
    /**
     * Set by onOfflineMode and cleared by onOnlineMode. It is read when listeners are rebuilt in
     * startLoad, when rows are bound on large screens, and in onResume.
     */
    private boolean offlineMode;
    private ICall<IMenuModel> menuCall;
    private IDrawer drawer;
    private NavigationView navigationView;
    /**
     * Icon view of the row whose item type is m4web, captured in onBindViewHolder and used as the
     * coachmark anchor in onDrawerOpened; it is null until that row has been bound.
     */
    private View bestOfWebIconView;
    /**
     * Holds at most one deferred selection: a newer request replaces an unrun older one, and
     * onDrawerClosed runs and clears it.
     */
    private Runnable pendingAction;
    private IMenuModel.IMenuItem settingsMenuItem;
    private boolean menuAvailable;
    private OnMenuStateChangedListener menuStateListener;
    private IBackNavigationListener backNavigationListener;
    /**
     * A space plus the accessibility button string, appended to every content description set
     * here. It is built in onViewCreated, so it is null before that.
     */
    private String accessibilitySuffix;
    boolean loggedIn;

    @Override
    public int getViewLayout() {
        return R.layout.view_layout_navigation;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Storage is taken only from a host that implements IMenuItemStorage. onResult,
        // isSameItemSelected and the selection methods dereference it without a check.
        if (activity instanceof IMenuItemStorage) {
            this.menuItemStorage = (IMenuItemStorage) activity;
        }
        // The model call is created only for a host that reports offline status. Otherwise
        // menuCall stays null, startLoad never enqueues, and only the settings entry is shown.
        if (activity instanceof IOfflineModeStatusProvider) {
            IViewModelFactory viewModelFactory = IViewModelFactory.Impl.get();
            Map<String, Integer> icons = new HashMap<>();
            icons.put("home", R.drawable.selector_navigation_home);
            icons.put("tv", R.drawable.selector_navigation_tv);
            icons.put("movies_and_series", R.drawable.selector_navigation_movies_and_series);
            icons.put("m4web", R.drawable.selector_navigation_best_of_web);
            icons.put("saved_content", R.drawable.selector_navigation_saved);
            // The map pairs item type keys with drawable selectors and is handed to the factory
            // along with the activity as the offline status source.
            this.menuCall = viewModelFactory.getMenuModel(icons, (IOfflineModeStatusProvider) activity);
            if (this.menuCall != null) {
                // Subscribing routes each result of an enqueue made in startLoad to onResult or
                // onError; onDestroy removes the subscription.
                this.menuCall.subscribe(this);
            }
        }
        // The settings item must exist before the adapter is filled, because resetMenuData adds
        // it.
        initSettingsItem();

        // The host must be a BaseMenuActivity, or the cast throws ClassCastException. Every
        // selection path that closes the drawer needs this drawer.
        BaseMenuActivity baseMenuActivity = (BaseMenuActivity) activity;
        this.drawer = baseMenuActivity.getNavigationDrawer();
        this.menuAdapter = new ItemAdapter();
        // At this point offlineMode is still false, so this call resets the adapter's select
        // listener.
        this.updateItemSelectListener();
        this.menuAvailable = true;
        this.loggedIn = HorizonConfig.getInstance().isLoggedIn();
    }

    private void initSettingsItem() {
        Resources res = ContextHolder.get().getResources();
        this.settingsMenuItem = MenuItem
                .builder()
                .setTitle(res.getString(R.string.NAVIGATION_MENU_SETTINGS))
                .setIconResource(R.drawable.selector_navigation_settings)
                .setIconDrawable(null)
                .setType("settings")
                .setPage(Page.stub("Settings"))
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaching the adapter relies on navigationView, which onViewCreated sets. The icon is
        // disabled here because onOfflineMode itself only records the flag.
        resetNavigationDrawer();
        if (this.offlineMode) {
            this.navigationView.setMenuIconEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.menuCall != null) {
            this.menuCall.unsubscribe(this);
        }
    }

    @Override
    public void disableAccessibility() {
        //do nothing
    }

    @Override
    public void resetNavigationDrawer() {
        this.navigationView.setAdapter(this.menuAdapter);
    }

    @Override
    public void updateMenuItems() {
        startLoad();
    }

    protected void startLoad() {
        Context context = getContext();
        // Without a context or a bound view there is nothing to render into, so no load is
        // started.
        if (context == null || this.navigationView == null) {
            return;
        }

        // Both listeners are rebuilt on every load because offlineMode may have changed since the
        // last one.
        updateItemSelectListener();
        this.navigationView.setOnItemClickListener(getItemClickListener());

        // The outcome comes back later through onResult or onError.
        if (this.menuCall != null) {
            this.menuCall.enqueue();
        }
    }

    @Override
    public void onResult(IMenuModel model) {
        if (model == null) {
            return;
        }

        // The model is stored before the activity check, so isMenuLoaded and getMenuItems reflect
        // it even when the fragment is detached. previousModel is kept to detect a repeated
        // delivery.
        IMenuModel previousModel = this.menuModel;
        this.menuModel = model;

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Adapter and drawer changes are posted to the UI thread because this callback may arrive
        // on another thread.
        activity.runOnUiThread(() -> {
            // After the reset the settings entry is the only item, and the model's items are
            // inserted in front of it, so settings ends up last.
            resetMenuData();
            this.menuAdapter.addDataToBeginning(model.getMenuItems());


            IMenuModel.IMenuItem selectedMenuItem = this.menuItemStorage.getSelectedMenuItem();
            // Restores the highlight for the item held in storage, matched by page id; a null
            // stored item matches nothing.
            IMenuModel.IMenuItem menuItem = this.menuAdapter.selectItem(new MenuItemMatcher(selectedMenuItem));
            if (menuItem != null) {

                Layout selectedLayout = this.menuItemStorage.getPreselectedLayout();
                // A layout is picked within the page only if its id equals the id of the stored
                // preselected layout. The stored layout arguments are passed on only when such a
                // layout is found.
                Layout layout = menuItem.getPage().selectLayout(new LayoutMatcher(selectedLayout));
                ILayoutArguments layoutArguments = null;

                if (layout != null) {
                    layoutArguments = this.menuItemStorage.getLayoutArguments();
                }

                //for correct set tab on back navigation
                if (model.equals(previousModel) && isSameItemSelected(menuItem, layout, layoutArguments)) {
                    selectInAdapter(menuItem);
                    this.drawer.closeDrawer();
                    return;
                }
                // A new model or a different target goes straight to the listener and skips the
                // same-item check that would otherwise only close the drawer.
                selectItemWithIgnoreRepeatingLayout(menuItem, layout, layoutArguments);
            } else if (this.defaultSelectionEnabled) {
                // Position 0 is the first entry after the reset above.
                selectItem(this.menuAdapter.getItemByPosition(0), null, null);
            }
            // The early return in the repeated-selection branch skips this notification.
            if (this.menuStateListener != null) {
                this.menuStateListener.onMenuLoaded();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // On failure the list falls back to the settings entry alone, while menuModel keeps
            // whatever model was loaded before.
            resetMenuData();
            Log.e(TAG, "Menu load failed", e);
        });
    }


    @Override
    public void selectItem(@NonNull IMenuModel.IMenuItem menuItem, Layout layout, @Nullable ILayoutArguments layoutArguments) {
        handleItemSelection(menuItem, layout, layoutArguments);
    }

    @Override
    public void selectItemWithDelay(@NonNull IMenuModel.IMenuItem menuItem, Layout layout, @Nullable ILayoutArguments layoutArguments) {
        // The selection is deferred until the drawer has finished closing, when onDrawerClosed
        // runs it. If the drawer is already closed it runs at once and the slot is cleared.
        this.pendingAction = () -> handleItemSelection(menuItem, layout, layoutArguments);
        if (this.drawer.isOpened()) {
            this.drawer.closeDrawer();
        } else {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    private void selectInAdapter(@NonNull IMenuModel.IMenuItem menuItem) {
        this.menuAdapter.selectItem(new DeepLinkMatcher(menuItem));
    }

    private void handleItemSelection(@NonNull IMenuModel.IMenuItem menuItem, Layout layout, @Nullable ILayoutArguments layoutArguments) {
        // The adapter highlight is updated even when nothing else happens.
        selectInAdapter(menuItem);

        // Choosing the page already shown, with no layout or arguments, only closes the drawer and
        // notifies no listener.
        if (isSameItemSelected(menuItem, layout, layoutArguments)) {
            this.drawer.closeDrawer();
            return;
        }

        this.menuItemStorage.setPreselectedMenuItem(menuItem);
        if (this.onItemMenuClickListener != null) {
            this.onItemMenuClickListener.onItemMenuClick(menuItem, layout, layoutArguments);
        }
    }

    /**
     * Matches by page id only and returns false whenever a layout or arguments are given. For
     * example, reselecting the current page with a specific layout still navigates.
     */
    private boolean isSameItemSelected(@NonNull IMenuModel.IMenuItem menuItem, Layout layout, @Nullable ILayoutArguments layoutArguments) {
        IMenuModel.IMenuItem selectedMenuItem = this.menuItemStorage.getSelectedMenuItem();
        return (selectedMenuItem != null
                && menuItem.getPage().getId().equals(selectedMenuItem.getPage().getId())
                && layoutArguments == null && layout == null);
    }

    @Override
    public void selectItem(final String type) {
        // Only the settings type does anything, and it only highlights and stores the item; unlike
        // the item-based selectItem, no click listener is called. It is deferred through
        // pendingAction in the same way as selectItemWithDelay.
        this.pendingAction = () -> {
            switch (type) {
                case "settings":
                    MenuFragment.this.menuAdapter.selectItem(new DeepLinkMatcher(MenuFragment.this.settingsMenuItem));
                    MenuFragment.this.menuItemStorage.setPreselectedMenuItem(MenuFragment.this.settingsMenuItem);
                    break;

                default:
                    break;
            }
        };

        if (this.drawer.isOpened()) {
            this.drawer.closeDrawer();
        } else {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    @Override
    public void onGoToDownloadsClick(IMenuModel.IMenuItem menuItem) {
        // The dialog's listener receives both the tapped item and this fragment.
        DialogHelper.showGoToDownloadsSection(getActivity(), new GoToDownloadsClickListener(menuItem, this));
    }

    @Override
    public void setOnMenuClickListener(OnItemMenuClickListener onItemMenuClickListener) {
        this.onItemMenuClickListener = onItemMenuClickListener;
    }

    @Override
    public void onOfflineMode() {
        this.offlineMode = true;
    }

    @Override
    public void onOnlineMode() {
        // The icon is re-enabled here at once, whereas going offline disables it only on the next
        // onResume.
        if (this.navigationView != null) {
            this.navigationView.setMenuIconEnabled(true);
        }
        this.offlineMode = false;
    }

    @Override
    public void onDrawerSlide(float slideOffset) {
        // On non-large screens the fragment view is hidden when the drawer is fully closed (offset
        // compared with 0 using a tolerance). It is shown again as soon as the drawer starts to
        // slide.
        if (!HorizonConfig.getInstance().isLarge()) {
            View view = getView();
            if (view == null) {
                return;
            }
            if (FloatNumberComporation.nearlyEqual(slideOffset, 0f)) {
                view.setVisibility(View.GONE);
            } else if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDrawerOpened() {
        // The coachmark is anchored at the captured icon view, to its right on large screens and
        // above it otherwise.
        ICoachmarkManager.Impl.get().show(this.bestOfWebIconView, CoachmarkType.BEST_OF_WEB, "BEST_OF_WEB_PAGE_ID",
                new PresentationOptions(HorizonConfig.getInstance().isLarge() ? Tooltip.Gravity.RIGHT : Tooltip.Gravity.TOP));
    }

    @Override
    public void onDrawerClosed() {
        // The slot is cleared after running so that a later close does not repeat the selection.
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    @Override
    public void onViewCreated(View view) {
        // The created view is used as the NavigationView itself, and it also receives the drawer's
        // animation progress.
        this.navigationView = (NavigationView) view;
        this.drawer.setAnimationProgressListener(this.navigationView);
        // The suffix must be set before the adapter is attached, because binding appends it to
        // each row's description.
        this.accessibilitySuffix = " " + getString(R.string.ACCESSIBILITY_BUTTON);
        this.navigationView.setOnItemClickListener(getItemClickListener());
        View menuIconView = getHamburgerView();
        menuIconView.setContentDescription(getString(R.string.ACCESSIBILITY_BUTTON_MENU) + this.accessibilitySuffix);
        // The hamburger button closes an open drawer first. Otherwise it either forwards to the
        // back listener or opens the drawer.
        menuIconView.setOnClickListener(v -> {
            if (this.drawer.isOpened()) {
                this.drawer.closeDrawer();
                return;
            }

            // 1 is the back navigation type
            if (this.navigationView.getCurrentNavigationType() == 1) {
                if (MenuFragment.this.backNavigationListener != null) {
                    MenuFragment.this.backNavigationListener.onBackClicked();
                }
            } else {
                this.drawer.openDrawer();
            }
        });
        this.navigationView.setAdapter(this.menuAdapter);
        // The settings entry is shown straight away, before the model load started next returns.
        resetMenuData();
        startLoad();
    }

    private View getHamburgerView() {
        return this.navigationView.findViewById(R.id.hamburger);
    }

    @Override
    public boolean isMenuAvailable() {
        return this.menuAvailable;
    }

    @Override
    public boolean isMenuLoaded() {
        return this.menuModel != null;
    }

    @Override
    public void setBackNavigationListener(IBackNavigationListener backNavigationListener) {
        this.backNavigationListener = backNavigationListener;
    }

    @Override
    public void showBackNavigationIcon() {
        // This method and the icon methods below do nothing until onViewCreated has bound the
        // view.
        if (this.navigationView == null) {
            return;
        }
        getHamburgerView().setContentDescription(getString(R.string.ACCESSIBILITY_BUTTON_BACK) + this.accessibilitySuffix);
        this.navigationView.setBackNavigation();
    }

    @Override
    public void showMenuNavigationIcon() {
        if (this.navigationView == null) {
            return;
        }
        getHamburgerView().setContentDescription(getString(R.string.ACCESSIBILITY_BUTTON_MENU) + this.accessibilitySuffix);
        this.navigationView.setMenuNavigation();
    }

    @Override
    public void lockUpdateNavigationIcon() {
        if (this.navigationView == null) {
            return;
        }
        this.navigationView.lockNavigation();
    }

    @Override
    public void unlockUpdateNavigationIcon() {
        if (this.navigationView == null) {
            return;
        }
        this.navigationView.unlockNavigation();
    }

    private void updateItemSelectListener() {
        // Skipped before onCreate has built the adapter. Item selection is silenced only when the
        // offline permission is held and offline mode is on.
        if (this.menuAdapter == null) {
            return;
        }
        if (IPermissionManager.Impl.get().hasPermissions("offline") && this.offlineMode) {
            this.menuAdapter.setOnItemSelectListener(new NoOpItemSelectListener());
        } else {
            this.menuAdapter.resetOnItemSelectListener();
        }
    }

    private NavigationAdapter.OnItemClickListener getItemClickListener() {
        // Clicks use the same gate. Outside it, the BaseMenuClickListener created in onAttach is
        // returned, which is null after onDetach.
        if (IPermissionManager.Impl.get().hasPermissions("offline") && this.offlineMode) {
            return new NoOpItemClickListener();
        }
        return this.menuClickListener;
    }

    /**
     * Binds menu items to NavigationItemView rows, and each view's tag holds its item.
     */
    final class ItemAdapter extends NavigationAdapter<IMenuModel.IMenuItem> {

        ItemAdapter() {
            super(new ArrayList<>());
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            NavigationItemViewHolder menuViewHolder = (NavigationItemViewHolder) holder;
            IMenuModel.IMenuItem item = getItemByPosition(position);

            NavigationItemView view = menuViewHolder.getView();
            String title = item.getTitle();
            Integer iconResource = item.getIconResource();
            // An icon resource takes precedence over an icon drawable; the settings item sets a
            // resource and a null drawable.
            if (iconResource != null) {
                view.setIcon(iconResource);
            } else {
                view.setIcon(item.getIconDrawable());
            }
            view.setTag(item);
            view.setTitle(title);
            // Selection state is set in both branches because holders are recycled and may carry
            // the previous state.
            if (position == getSelectedPosition()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
            boolean isLarge = HorizonConfig.getInstance().isLarge();
            // Rows are disabled while offline only on large screens.
            if (isLarge) {
                view.setEnabled(!MenuFragment.this.offlineMode);
            }
            view.setContentDescription(title + MenuFragment.this.accessibilitySuffix);
            // getType is dereferenced, so each item needs a non-null type. On large screens the
            // coachmark is shown during binding, pointing right, rather than waiting for
            // onDrawerOpened.
            if (item.getType().equals("m4web")) {
                MenuFragment.this.bestOfWebIconView = view.getIconView();
                if (isLarge) {
                    ICoachmarkManager.Impl.get().show(view.getIconView(), CoachmarkType.BEST_OF_WEB, "BEST_OF_WEB_PAGE_ID",
                            new PresentationOptions(Tooltip.Gravity.RIGHT
                            ));
                }
            }
        }
    }

    /**
     * This goes through selectItem, so if settings is already the stored selection the drawer just
     * closes.
     */
    public void goToSetting() {
        selectItem(this.settingsMenuItem, null, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The click listener lives from attach to detach; startLoad and onViewCreated read it
        // through getItemClickListener.
        this.menuClickListener = new BaseMenuClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.menuClickListener = null;
    }

    @Override
    public List<IMenuModel.IMenuItem> getMenuItems() {
        // Before the first result this returns an empty list, and the settings entry added by the
        // fragment is never part of it.
        if (this.menuModel == null) {
            return Collections.emptyList();
        }
        return this.menuModel.getMenuItems();
    }

    @Override
    public void setDefaultSelectionEnabled(boolean defaultSelectionEnabled) {
        this.defaultSelectionEnabled = defaultSelectionEnabled;
    }

    @Override
    public void setMenuStateListener(OnMenuStateChangedListener listener) {
        this.menuStateListener = listener;
    }

    /**
     * Installed in offline mode so that taps on rows do nothing.
     */
    private static final class NoOpItemClickListener implements NavigationAdapter.OnItemClickListener {
        @Override
        public final void onItemClick(View view, int position) {
            //do nothing
        }
    }

    /**
     * Paired with the no-op click listener, so offline rows also ignore adapter selection.
     */
    private static final class NoOpItemSelectListener implements NavigationAdapter.OnItemSelectListener {
        @Override
        public final void onItemSelect(int position) {

        }
    }

    /**
     * Matches items by page id. A null item, a null stored item or a null page on either side
     * never matches.
     */
    static final class MenuItemMatcher implements Predicate<IMenuModel.IMenuItem> {

        private final IMenuModel.IMenuItem selectedItem;

        MenuItemMatcher(IMenuModel.IMenuItem selectedItem) {
            this.selectedItem = selectedItem;
        }

        @Override
        public final boolean apply(IMenuModel.IMenuItem menuItem) {
            if (menuItem == null || this.selectedItem == null) {
                return false;
            }
            Page selectedItemPage = this.selectedItem.getPage();
            Page page = menuItem.getPage();

            if (selectedItemPage == null || page == null) {
                return false;
            }
            return StringUtil.isEquals(page.getId(), selectedItemPage.getId());
        }
    }

    /**
     * Matches a layout whose id equals the target's. A null target, or a target with a null id,
     * matches nothing, so no stored layout means no layout is selected.
     */
    static final class LayoutMatcher implements Predicate<Layout> {

        private final Layout layout;

        LayoutMatcher(Layout layout) {
            this.layout = layout;
        }

        @Override
        public final boolean apply(Layout menuLayout) {
            if (menuLayout == null) {
                return false;
            }
            if (this.layout == null) {
                return false;
            }
            String layoutId = this.layout.getId();
            if (layoutId == null) {
                return false;
            }
            return StringUtil.isEquals(layoutId, menuLayout.getId());
        }
    }

    /**
     * Compares by deep link when the target page has one, and otherwise by page id. A target with
     * a deep link matches only candidates with an equal deep link, and page ids are then ignored.
     */
    static final class DeepLinkMatcher implements Predicate<IMenuModel.IMenuItem> {

        private final IMenuModel.IMenuItem selectedItem;

        DeepLinkMatcher(IMenuModel.IMenuItem selectedItem) {
            this.selectedItem = selectedItem;
        }

        @Override
        public final boolean apply(IMenuModel.IMenuItem menuItem) {
            if (menuItem == null || this.selectedItem == null) {
                return false;
            }
            String deepLink = this.selectedItem.getPage().getDeepLink();
            if (deepLink != null) {
                return StringUtil.isEquals(deepLink, menuItem.getPage().getDeepLink());
            }
            return StringUtil.isEquals(this.selectedItem.getPage().getId(), menuItem.getPage().getId());
        }
    }

    private void resetMenuData() {
        // The settings item is rebuilt from resources on each reset, so the field then holds a new
        // instance. The matchers compare page id or deep link, not identity.
        this.menuAdapter.clearData();
        initSettingsItem();
        this.menuAdapter.addData(Collections.singletonList(this.settingsMenuItem));
    }

    @Override
    public void selectItemWithIgnoreRepeatingLayout(@NonNull IMenuModel.IMenuItem menuItem, Layout layout, @Nullable ILayoutArguments layoutArguments) {
        selectInAdapter(menuItem);
        this.menuItemStorage.setPreselectedMenuItem(menuItem);
        if (this.onItemMenuClickListener != null) {
            this.onItemMenuClickListener.onItemMenuClick(menuItem, layout, layoutArguments);
        }
    }
}
