/*
 * Acts as a NestedScrollView scroll-change listener whose onScrollChange body is empty, so scroll
 * events cause no action here.
 */
package widget.listeners;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ScrollViewHolder implements NestedScrollView.OnScrollChangeListener {
    public View headerView;
    public View contentView;

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }
}
