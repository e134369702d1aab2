// Stands in for androidx core's top-level helpers under their obfuscated name (p1.a); w is MenuItemCompat.setActionProvider, a is MathUtils.clamp,
// C is core-ktx's bundleOf (handed on to the app's copy, app.bundle.BundleUtils).
package p1;

import android.os.Bundle;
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

    @SafeVarargs
    public static Bundle C(functional.e<String, ?>... pairs) {
        app.kotlin.Pair<String, ?>[] converted = new app.kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            converted[i] = new app.kotlin.Pair<>(pairs[i].F, pairs[i].D);
        }
        return app.bundle.BundleUtils.bundleOf(converted);
    }
}
