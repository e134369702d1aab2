/*
 * Runnable that navigates the left menu to the first item of a list of MenuItem values. It needs a
 * non-empty list and an attached left menu that is a NavigationFragment; otherwise get(0), the
 * cast or the call throws.
 */
package app.home;

import java.util.List;

import app.companion4.NavigationFragment;
import app.companion4.PlayerBaseActivity;
import menu.MenuItem;

public final class FirstListingRunnable implements Runnable {
    public final MainActivity2 host;

    public final List items;

    @Override
    public final void run() {
        MainActivity2 activity = this.host;
        List list = this.items;
        PlayerBaseActivity leftMenu = activity.leftMenu;
        MenuItem item = (MenuItem) list.get(0);
        ((NavigationFragment) leftMenu).navigateToPage(item, null, null);
    }

    public FirstListingRunnable(MainActivity2 mainActivity2, List list) {
        this.host = mainActivity2;
        this.items = list;
    }
}
