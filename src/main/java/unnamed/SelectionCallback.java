package unnamed;

import com.ralrevex.orionandroid.ui.activity.DialogActivity;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.OnCloseFilter;

/** DialogActivity only hosts its dialog: when the dialog is closed or accepted, the activity goes too. */
public final class SelectionCallback implements OnCloseFilter {

    private final DialogActivity activity;

    public SelectionCallback(DialogActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onCloseFilter() {
        activity.finish();
    }

    @Override
    public void onAcceptFilter() {
        activity.finish();
    }
}
