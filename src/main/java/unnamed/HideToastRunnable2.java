package unnamed;

import com.ralrevex.orionandroid.ui.view.TitleCardToast;

/** Fades ui.view.TitleCardToast out. */
public final class HideToastRunnable2 implements Runnable {
    private final TitleCardToast toast;

    public HideToastRunnable2(TitleCardToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.hideToast();
    }
}
