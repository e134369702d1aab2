/*
 * Runs on the UI thread after PaddingResultHandlerB posts it: it hides the fragment's progress bar
 * when one is found and still showing, then tells the listener whether the result was TRUE.
 */
package app.defaultbox;

import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.AccessibilityProgressBar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressHideNotifierB implements Runnable {
    public final RecordingsSettingsFragment owner;
    public final Function1 resultListener;
    public final Boolean value;

    @Override
    public final void run() {
        RecordingsSettingsFragment owner = this.owner;
        Function1 resultListener = this.resultListener;
        Boolean value = this.value;
        View view = owner.getView();
        // A missing root view gives a null bar, so the hiding step is skipped and only the
        // listener runs.
        AccessibilityProgressBar progressBar = view == null ? null : (AccessibilityProgressBar) view.findViewById(R.id.progressBar);
        if (progressBar != null) {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
        }
        // Example: a null value from the handler becomes false here; Boolean.TRUE becomes true.
        // The call happens even without a view.
        resultListener.invoke(Intrinsics.areEqual(value, Boolean.TRUE));
    }

    public ProgressHideNotifierB(RecordingsSettingsFragment owner, Function1 resultListener, Boolean value) {
        this.owner = owner;
        this.resultListener = resultListener;
        this.value = value;
    }
}
