/*
 * Menu entries, each holding the string resource used as its label. getMenuItems builds the
 * visible list in a fixed order and filters the optional entries by VersionUtils flags. The tablet
 * variant returns the same list.
 */
package com.ralrevex.orionandroid.ui;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public enum MenuFragment$MenuItem {
        HOME(R.string.langHome),
        WATCH_TV(R.string.menuWatchTv),
        TV_GUIDE(R.string.guide),
        REPLAY_TV(R.string.langDrateRenMenu),
        MISSED(R.string.missed),
        MY_PRIME(R.string.titleMyPrime),
        ON_DEMAND(R.string.langOnDemand),
        MY_VIDEOS(R.string.langAllVideosMenu),
        SETTINGS(R.string.action_settings);

        /**
         * String resource id of the label shown for this entry.
         */
        private final int textResId;

        MenuFragment$MenuItem(int resId) {
            this.textResId = resId;
        }

        public final int getTextResource() {
            return textResId;
        }

        /**
         * This is the method which must be used for getting common (phone) menu items.
         */
        public static List<MenuFragment$MenuItem> getMenuItems() {
            // A new list is built on each call.
            List<MenuFragment$MenuItem> menuItems = new ArrayList<MenuFragment$MenuItem>();
            if (VersionUtils.isHomeEnabled()) {
                menuItems.add(HOME);
            }
            // WATCH_TV, TV_GUIDE and SETTINGS are always added, so with every flag off the list is
            // WATCH_TV, TV_GUIDE, SETTINGS.
            menuItems.add(WATCH_TV);
            menuItems.add(TV_GUIDE);
            // Replay and Missed exclude each other. Missed is added only when Replay is off, so
            // with both enabled the list holds just REPLAY_TV.
            if (VersionUtils.isShowReplay()) {
                menuItems.add(REPLAY_TV);
            } else if (VersionUtils.isShowMissed()) {
                menuItems.add(MISSED);
            }
            if(VersionUtils.isMyPrimeEnabled()){
                menuItems.add(MY_PRIME);
            }
            if (VersionUtils.isOnDemandEnabled()) {
                menuItems.add(ON_DEMAND);
            }
            if (VersionUtils.isMyVideosEnabled()) {
                menuItems.add(MY_VIDEOS);
            }
            menuItems.add(SETTINGS);
            return menuItems;
        }

        /**
         * This is the method which must be used for getting tablet specific menu items.
         */
        public static List<MenuFragment$MenuItem> getMenuItemsTablet() {
            return getMenuItems();
        }
    }
