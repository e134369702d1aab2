package com.ralrevex.orionandroid.model.cq;

/**
 * Pages opened without a layout id. CqLayoutProvider dispatches by ordinal: 0 is the generic
 * layout, 2 the "/ondemand" one.
 */
public enum AppPage {
    HOME,
    TV_GUIDE,
    MOVIES_AND_SERIES
}
