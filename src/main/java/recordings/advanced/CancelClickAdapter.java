package recordings.advanced;

import android.view.View;

import app.dialog.ViewToggleListener;
import kotlin.jvm.functions.Function0;

/**
 * Cancel button of the keep-episodes confirmation: runs the given action. The dialog's checkbox state is not read.
 */
public final class CancelClickAdapter implements ViewToggleListener {
    public final Function0<?> action;

    public CancelClickAdapter(Function0<?> action) {
        this.action = action;
    }

    @Override
    public void onToggled(View view, boolean isChecked) {
        action.invoke();
    }
}
