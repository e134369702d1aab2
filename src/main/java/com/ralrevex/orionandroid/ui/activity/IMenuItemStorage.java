package com.ralrevex.orionandroid.ui.activity;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.viewmodel.layout.ILayoutArguments;
import com.ralrevex.orionandroid.viewmodel.menu.IMenuModel;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;

/**
 * The menu item and layout picked in the main menu, kept by the activity for its menu and pages.
 */
public interface IMenuItemStorage {

    IMenuModel.IMenuItem getSelectedMenuItem();

    void setPreselectedMenuItem(IMenuModel.IMenuItem preselectedMenuItem);

    @Nullable
    Layout getPreselectedLayout();

    void setPreselectedLayout(Layout preselectedLayout);

    void setPreselectedLayout(Layout preselectedLayout, ILayoutArguments layoutArguments);

    ILayoutArguments getLayoutArguments();
}
