package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/**
 * "Cancel" on the menu screens' update dialog: the dialog closes and stays in the activity's field, so onResume
 * does not offer the update again while the activity lives (guess: no file shows more).
 */
public final class UpdateCancelClickListener implements View.OnClickListener {
    private final BaseMenuActivity activity;

    public UpdateCancelClickListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
