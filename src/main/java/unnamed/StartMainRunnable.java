package unnamed;

import com.ralrevex.orionandroid.ui.activity.SignInActivity;

/**
 * Posted by SignInActivity once it started the main screen after a country change: the sign-in screen, kept open
 * meanwhile, closes.
 */
public final class StartMainRunnable implements Runnable {
    private final SignInActivity activity;

    public StartMainRunnable(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
