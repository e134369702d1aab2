package app.cacheloader;

/**
 * A content screen that can hide the activity's options menu items (BaseMenuActivity asks it
 * before each menu display).
 */
public interface MenuItemsController {
    boolean isMenuItemsHidden();
}
