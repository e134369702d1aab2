package unnamed;

import android.app.Activity;
import android.view.View;

import com.ralrevex.orionandroid.helper.OptedInHelper;

/**
 * OptedInHelper's opt-in prompt: activate. The opt-in is sent; once confirmed the opt-in action runs, a failure
 * offers to send it again (the retry dialog's yes) or to decline.
 */
public final class OptInPositiveListener implements View.OnClickListener {
    private final Activity activity;
    private final Runnable optInRunnable;
    private final Runnable cancelRunnable;

    public OptInPositiveListener(Activity activity, Runnable optInRunnable, Runnable cancelRunnable) {
        this.activity = activity;
        this.optInRunnable = optInRunnable;
        this.cancelRunnable = cancelRunnable;
    }

    @Override
    public void onClick(View v) {
        activate();
    }

    private void activate() {
        OptedInHelper.activateOptIn(activity, optInRunnable, this::activate, cancelRunnable);
    }
}
