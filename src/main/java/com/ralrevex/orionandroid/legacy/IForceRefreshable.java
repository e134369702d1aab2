package com.ralrevex.orionandroid.legacy;

/** A screen that reloads its data when the host asks it to. */
public interface IForceRefreshable {
    void forceRefresh();
}
