/*
 * Holds the current menu selection in memory: the selected menu item, and a preselected layout
 * whose optional arguments are always replaced together with it. Each value is null until it is
 * set.
 */
package com.ralrevex.orionandroid.ui.activity;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.viewmodel.layout.ILayoutArguments;
import com.ralrevex.orionandroid.viewmodel.menu.IMenuModel;

public class MenuItemStorage implements IMenuItemStorage {

    private IMenuModel.IMenuItem preselectedMenuItem;
    private Layout preselectedLayout;
    private ILayoutArguments layoutArguments;

    @Override
    public IMenuModel.IMenuItem getSelectedMenuItem() {
        return this.preselectedMenuItem;
    }

    @Override
    public void setPreselectedMenuItem(IMenuModel.IMenuItem preselectedMenuItem) {
        this.preselectedMenuItem = preselectedMenuItem;
    }

    @Nullable
    @Override
    public Layout getPreselectedLayout() {
        return this.preselectedLayout;
    }

    /**
     * Setting a layout without arguments clears any arguments stored before.
     */
    @Override
    public void setPreselectedLayout(Layout preselectedLayout) {
        setPreselectedLayout(preselectedLayout, null);
    }

    @Override
    public void setPreselectedLayout(Layout preselectedLayout, ILayoutArguments layoutArguments) {
        this.preselectedLayout = preselectedLayout;
        this.layoutArguments = layoutArguments;
    }

    @Override
    public ILayoutArguments getLayoutArguments() {
        return this.layoutArguments;
    }
}
