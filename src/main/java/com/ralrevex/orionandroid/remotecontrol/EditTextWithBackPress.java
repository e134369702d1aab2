/*
 * Edit text that catches the back key before the input method handles it and tells an optional
 * callback, so the owner can react to the keyboard being dismissed.
 */
package com.ralrevex.orionandroid.remotecontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditTextWithBackPress extends AppCompatEditText {

    @Nullable
    public DismissingKeyBoardCallback dismissingKeyBoardCallback;

    public EditTextWithBackPress(@NotNull Context context) {
        super(context);
    }

    public EditTextWithBackPress(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public final DismissingKeyBoardCallback getDismissingKeyBoardCallback() {
        return this.dismissingKeyBoardCallback;
    }

    public final void setDismissingKeyBoardCallback(@Nullable DismissingKeyBoardCallback callback) {
        this.dismissingKeyBoardCallback = callback;
    }

    public boolean onKeyPreIme(int keyCode, @NotNull KeyEvent event) {
        // back key released
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            DismissingKeyBoardCallback callback = this.dismissingKeyBoardCallback;
            // Only the release fires the callback, so one press calls it once; the boolean from
            // onDismiss is not read, and the event always goes on to super, so normal back
            // handling still runs.
            if (callback != null) {
                callback.onDismiss();
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Set through setDismissingKeyBoardCallback; while it is null, back presses reach only the
     * superclass.
     */
    public interface DismissingKeyBoardCallback {

        boolean onDismiss();
    }
}
