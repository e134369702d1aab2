package com.ralrevex.orionandroid.offline;

import android.view.View;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.drawer.NavigationAdapter;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils;
import com.ralrevex.orionandroid.ui.activity.MenuFragment;
import com.ralrevex.orionandroid.viewmodel.menu.IMenuModel;

/**
 * Opens the drawer item the user taps (each item view carries its menu item as tag). Without a
 * connection, a user who may download is offered the downloads instead (a guess from the menu's
 * go-to-downloads dialog, which says there is no internet).
 */
public class BaseMenuClickListener implements NavigationAdapter.OnItemClickListener {

    private final MenuFragment menuFragment;

    public BaseMenuClickListener(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        final IMenuModel.IMenuItem menuItem = (IMenuModel.IMenuItem) view.getTag();
        if (menuItem == null) {
            return;
        }
        if (IPermissionManager.Impl.get().hasPermissions("offline") && !NetworkTypeUtils.isConnected(ContextHolder.get())) {
            menuFragment.onGoToDownloadsClick(menuItem);
        } else {
            menuFragment.selectItemWithDelay(menuItem, null, null);
        }
    }
}
