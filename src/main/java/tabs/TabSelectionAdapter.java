package tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * Empty bodies let subclasses override only the callbacks they need.
 */
public class TabSelectionAdapter implements TabLayout.d_2 {
    @Override
    public void I(TabLayout.g tab) {}

    @Override
    public void Z(TabLayout.g tab) {}
}
