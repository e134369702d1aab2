/*
 * When invoked, reads the menu items from the activity's leftMenu, which is cast to
 * NavigationFragment. Only if at least one item exists, it posts a FirstListingRunnable with the
 * whole list to the activity's main handler. It always returns null.
 */
package app.home;

import java.util.List;

import kotlin.jvm.functions.Function0;
import menu.MenuItem;
import app.companion4.NavigationFragment;

public final class ShowListPostAction implements Function0 {
    public final MainActivity2 activity;

    public ShowListPostAction(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final Object invoke() {
        MainActivity2 mainActivity2 = this.activity;
        List<MenuItem> allMenuItems = ((NavigationFragment) mainActivity2.leftMenu).getMenuItems();
        if (!allMenuItems.isEmpty()) {
            mainActivity2.mainHandler.post(new FirstListingRunnable(mainActivity2, allMenuItems));
        }
        return null;
    }
}
