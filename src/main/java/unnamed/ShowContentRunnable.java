package unnamed;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/** BaseMenuActivity's delayed reveal of its content once the new content fragment is in place. */
public final class ShowContentRunnable implements Runnable {
    private final BaseMenuActivity activity;

    public ShowContentRunnable(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showContent();
    }
}
