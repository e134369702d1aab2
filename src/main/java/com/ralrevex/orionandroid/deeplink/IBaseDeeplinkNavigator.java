/*
 * Navigation contract with two goTo overloads that open a Page with a Layout, one also taking
 * LayoutArguments, plus callbacks for a deeplink error and for finished processing.
 */
package com.ralrevex.orionandroid.deeplink;

import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.viewmodel.layout.LayoutArguments;

public interface IBaseDeeplinkNavigator {
    void goTo(final Page page, final Layout layout);

    void goTo(Page page, Layout layout, LayoutArguments arguments);

    void onDeeplinkError(Throwable throwable);

    void onDeeplinkProcessed();
}
