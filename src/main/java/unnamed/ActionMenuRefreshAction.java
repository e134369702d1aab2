/*
 * No-argument callback that refreshes the ActionMenuView held in target, choosing its work by
 * mode. Mode 0 always calls updateActions, and mode 1 rebuilds only when a pending update is
 * flagged. Any other mode throws NullPointerException through throw null.
 */
package unnamed;

import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;

import app.actions3.ActionGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActionMenuRefreshAction extends Lambda implements Function0 {
    public final int mode;
    public final Object target;

    public ActionMenuRefreshAction(int mode, Object target) {
        super(0);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        if (mode != 0) {
            if (mode != 1)
                throw null;
            ActionMenuView menuView = (ActionMenuView) target;
            if (menuView.pendingUpdate) {
                // The flag is cleared before the rebuild, so a repeat call does nothing until
                // pendingUpdate is set again. actionItems is emptied first, and when actionGroup
                // is null the menu is left with no items.
                menuView.pendingUpdate = false;
                menuView.actionItems.clear();
                ActionMenuView view = (ActionMenuView) target;
                ActionGroup group = view.actionGroup;
                if (group != null) {
                    view.showActions(group);
                }
            }
            return Unit.INSTANCE;
        }
        ((ActionMenuView) target).updateActions();
        return Unit.INSTANCE;
    }
}
