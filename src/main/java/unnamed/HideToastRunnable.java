package unnamed;

import android.view.View;

/** Hides the player notification view. */
public class HideToastRunnable implements Runnable {
    private final View toastLayout;

    public HideToastRunnable(View toastLayout) {
        this.toastLayout = toastLayout;
    }

    @Override
    public void run() {
        toastLayout.setVisibility(View.GONE);
    }
}
