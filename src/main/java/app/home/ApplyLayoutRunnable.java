/*
 * Applies a chosen menu page and layout to the main activity, once it is run. Navigation goes
 * either through the activity's left menu fragment or through the activity's own navigation state
 * holder, depending on whether that menu is in the foreground.
 */
package app.home;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;

import menu.MenuItem;
import app.companion4.NavigationFragment;
import app.companion4.NavigationStateHolder;
import app.companion4.PlayerBaseActivity;

public final class ApplyLayoutRunnable implements Runnable {
    public final MainActivity2 activity;
    public final MenuItem menuItem;
    public final Layout layout;
    public final LayoutArguments layoutArguments;

    public ApplyLayoutRunnable(MainActivity2 mainActivity2, MenuItem menuItem2, Layout layout, LayoutArguments layoutArguments) {
        this.activity = mainActivity2;
        this.menuItem = menuItem2;
        this.layout = layout;
        this.layoutArguments = layoutArguments;
    }

    @Override
    public final void run() {
        MainActivity2 mainActivity2 = this.activity;
        MenuItem menuItem2 = this.menuItem;
        Layout layout = this.layout;
        LayoutArguments layoutArguments = this.layoutArguments;
        PlayerBaseActivity playerBaseActivity = mainActivity2.leftMenu;
        // If leftMenu is missing or not in the foreground, the page is recorded in layoutState,
        // navigation happens there, and refreshLayout redraws. Otherwise leftMenu is cast to
        // NavigationFragment, which fails with ClassCastException for any other type, and
        // navigates itself.
        if (playerBaseActivity == null || !playerBaseActivity.isInForeground()) {
            NavigationStateHolder navigationStateHolder = mainActivity2.layoutState;
            navigationStateHolder.selectedPage = menuItem2;
            navigationStateHolder.navigateTo(layout, layoutArguments);
            mainActivity2.refreshLayout();
            return;
        }
        ((NavigationFragment) mainActivity2.leftMenu).navigateToPage(menuItem2, layout, layoutArguments);
    }
}
