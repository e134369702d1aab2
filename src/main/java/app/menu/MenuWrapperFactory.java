/*
 * Turns compat menu items and sub-menus into wrapper objects built with the factory's context. It
 * caches one wrapper per compat object, so repeated calls for the same item or sub-menu return the
 * same wrapper instance. A MenuItem or SubMenu that is not a compat type is returned as is.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import app.collection.CompactMap;
import app.menu.compat.CompatMenuItem;
import app.menu.compat.CompatSubMenu;

public abstract class MenuWrapperFactory {

    /**
     * Context the wrappers are created in. The maps below cache one wrapper per
     * compat menu item and per compat sub-menu, created on first use.
     */
    public final Context context;
    /**
     * Both maps are null until the first matching wrap call allocates them.
     */
    public CompactMap<CompatMenuItem, MenuItem> menuItemWrappers;
    public CompactMap<CompatSubMenu, SubMenu> subMenuWrappers;

    public MenuWrapperFactory(Context context) {
        this.context = context;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof CompatSubMenu) {
            CompatSubMenu subMenuClass = (CompatSubMenu) subMenu;
            if (subMenuWrappers == null) {
                subMenuWrappers = new CompactMap<>();
            }
            SubMenu subMenuWrapper = subMenuWrappers.get(subMenuClass);
            // Lookup and store use the same compat object as the key, so a second call with it
            // finds the cached wrapper instead of building a new one.
            if (subMenuWrapper == null) {
                subMenuWrapper = new SubMenuWrapper(context, subMenuClass);
                subMenuWrappers.put(subMenuClass, subMenuWrapper);
            }
            return subMenuWrapper;
        }
        return subMenu;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof CompatMenuItem) {
            CompatMenuItem supportMenuItem = (CompatMenuItem) menuItem;
            if (menuItemWrappers == null) {
                menuItemWrappers = new CompactMap<>();
            }
            MenuItem wrapperMenuItem = menuItemWrappers.getOrDefault(menuItem, null);
            if (wrapperMenuItem == null) {
                wrapperMenuItem = new MenuItemWrapper(context, supportMenuItem);
                menuItemWrappers.put(supportMenuItem, wrapperMenuItem);
            }
            return wrapperMenuItem;
        }
        return menuItem;
    }
}
