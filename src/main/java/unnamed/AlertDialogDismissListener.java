package unnamed;

import android.content.DialogInterface;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/** When the shell's one-time alert is dismissed, it may be shown again (BaseMenuActivity.resetDialogShown). */
public final class AlertDialogDismissListener implements DialogInterface.OnDismissListener {
    private final BaseMenuActivity activity;

    public AlertDialogDismissListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BaseMenuActivity.resetDialogShown(activity);
    }
}
