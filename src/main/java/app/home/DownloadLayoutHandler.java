/*
 * Callback for a loaded CQ that opens the downloads layout and then shows the left menu's error
 * state. It looks up the downloads layout for the activity's layout settings. It records a
 * MenuItem for that page as the selected page in the activity's NavigationStateHolder, then
 * navigates there.
 */
package app.home;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import app.companion4.NavigationStateHolder;
import app.companion4.PlayerBaseActivity;
import menu.MenuItem;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function1;

public final class DownloadLayoutHandler implements Function1 {
    public final MainActivity2 host;

    @Override
    public final Object invoke(Object obj) {
        MainActivity2 activity = this.host;
        CQ cq = (CQ) obj;
        LayoutWrapper layoutwrapper = StringHelper.layoutFor("downloads", cq, activity.layoutSettings.getValue());
        if (layoutwrapper != null) {
            Page page = layoutwrapper.getPage();
            Layout layout = layoutwrapper.getLayout();
            // A wrapper without a page skips navigation entirely, but the error call below still
            // runs.
            if (page != null) {
                MenuItem mainMenuItem = new MenuItem(page, page.getPageType(), AppUtils.getMenuTitle(activity.getApplicationContext(), page));
                NavigationStateHolder navigationstateholder = activity.layoutState;
                navigationstateholder.selectedPage = mainMenuItem;
                navigationstateholder.navigateTo(layout, null);
            }
        }

        // Runs whether or not navigation happened; with no left menu attached, nothing is shown.
        PlayerBaseActivity playerbaseactivity = activity.leftMenu;
        if (playerbaseactivity != null) {
            playerbaseactivity.showError();
        }
        return null;
    }

    public DownloadLayoutHandler(MainActivity2 mainActivity2) {
        this.host = mainActivity2;
    }
}
