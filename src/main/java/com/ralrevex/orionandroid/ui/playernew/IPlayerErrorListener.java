package com.ralrevex.orionandroid.ui.playernew;

/**
 * Told by PlayerErrorHandler which error screen a player error code maps to.
 */
public interface IPlayerErrorListener {
    void onError(int errorType, int errorCode, long extras);
}
