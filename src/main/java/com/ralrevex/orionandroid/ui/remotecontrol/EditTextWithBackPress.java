/*
 * Edit field that hands a released back key to a pluggable callback before the input method sees
 * it, so the owner can close the keyboard itself.
 */
package com.ralrevex.orionandroid.ui.remotecontrol;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class EditTextWithBackPress extends AppCompatEditText {
    /**
     * Null until set; while null, every back press goes straight to the default handling.
     */
    private IHandleDismissingKeyBoard dismissKeyBoardCallback;

    public void setDismissingKeyBoardCallback(IHandleDismissingKeyBoard dismissKeyBoardCallback) {
        this.dismissKeyBoardCallback = dismissKeyBoardCallback;
    }

    public EditTextWithBackPress(Context context) {
        super(context);
    }

    public EditTextWithBackPress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithBackPress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Used to handle back button
     */
    @Override
    public boolean onKeyPreIme(int keyCode, @NonNull KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the release is offered, while the press falls through to super, so the callback
            // runs once per back tap.
            if(event.getAction() == KeyEvent.ACTION_UP && dismissKeyBoardCallback != null) {
                // True consumes the key; false lets the default behavior run.
                if(dismissKeyBoardCallback.dismissKeyBoard()) {
                    return true;
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface IHandleDismissingKeyBoard {
        boolean dismissKeyBoard();
    }
}
