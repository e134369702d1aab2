/*
 * Implements all three TabLayout selection callbacks as no-ops, so subclasses override only the
 * ones they need.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;

public class TabSelectionAdapter implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {}

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
