package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/** OK on the wrong device time alert: opens the system date and time settings (guess from the alert's cause). */
public final class AlertDialogPositiveListener implements View.OnClickListener {
    private final BaseMenuActivity activity;

    public AlertDialogPositiveListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }
}
