package com.ralrevex.orionandroid;

import com.ralrevex.orionandroid.dagger.component.BaseComponent;

/**
 * Holds the older screens' Dagger component, which the CQ executable and factory inject themselves
 * from.
 */
public class DIApplication {
    public static BaseComponent mBaseComponent;
}
