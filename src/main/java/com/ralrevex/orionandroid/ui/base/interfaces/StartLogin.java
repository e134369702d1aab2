package com.ralrevex.orionandroid.ui.base.interfaces;

/** A screen that can start the sign-in; onSuccess runs once it succeeded. */
public interface StartLogin {

    void login(Runnable onSuccess);
}
