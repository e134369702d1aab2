package com.ralrevex.orionandroid.viewmodel.menu;

/**
 * The activity that hosts the menu; in offline mode the menu holds the downloads page alone
 * (MenuExecutable).
 */
public interface IOfflineModeStatusProvider {

    boolean isOfflineMode();
}
