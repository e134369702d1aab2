/*
 * Callback contract for an action menu: item clicks and showing each return a boolean, while
 * dismissal returns nothing.
 */
package actionmenu;

import android.graphics.RectF;
import android.view.View;

import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;

public interface ActionMenuListener {

    boolean onActionMenuItemClick(ActionMenuSetup setup, ActionMenuParams params, View contentView);

    boolean onActionMenuShown(ActionMenuSetup setup, ActionMenuParams params, RectF rectF, View view, boolean animated);

    void onActionMenuDismissed();

}
