/*
 * Runnable that opens a layout for a menu item on MainActivity2. If a left menu is attached and in
 * the foreground, it shows the page directly through the NavigationFragment. Otherwise it stores
 * the item and layout in the activity's NavigationStateHolder and attaches the left menu.
 */
package app.home;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;

import app.companion4.NavigationFragment;
import app.companion4.NavigationStateHolder;
import app.companion4.PlayerBaseActivity;
import menu.MenuItem;

public class LayoutLoadRunnable implements Runnable
{
    public final MainActivity2 host;
    public final MenuItem layoutOwner;
    public final Layout layout;
    public final LayoutArguments arguments;

    public LayoutLoadRunnable(final MainActivity2 activity, final MenuItem mainMenuItem, final Layout layout, final LayoutArguments layoutArguments) {
        this.host = activity;
        this.layoutOwner = mainMenuItem;
        this.layout = layout;
        this.arguments = layoutArguments;
    }

    @Override
    public void run() {
        final PlayerBaseActivity leftMenu = this.host.leftMenu;
        // A null menu short-circuits before isInForeground is called, and a menu in the background
        // takes the stored-state path just like a missing one.
        if (leftMenu != null
                && leftMenu.isInForeground()) {
            ((NavigationFragment) this.host.leftMenu).showPageDirect(this.layoutOwner, this.layout, this.arguments);
        } else {
            final MainActivity2 activity = this.host;
            final NavigationStateHolder state = activity.layoutState;
            state.selectedPage = this.layoutOwner;
            state.navigateTo(this.layout, this.arguments);
            activity.attachLeftMenu();
        }
    }
}
