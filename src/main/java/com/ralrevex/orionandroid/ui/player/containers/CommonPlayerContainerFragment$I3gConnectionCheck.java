/*
 * Declares a single callback that reports whether the current network is usable.
 */
package com.ralrevex.orionandroid.ui.player.containers;

public interface CommonPlayerContainerFragment$I3gConnectionCheck {
    boolean checkNetwork();
}
