package recordings.advanced;

import android.view.View;

import app.dialog.ViewToggleListener;
import kotlin.jvm.functions.Function0;

/**
 * Delete button of the keep-episodes confirmation: runs the given action (applying the new episode count). The dialog's checkbox state is not read.
 */
public final class DeleteClickAdapter implements ViewToggleListener {
    public final Function0<?> action;

    public DeleteClickAdapter(Function0<?> action) {
        this.action = action;
    }

    @Override
    public void onToggled(View view, boolean isChecked) {
        action.invoke();
    }
}
