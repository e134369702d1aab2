package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/** Rate on BaseMenuActivity's rate-the-app prompt: the app's page in the store app, when there is one. */
public final class RateAppClickListener implements View.OnClickListener {
    private final BaseMenuActivity activity;

    public RateAppClickListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // no store app to open the page
        }
    }
}
