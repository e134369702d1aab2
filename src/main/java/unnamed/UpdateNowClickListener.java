package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.dialogs.UpdateDialogHelper;

/**
 * "Update now" on the menu screens' update dialog: opens this app's store page (UpdateDialogHelper.getMarketUrl).
 */
public final class UpdateNowClickListener implements View.OnClickListener {
    private final BaseMenuActivity activity;

    public UpdateNowClickListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UpdateDialogHelper.getMarketUrl(activity))));
    }
}
