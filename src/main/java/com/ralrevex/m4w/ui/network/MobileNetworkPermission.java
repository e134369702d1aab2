package com.ralrevex.m4w.ui.network;

/**
 * Implemented by the host screen that decides whether web videos may stream over a mobile
 * network; the player looks it up among the fragment's parents (BaseFragment.findFirstParentResponderFor).
 */
public interface MobileNetworkPermission {
}
