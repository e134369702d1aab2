/*
 * Keeps the current menu item, layout and layout arguments in memory as a CompanionLayoutHost.
 * Stored and returned arguments are rebuilt so that their language is the display language of the
 * app's current locale at that moment, for example "English" for an English locale.
 */
package app.companion4;

import android.os.Bundle;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;

import app.theme2.CursorUtils;
import menu.MenuItem;

public class NavigationStateHolder implements CompanionLayoutHost {

    public MenuItem selectedPage;

    public Layout layout;

    public LayoutArguments layoutArguments;

    @Override
    public MenuItem getLayoutModel() {
        return selectedPage;
    }

    @Override
    public void setLayoutModel(MenuItem selectedPage) {
        this.selectedPage = selectedPage;
    }

    @Override
    public Layout getCurrentLayout() {
        return layout;
    }

    @Override
    public LayoutArguments getCurrentArguments() {
        // Before any navigateTo a fresh empty set is returned; navigateTo always stores a non-null
        // value, so after the first call this fallback is not reached again.
        if (layoutArguments == null) {
            return getArguments2();
        } else {
            // The child arguments are copied into a new Bundle, so a caller adding or removing
            // entries does not alter the stored bundle.
            Bundle bundle = new Bundle(layoutArguments.getChildArguments());
            String language = CursorUtils.getAppContext().getResources().getConfiguration().locale.getDisplayLanguage();
            return new LayoutArguments(layoutArguments.getLayoutId(), language, bundle);
        }
    }

    @Override
    public void navigateTo(Layout layout, LayoutArguments layoutArguments) {
        this.layout = layout;
        String language = CursorUtils.getAppContext().getResources().getConfiguration().locale.getDisplayLanguage();
        // A null argument set is stored as an empty one with no layout id.
        if (layoutArguments == null) {
            this.layoutArguments = new LayoutArguments(null, language, new Bundle());
        } else {
            // The child bundle is kept as given here; only reads through getCurrentArguments copy
            // it.
            this.layoutArguments = new LayoutArguments(layoutArguments.getLayoutId(), language, layoutArguments.getChildArguments());
        }
    }

    @Override
    public LayoutArguments getArguments2() {
        String language = CursorUtils.getAppContext().getResources().getConfiguration().locale.getDisplayLanguage();
        return new LayoutArguments(null, language, new Bundle());
    }
}
