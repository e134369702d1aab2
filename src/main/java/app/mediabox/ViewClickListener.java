/*
 * Stateless click listener that shows the soft keyboard for the clicked view. Because it holds no
 * state, every user shares the single INSTANCE.
 */
package app.mediabox;

import android.view.View;

import app.util.CommonExtensionsKt;

import com.dynatrace.android.callback.Callback;

public final class ViewClickListener
        implements View.OnClickListener {

    public static final ViewClickListener INSTANCE = new ViewClickListener();


    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            CommonExtensionsKt.showKeyboard(view);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            // Exit is recorded even if showing the keyboard throws.
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
