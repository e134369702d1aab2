package unnamed;

import androidx.fragment.app.FragmentTransaction;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/** Commits the content transaction BaseMenuActivity keeps pending (once), tolerating a saved state. */
public final class PendingContentRunnable implements Runnable {
    private final BaseMenuActivity activity;

    public PendingContentRunnable(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FragmentTransaction transaction = BaseMenuActivity.getPendingTransaction(activity);
        if (transaction != null) {
            BaseMenuActivity.clearPendingTransaction(activity);
            transaction.commitAllowingStateLoss();
        }
    }
}
