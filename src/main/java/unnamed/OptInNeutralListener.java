package unnamed;

import android.app.Activity;
import android.view.View;

import com.ralrevex.orionandroid.helper.OptedInHelper;

/**
 * OptedInHelper's opt-in prompt: read the terms. The replay terms open over the prompt, which stays for the answer
 * (its actions are the prompt's own buttons').
 */
public final class OptInNeutralListener implements View.OnClickListener {
    private final Activity activity;

    public OptInNeutralListener(Activity activity, Runnable optInRunnable, Runnable cancelRunnable, Boolean isOnHome) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OptedInHelper.showReplayTerms(activity);
    }
}
