package app.companion4;

import androidx.lifecycle.Observer;

import app.layout.PageListener;
import com.ralrevex.orionandroid.model.cq.AppPage;
import menu.MenuModel;
import menu.MenuRefresher;

/**
 * Receives the loaded menu on the drawer's view lifecycle: the items are shown followed by the
 * settings item, and a navigation that waited for the menu (showAdsInfo) runs now; with none and no
 * page shown yet, the home page opens.
 */
public final class MenuObserverLifecycleOwner implements Observer<MenuModel> {
    public final NavigationFragment fragment;

    public MenuObserverLifecycleOwner(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(MenuModel menuModel) {
        NavigationFragment navigationFragment = fragment;
        navigationFragment.mMenuModel = menuModel;
        navigationFragment.mAdapter.items.clear();
        navigationFragment.mAdapter.items.addAll(menuModel.menuItems);
        navigationFragment.mAdapter.items.add(navigationFragment.mSettingsItem);
        navigationFragment.mAdapter.notifyDataSetChanged();
        // isPlaybackReady is true from here on, so the waiting callback may navigate.
        MenuRefresher pending = navigationFragment.modeStatus;
        if (pending != null) {
            pending.prepare();
        } else if (navigationFragment.mStateHolder.getLayoutModel() == null
                && navigationFragment.mNavigationListener instanceof PageListener) {
            // Nothing shown yet: the home page opens (the first menu item when the CQ has none).
            ((PageListener) navigationFragment.mNavigationListener).onPageUpdated(null, AppPage.HOME);
        }
    }
}
