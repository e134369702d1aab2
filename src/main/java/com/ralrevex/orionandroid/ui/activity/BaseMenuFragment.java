package com.ralrevex.orionandroid.ui.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutArguments;
import com.ralrevex.orionandroid.viewmodel.menu.IBackNavigationListener;
import com.ralrevex.orionandroid.viewmodel.menu.IMenuModel;
import com.ralrevex.orionandroid.viewmodel.menu.OnMenuStateChangedListener;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;

import java.util.List;

/**
 * The navigation menu in the menu activity's drawer: what the activity, the settings screens and
 * the login dialog ask of it (MenuFragment is the one menu).
 */
public abstract class BaseMenuFragment extends AbstractFragment {

    /**
     * Told which menu item, layout and arguments the user picked.
     */
    public interface OnItemMenuClickListener {
        void onItemMenuClick(@NonNull IMenuModel.IMenuItem menuItem, Layout layout, @Nullable ILayoutArguments layoutArguments);
    }

    public abstract void resetNavigationDrawer();

    public abstract void updateMenuItems();

    public abstract void selectItem(@NonNull IMenuModel.IMenuItem menuItem, Layout layout, @Nullable ILayoutArguments layoutArguments);

    public abstract void selectItemWithDelay(@NonNull IMenuModel.IMenuItem menuItem, Layout layout, @Nullable ILayoutArguments layoutArguments);

    public abstract void selectItem(String type);

    public abstract void onGoToDownloadsClick(IMenuModel.IMenuItem menuItem);

    public abstract void setOnMenuClickListener(OnItemMenuClickListener onItemMenuClickListener);

    public abstract void onOfflineMode();

    public abstract void onOnlineMode();

    public abstract void onDrawerSlide(float slideOffset);

    public abstract void onDrawerOpened();

    public abstract void onDrawerClosed();

    public abstract boolean isMenuAvailable();

    public abstract boolean isMenuLoaded();

    public abstract void setBackNavigationListener(IBackNavigationListener backNavigationListener);

    public abstract void showBackNavigationIcon();

    public abstract void showMenuNavigationIcon();

    public abstract void lockUpdateNavigationIcon();

    public abstract void unlockUpdateNavigationIcon();

    public abstract List<IMenuModel.IMenuItem> getMenuItems();

    public abstract void setDefaultSelectionEnabled(boolean defaultSelectionEnabled);

    public abstract void setMenuStateListener(OnMenuStateChangedListener listener);

    public abstract void selectItemWithIgnoreRepeatingLayout(@NonNull IMenuModel.IMenuItem menuItem, Layout layout, @Nullable ILayoutArguments layoutArguments);
}
