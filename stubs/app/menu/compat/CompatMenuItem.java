// The app's copy of androidx.core's SupportMenuItem: a menu item with an action provider of the support kind
// and content description and tooltip setters that answer the item.
package app.menu.compat;

import android.view.MenuItem;

import app.view.ItemActionProvider;

public interface CompatMenuItem extends MenuItem {
    CompatMenuItem setItemActionProvider(ItemActionProvider provider);

    ItemActionProvider getItemActionProvider();

    CompatMenuItem setCompatContentDescription(CharSequence contentDescription);

    CompatMenuItem setCompatTooltipText(CharSequence tooltipText);
}
