/*
 * Callbacks a menu host implements for closing, item clicks and remote clicks.
 */
package com.ralrevex.orionandroid.ui;

public interface MenuFragment$OnItemMenuClickListener {

        void closeMenu();

        void onItemMenuClick(MenuFragment$MenuItem element);

        void onRemoteItemClick();
    }
