/*
 * Supplier of the left menu's items. It returns an empty list when no left menu is attached,
 * otherwise the NavigationFragment's getMenuItems result. An attached menu that is not a
 * NavigationFragment makes the cast throw.
 */
package app.home;

import java.util.Collections;

import app.companion4.NavigationFragment;
import app.companion4.PlayerBaseActivity;
import kotlin.jvm.functions.Function0;

public final class PresenterProvider implements Function0 {
    public final MainActivity2 host;

    @Override
    public final Object invoke() {
        PlayerBaseActivity leftMenu = this.host.leftMenu;
        if (leftMenu == null) {
            return Collections.emptyList();
        }

        return ((NavigationFragment) leftMenu).getMenuItems();
    }

    public PresenterProvider(MainActivity2 mainActivity) {
        this.host = mainActivity;
    }
}
