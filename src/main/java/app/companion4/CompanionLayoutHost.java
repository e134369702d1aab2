/*
 * Contract for a holder of a layout menu model that navigates between layouts and exposes the
 * current layout along with two argument getters.
 */
package app.companion4;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;

import menu.MenuItem;

public interface CompanionLayoutHost {
    MenuItem getLayoutModel();
    void setLayoutModel(MenuItem model);
    void navigateTo(Layout initialPage, LayoutArguments arguments);
    Layout getCurrentLayout();
    LayoutArguments getArguments2();
    LayoutArguments getCurrentArguments();
}
