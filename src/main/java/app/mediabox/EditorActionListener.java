/*
 * Handles the keyboard action on a box name field. A done action saves the name only while the
 * pencil button is enabled, and BoxNameTextWatcher enables that button only after a name passes
 * its checks.
 */
package app.mediabox;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener
        implements TextView.OnEditorActionListener {

    public final MyMediaBoxesAdapter owner;
    public final MyMediaBoxesAdapter.MediaBoxViewHolder holder;

    public EditorActionListener(MyMediaBoxesAdapter myMediaBoxesAdapter, MyMediaBoxesAdapter.MediaBoxViewHolder mediaBoxViewHolder) {
        this.owner = myMediaBoxesAdapter;
        this.holder = mediaBoxViewHolder;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent event) {
        MyMediaBoxesAdapter owner = this.owner;
        MyMediaBoxesAdapter.MediaBoxViewHolder holder = this.holder;
        boolean notHandled;
        // 6 is the "done" IME action
        if (i == 6 && holder.pencilButton.isEnabled()) {
            // The save is the same as a tap on ConfirmClickListener, but edit mode is not left
            // here.
            owner.saveBoxName(holder);
            notHandled = false;
        } else {
            // Any other action, or a done action while the button is disabled, makes this method
            // return true.
            notHandled = true;
        }
        // Android reads true as "consumed", which blocks the default editor handling. After a
        // save, false lets that default handling run.
        return notHandled;
    }
}
