/*
 * Wraps the list of menu items, and its equality is that of the list.
 */
package menu;

import java.util.List;
import java.util.Objects;

public final class MenuModel {

    public final List<MenuItem> menuItems;

    public MenuModel(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuModel)) {
            return false;
        }
        // List equality compares the items in order through MenuItem.equals, so two models with
        // equal items match.
        return Objects.equals(menuItems, ((MenuModel) other).menuItems);
    }

    @Override
    public int hashCode() {
        return menuItems.hashCode();
    }

    @Override
    public String toString() {
        return "MenuModel(menuItems=" + menuItems + ')';
    }
}
