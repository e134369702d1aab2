// Stands in for androidx core's top-level helpers under their obfuscated name (p1.a); w is MenuItemCompat.setActionProvider.
package p1;

import android.view.MenuItem;

import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

public final class a {
    private a() {
    }

    public static MenuItem w(MenuItem item, ActionProvider provider) {
        return MenuItemCompat.setActionProvider(item, provider);
    }
}
