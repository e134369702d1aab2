package com.ralrevex.orionandroid.ui.interfaces;

/**
 * Start and end of the live asset as long values.
 */
public interface ILiveAssetInfo {
    public long getLiveAssetStart();

    public long getLiveAssetEnd();
}
