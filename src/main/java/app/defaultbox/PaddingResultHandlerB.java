/*
 * Takes a Boolean result from a ResultListener source and moves it to the UI thread as a
 * ProgressHideNotifierB, which hides the fragment's progress bar and then calls the Function1
 * listener.
 */
package app.defaultbox;

import androidx.fragment.app.FragmentActivity;

import callbacks2.ResultListener;
import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class PaddingResultHandlerB implements ResultListener {
    public final RecordingsSettingsFragment owner;
    public final Function1 resultListener;

    @Override
    public final void onResult(Object param) {
        RecordingsSettingsFragment owner = this.owner;
        Function1 resultListener = this.resultListener;
        // A null param is passed on as null and reaches the listener as false through
        // ProgressHideNotifierB.
        Boolean value = (Boolean) param;
        FragmentActivity activity = owner.getActivity();
        // Without an attached activity nothing is posted, so the listener is not called for this
        // result.
        if (activity != null) {
            CommonExtensionsKt.runOnUiThreadIfAlive(activity, new ProgressHideNotifierB(owner, resultListener, value));
        }
    }

    public PaddingResultHandlerB(RecordingsSettingsFragment owner, Function1 resultListener) {
        this.owner = owner;
        this.resultListener = resultListener;
    }
}
