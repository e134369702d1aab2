/*
 * Contract for one tab entry: its fragment, arguments, id, title, type and whether it can be
 * selected.
 */
package tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface TabItem {
    Fragment createFragment();
    Bundle getArguments();
    String getId();
    String getTitle();
    String getType();
    boolean isSelectable();
}
