/*
 * Runs on the UI thread for a sign language toggle result. It hides the fragment's progress bar if
 * the view still exists, then reports the result to the adapter's result listener.
 * SignLanguageResultCallback posts it with the result the presenter's subscriber delivered.
 */
package accessibility.settings;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressBarHideNotifyRunnable implements Runnable {
    public final AccessibilitySettingsFragment fragment;
    public final Function1 resultListener;
    public final Boolean result;

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        Function1 resultListener = this.resultListener;
        Boolean result = this.result;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(resultListener, "$resultListener");
        View view = fragment.getView();
        View progressBar;
        if (view == null) {
            progressBar = null;
        } else {
            progressBar = view.findViewById(R.id.progressBar);
        }
        // Skipped if the fragment no longer has a view when this runs.
        // 8 is View.GONE.
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
        // A null result counts as false, so the listener gets a definite boolean and the toggle
        // action reverts the switch. This call is not guarded by the view check above, so it runs
        // even when the view is gone.
        resultListener.invoke(Intrinsics.areEqual(result, Boolean.TRUE));
    }

    public ProgressBarHideNotifyRunnable(AccessibilitySettingsFragment fragment, Function1 resultListener, Boolean result) {
        this.fragment = fragment;
        this.resultListener = resultListener;
        this.result = result;
    }
}
