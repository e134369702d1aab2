// Stands in for com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl (AndroidSwipeLayout: served as com.daimajia.swipelayout:library
// 1.2.0, but on the support library's RecyclerView, where the app's rows are androidx) under its obfuscated name r6.b_2: B binds a row's swipe layout, V forgets a closed layout's row.
// The app keeps its own copy of that manager, app.swipe.SwipeViewBinder, which this hands on to.
package r6;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import app.swipe.SwipeViewBinder;

public class b_2 extends SwipeViewBinder {
    public b_2(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void B(View target, int position) {
        bind(target, position);
    }

    public void V(SwipeLayout layout) {
        markClosed(layout);
    }
}
