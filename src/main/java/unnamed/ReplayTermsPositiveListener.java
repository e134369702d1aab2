package unnamed;

import android.view.View;

/** OptedInHelper's opted-in confirmation: OK runs the action it was given. */
public final class ReplayTermsPositiveListener implements View.OnClickListener {
    private final Runnable action;

    public ReplayTermsPositiveListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            action.run();
        }
    }
}
