package app.offline3;

import android.view.View;

import app.companion4.NavigationFragment;
import app.permission.PermissionChecker;

import menu.MenuItem;

import navigation.NavigationAdapter;

/**
 * Drawer item clicks: opens the clicked menu item's page through the fragment, which waits for
 * the drawer to close first. NavigationFragment swaps in its empty listener while geo-blocked.
 */
public final class MenuItemClickHandler implements NavigationAdapter.OnItemClickListener {

    public final NavigationFragment fragment;

    public MenuItemClickHandler(NavigationFragment fragment, PermissionChecker permissionChecker) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        MenuItem item = fragment.mAdapter.items.get(position);
        fragment.navigateDeferred(item, null, null);
    }
}
