/*
 * Consumes left and right D-pad key events on an EditText when the cursor is already at the start
 * or end. Other keys are not consumed.
 */
package app.ui.teltarel;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public final class CursorBoundaryKeyListener implements View.OnKeyListener {
    public static final CursorBoundaryKeyListener INSTANCE = new CursorBoundaryKeyListener();

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText editText = (EditText)v;
        int selectionEnd = editText.getSelectionEnd();
        int length = editText.getText().toString().length();
        // For example, in "abc" a right press with selectionEnd 3 is consumed. This applies to
        // both key down and key up events.
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT && selectionEnd == 0 || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && selectionEnd == length;
    }
}
