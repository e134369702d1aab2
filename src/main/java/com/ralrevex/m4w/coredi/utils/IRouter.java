package com.ralrevex.m4w.coredi.utils;

/**
 * Navigation between the Best of Web screens by screen key (ui.navigation.NavRouterProxy).
 */
public interface IRouter {
    void navigateTo(String screenKey, Object data);
}
