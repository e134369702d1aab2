package com.ralrevex.orionandroid.viewmodel.menu;

import android.graphics.drawable.Drawable;

import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import java.util.List;

/**
 * The navigation menu built from the CQ pages (OnlineMenuExecutable): one item per page shown in
 * the menu.
 */
public interface IMenuModel {

    List<IMenuItem> getMenuItems();

    interface IMenuItem {

        /** The CQ page the item opens. */
        Page getPage();

        String getTitle();

        /** The mapped icon resource; null when the page's icon id has none. */
        Integer getIconResource();

        /** The icon loaded from the page's fallback icon URLs, used when there is no resource. */
        Drawable getIconDrawable();

        /** The page type, e.g. "m4web". */
        String getType();
    }
}
