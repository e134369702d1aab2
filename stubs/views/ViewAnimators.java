// The support library's ViewCompat property-animator map under the name the uicomponents behaviors
// read.
package views;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewAnimators {
    public static final WeakHashMap<View, PropertyAnimator> byView = new WeakHashMap<>();
}
