package unnamed;

import android.view.View;

/** OptedInHelper's retry dialog: no runs the decline action it was given. */
public final class OptInRetryNegativeListener implements View.OnClickListener {
    private final Runnable action;

    public OptInRetryNegativeListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            action.run();
        }
    }
}
