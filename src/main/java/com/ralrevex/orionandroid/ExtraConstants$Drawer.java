/*
 * Two namespaced action names, one for the drawer opening and one for it closing.
 */
package com.ralrevex.orionandroid;

public interface ExtraConstants$Drawer {
    String ACTION_DRAWER_OPENED = "com.ralrevex.orionandroid.Action.ACTION_DRAWER_OPENED";
    String ACTION_DRAWER_CLOSED = "com.ralrevex.orionandroid.Action.ACTION_DRAWER_CLOSED";
}
