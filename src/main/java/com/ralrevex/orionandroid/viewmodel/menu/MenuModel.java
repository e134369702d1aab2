package com.ralrevex.orionandroid.viewmodel.menu;

import java.util.List;

/**
 * The menu's items, built by OnlineMenuExecutable and OfflineMenuExecutable.
 */
public final class MenuModel implements IMenuModel {

    private final List<IMenuItem> menuItems;

    private MenuModel(List<IMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public List<IMenuItem> getMenuItems() {
        return menuItems;
    }

    public static final class Builder {

        private List<IMenuItem> menuItems;

        public Builder setMenuItems(List<IMenuItem> menuItems) {
            this.menuItems = menuItems;
            return this;
        }

        public MenuModel build() {
            return new MenuModel(menuItems);
        }
    }
}
