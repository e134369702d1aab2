package com.ralrevex.orionandroid.ui.playernew;

/**
 * A player error as PlayerErrorHandler takes it: its code and one additional value.
 */
public interface IPlayerError {
    int getCode();

    long getAditionalParam();
}
