package com.ralrevex.m4w.ui.navigation;

import com.ralrevex.m4w.coredi.utils.IRouter;
import com.ralrevex.m4w.ui.fragments.BaseFragment;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;

/**
 * Navigation for one Best of Web screen (NavigationModule): steps back through the router, or
 * closes the screen's activity when the path holds no earlier page.
 */
public class NavigationManager implements IRouter {
    private final NavRouterProxy router;
    private final BaseFragment fragment;
    private final IOmniturePathHolder omniturePathHolder;

    public NavigationManager(NavRouterProxy router, BaseFragment fragment, IOmniturePathHolder omniturePathHolder) {
        this.router = router;
        this.fragment = fragment;
        this.omniturePathHolder = omniturePathHolder;
    }

    @Override
    public void navigateTo(String screenKey, Object data) {
        router.navigateTo(screenKey, data);
    }

    public void back() {
        if (omniturePathHolder.count() > 1 || fragment.getActivity() == null) {
            router.exit();
        } else {
            fragment.getActivity().finish();
        }
    }
}
