/*
 * Link accessors implemented by Page, Layout and LayoutWrapper.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import java.util.List;

public interface DeepLink {

    List<String> getUniversalLinks();

    String getDeepLink();

}
