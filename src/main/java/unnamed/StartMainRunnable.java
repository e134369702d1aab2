package unnamed;

import com.ralrevex.orionandroid.ui.activity.SignInActivity;

/** Closes the sign-in activity once the main screen has started after a country change. */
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
