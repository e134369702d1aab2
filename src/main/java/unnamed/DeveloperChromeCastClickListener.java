package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.ui.fragment.settings.DeveloperSettingsFragment;

/**
 * The developer settings' CHROMECAST button: asks for the receiver app id (the current one filled
 * in) and hands it to ChromeCastHelper.setChromeCastAppId. The input dialog is a guess: only the
 * setter, which nothing else calls, shows what the button changes.
 */
public final class DeveloperChromeCastClickListener implements View.OnClickListener {

    private final Activity activity;
    private final TextView chromeCastButton;
    private String chromeCastAppId;

    public DeveloperChromeCastClickListener(DeveloperSettingsFragment fragment, Activity activity, TextView chromeCastButton, String chromeCastAppId) {
        this.activity = activity;
        this.chromeCastButton = chromeCastButton;
        this.chromeCastAppId = chromeCastAppId;
    }

    @Override
    public void onClick(View view) {
        final EditText input = new EditText(activity);
        input.setText(chromeCastAppId);
        new AlertDialog.Builder(activity)
                .setTitle("CHROMECAST")
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String appId = input.getText().toString();
                        ChromeCastHelper.get(activity).setChromeCastAppId(activity, appId);
                        chromeCastAppId = appId;
                        chromeCastButton.setText("CHROMECAST: " + appId);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
