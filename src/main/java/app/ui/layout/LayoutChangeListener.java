/*
 * Layout listener that passes the stored view to S on the stored TabLayout.i_2 whenever a layout
 * change occurs while that view is VISIBLE. Invisible or gone views are skipped.
 */
package app.ui.layout;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class LayoutChangeListener implements View.OnLayoutChangeListener {
  public final TabLayout.i_2 tabLayout;
  public final View view;

  public LayoutChangeListener(TabLayout.i_2 tabLayout, View tabIndicator) {
    this.tabLayout = tabLayout;
    this.view = tabIndicator;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (view.getVisibility() == View.VISIBLE) {
      tabLayout.S(view);
    }
  }
}
