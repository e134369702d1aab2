/*
 * Editor-action handler that closes the remote keyboard activity. Whatever the action id or key
 * event, it hides the soft input on the activity's fake edit text and finishes the activity.
 */
package app.remotecontrol;

import android.view.KeyEvent;
import android.widget.TextView;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.remotecontrol.EditTextWithBackPress;
import com.ralrevex.orionandroid.remotecontrol.keyboard.RemoteKeyboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DoneActionListener implements TextView.OnEditorActionListener {

    public final RemoteKeyboardActivity activity;

    public DoneActionListener(final RemoteKeyboardActivity remoteKeyboardActivity) {
        super();
        this.activity = remoteKeyboardActivity;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(final TextView textView, final int i, final KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        EditTextWithBackPress fakeEditText = this.activity.getFakeEditText();
        // The fake edit text may be null; the activity still finishes in that case.
        if (fakeEditText != null) {
            CommonExtensionsKt.hideSoftInput(fakeEditText, 0);
        }
        this.activity.finish();
        // Returning true marks the action as handled, so the default editor handling is skipped.
        return true;
    }

}
