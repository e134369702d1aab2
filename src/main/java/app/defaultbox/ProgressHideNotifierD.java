/*
 * Runs as a UI-thread task: it hides the fragment's progress bar when one is found and still
 * showing, then passes the stored primitive boolean to the listener unchanged.
 */
package app.defaultbox;

import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityProgressBar;

import kotlin.jvm.functions.Function1;

public final class ProgressHideNotifierD implements Runnable {
    public final RecordingsSettingsFragment owner;
    public final Function1 resultListener;
    /**
     * A primitive boolean, passed through as is; there is no null to map to false.
     */
    public final boolean value;

    @Override
    public final void run() {
        RecordingsSettingsFragment owner = this.owner;
        Function1 resultListener = this.resultListener;
        boolean value = this.value;
        View view = owner.getView();
        AccessibilityProgressBar progressBar;
        // A fragment without a root view yields no bar, so only the listener call below runs.
        if (view == null) {
            progressBar = null;
        } else {
            progressBar = (AccessibilityProgressBar) view.findViewById(R.id.progressBar);
        }
        if (progressBar != null) {
            // The visibility is changed only when the bar is not already GONE.
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
        }
        // Called after the bar is hidden, even when no bar was found.
        resultListener.invoke(value);
    }

    public ProgressHideNotifierD(RecordingsSettingsFragment owner, Function1 resultListener, boolean value) {
        this.owner = owner;
        this.resultListener = resultListener;
        this.value = value;
    }
}
