package unnamed;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/** BaseMenuActivity.forceCloseSlidingMenu's delayed step: the sliding menu closes. */
public final class CloseSlidingMenuRunnable implements Runnable {
    private final BaseMenuActivity activity;

    public CloseSlidingMenuRunnable(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.closeMenu();
    }
}
