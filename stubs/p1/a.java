// Stands in for androidx core's top-level helpers under their obfuscated name (p1.a); w is MenuItemCompat.setActionProvider, a is MathUtils.clamp.
package p1;

import android.view.MenuItem;

import androidx.core.math.MathUtils;
import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

public final class a {
    private a() {
    }

    public static MenuItem w(MenuItem item, ActionProvider provider) {
        return MenuItemCompat.setActionProvider(item, provider);
    }

    public static int a(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }
}
