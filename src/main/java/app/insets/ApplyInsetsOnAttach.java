/*
 * Waits until a view is attached before asking for insets: on attach, the listener removes itself,
 * so it runs only once, then has the view request a fresh insets pass.
 */
package app.insets;

import android.view.View;

import c2.n;
import c2.t;

import java.util.WeakHashMap;

public final class ApplyInsetsOnAttach implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        WeakHashMap<View, t> map = n.V;
        v.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // NO-OP
    }
}
