package com.ralrevex.orionandroid.auth;

import android.app.Activity;
import android.content.Intent;

/**
 * Holds what is to run once the user has signed in from a screen that asked for it (the title
 * card's login button, a settings entry); it runs once and is then dropped.
 */
public final class LoginRunnableHelper {

    private static final LoginRunnableHelper INSTANCE = new LoginRunnableHelper();

    private Runnable runnable;

    private LoginRunnableHelper() {
    }

    public static LoginRunnableHelper getInstance() {
        return INSTANCE;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public boolean withRunnable() {
        return runnable != null;
    }

    /**
     * Runs the held runnable when the sign-in result asks for it (LOGIN_RUNNABLE_ENABLED).
     */
    public void startRunnable(Activity activity, Intent resultData) {
        if (runnable != null && resultData != null && resultData.getBooleanExtra("LOGIN_RUNNABLE_ENABLED", false)) {
            Runnable toRun = runnable;
            runnable = null;
            toRun.run();
        }
    }
}
