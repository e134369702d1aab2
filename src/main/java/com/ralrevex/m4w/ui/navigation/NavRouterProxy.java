package com.ralrevex.m4w.ui.navigation;

import com.ralrevex.m4w.coredi.utils.IRouter;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;
import com.ralrevex.m4w.ui.tracking.IOmnitureTracker;
import com.ralrevex.m4w.ui.tracking.OmniturePathHolder;

/**
 * Router that keeps the Omniture page path in step with navigation: each forward step adds the
 * screen's level (OmniturePathHolder's tag-to-id map, else the screen key) and tracks the new
 * state unless the page is on the ignore list; back steps remove levels again.
 */
public class NavRouterProxy extends NavRouter implements IRouter {
    private final IOmnitureTracker omnitureTracker;
    private final IOmniturePathHolder omniturePathHolder;

    public NavRouterProxy(IOmnitureTracker omnitureTracker, IOmniturePathHolder omniturePathHolder) {
        this.omnitureTracker = omnitureTracker;
        this.omniturePathHolder = omniturePathHolder;
    }

    @Override
    public void navigateTo(String screenKey, Object data) {
        omnitureTracker.updatePreviousPage();
        omniturePathHolder.addLevel(levelOf(screenKey));
        if (!OmniturePathHolder.IGNORE_TRACK_PAGE_LIST.contains(levelOf(screenKey))) {
            omnitureTracker.trackState();
        }
        super.navigateTo(screenKey, data);
    }

    @Override
    public void replaceScreen(String screenKey, Object data) {
        if (omniturePathHolder.count() > 0) {
            omniturePathHolder.removeLevel();
        }
        omniturePathHolder.addLevel(levelOf(screenKey));
        super.replaceScreen(screenKey, data);
    }

    @Override
    public void backTo(String screenKey) {
        if (screenKey == null) {
            omniturePathHolder.backToLevel(1);
        } else {
            omniturePathHolder.backTo(levelOf(screenKey));
        }
        super.backTo(screenKey);
    }

    @Override
    public void exit() {
        if (omniturePathHolder.count() > 0) {
            omniturePathHolder.removeLevel();
        }
        super.exit();
    }

    private static String levelOf(String screenKey) {
        String level = OmniturePathHolder.FRAGMENT_TAG_TO_OMNITURE_ID_MAPPER.get(screenKey);
        return level != null ? level : screenKey;
    }
}
