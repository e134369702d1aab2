package unnamed;

import android.view.View;

/** OptedInHelper's retry dialog: yes runs the opt-in action it was given. */
public final class OptInRetryPositiveListener implements View.OnClickListener {
    private final Runnable action;

    public OptInRetryPositiveListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            action.run();
        }
    }
}
