/*
 * Receives the sign language toggle result and posts it to the UI thread. There,
 * ProgressBarHideNotifyRunnable hides the progress bar and passes the result to the adapter's
 * result listener.
 */
package accessibility.settings;

import android.app.Activity;

import callbacks2.ResultListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SignLanguageResultCallback implements ResultListener {
    public final AccessibilitySettingsFragment fragment;
    public final Function1 resultListener;

    @Override
    public final void onResult(Object o) {
        AccessibilitySettingsFragment fragment = this.fragment;
        Function1 resultListener = this.resultListener;
        Boolean result = (Boolean) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(resultListener, "$resultListener");
        Activity activity = fragment.getActivity();
        // If the fragment has no activity, the result is dropped: the result listener never runs,
        // and the switch stays where the user left it.
        if (activity != null) {
            activity.runOnUiThread(new ProgressBarHideNotifyRunnable(fragment, resultListener, result));
        }
    }

    public SignLanguageResultCallback(AccessibilitySettingsFragment fragment, Function1 resultListener) {
        this.fragment = fragment;
        this.resultListener = resultListener;
    }
}
