// Stand-in for the holder of a list row's view that the downloads list sends accessibility focus to.
package holders;

import android.view.View;

public class AccessibilityHolder {
    public View container;
}
