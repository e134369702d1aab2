package unnamed;

import android.content.pm.ActivityInfo;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/** BaseMenuActivity.forcePortrait's posted step: the activity turns to portrait. */
public final class ForcePortraitRunnable implements Runnable {
    private final BaseMenuActivity activity;

    public ForcePortraitRunnable(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
