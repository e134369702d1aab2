/*
 * Click handler that reports a negative result, false, to its ResultListener on each click,
 * matching DismissOnCancelListener; a null listener is skipped.
 */
package app.settings2;

import android.view.View;

import callbacks2.ResultListener;

public final class DismissOnClickListener implements android.view.View.OnClickListener {

    public final ResultListener callback;

    @Override
    public final void onClick(View v) {
        if(this.callback != null) {
            this.callback.onResult(false);
        }

    }

    public DismissOnClickListener(ResultListener callback) {
        this.callback = callback;
    }
}
