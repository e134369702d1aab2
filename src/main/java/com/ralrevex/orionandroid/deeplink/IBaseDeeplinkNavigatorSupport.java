package com.ralrevex.orionandroid.deeplink;

/**
 * A screen that carries out deep links from its content (promo and A-spot lines): it hands out the
 * navigator that opens their targets.
 */
public interface IBaseDeeplinkNavigatorSupport {
    IBaseDeeplinkNavigator getDeeplinkNavigator();
}
