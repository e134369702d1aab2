/*
 * Sets the minimize menu item's content description to the catalog's embedded-mode label and gives
 * the item a button-role accessibility delegate.
 */
package app.companion4;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import app.accessibility3.ButtonRoleDelegate;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;

public final class MinimizeMenuItemUpdater implements Runnable {
    public final PlayerActivity activity;
    public final StringCatalog.CatalogText info;

    public MinimizeMenuItemUpdater(PlayerActivity activity, StringCatalog.CatalogText info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        var item = activity.findViewById(R.id.minimize_menu_item);
        // When findViewById finds no such view, the run does nothing.
        if (item != null) {
            item.setContentDescription(info.getEmbeddedModeLabel());
            AppUtilsKt.applyAccessibilityDelegate(item, new ButtonRoleDelegate());
        }
    }
}
