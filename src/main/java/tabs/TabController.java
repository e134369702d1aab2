/*
 * Contract for a tab strip: setting and clearing tab items, selecting by position, reading the
 * selection, and adding or removing TabLayout selection listeners.
 */
package tabs;

import com.google.android.material.tabs.TabLayout;

public interface TabController {
    void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener);
    void clearTabs();
    int getSelectedPosition();
    void refresh();
    void removeOnTabSelectedListener(TabLayout.OnTabSelectedListener listener);
    void reset();
    void selectTab(int position);
    void setItems(Iterable<? extends TabItem> items);
}
