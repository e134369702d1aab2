package com.ralrevex.orionandroid.ui.interfaces;

/**
 * Starts login; onSucces is the callback run on success.
 */
public interface StartLogin {

    void login(final Runnable onSucces);
}
