// The app's name for androidx.core.view.ViewCompat: V is its map of the animators it keeps per
// view (the app's code only reads it).
package c2;

import android.view.View;

import java.util.WeakHashMap;

public class n {
    public static final WeakHashMap<View, t> V = new WeakHashMap<>();
}
