package app.companion4;

import androidx.lifecycle.Observer;

import com.ralrevex.orionandroid.ui.activity.MainActivity;

/**
 * Observes LoginViewModel.rememberMeState in MainActivity. The state only ever carries true (a
 * completed sign-in; SuccessMediatorObserver drops false), and the main screen then goes back to
 * its default content (ContentHost.showDefaultContent; guess: the original's reaction is not in the tree).
 */
public final class MainActivityResultHandler implements Observer<Boolean> {
    public final MainActivity activity;

    public MainActivityResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean signedIn) {
        if (Boolean.TRUE.equals(signedIn) && !activity.isFinishing()) {
            activity.showDefaultContent();
        }
    }
}
