package com.ralrevex.orionandroid.deeplink;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

/**
 * Callbacks for deeplink handling: navigate to a page, report a failure, or signal completion.
 */
public interface IBaseDeeplinkNavigator {
    void goTo(final Page page, final Layout layout);

    void onDeeplinkError(Throwable throwable);

    void onDeeplinkProcessed();
}
