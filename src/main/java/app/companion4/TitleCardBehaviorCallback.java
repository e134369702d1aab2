/*
 * App bar callback that only holds the title card activity's app bar listener; it overrides no
 * callback method.
 */
package app.companion4;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.uicomponents.behaviors.appbar.AbstractAppBarBehavior;

public class TitleCardBehaviorCallback implements AbstractAppBarBehavior.AppBarCallback {
    public final TitleCardActivity.AppBarListener owner;

    public TitleCardBehaviorCallback(TitleCardActivity.AppBarListener owner) {
        this.owner = owner;
    }
}
