/*
 * Runnable that holds a deep-link failure along with the handler, context and fragment manager
 * needed to report it. When run, it shows an error dialog through DeepLinkHandler.showErrorDialog.
 * DeepLinkHandler posts it onto a main-looper Handler, so the dialog is built on the main thread.
 */
package app.deeplink2;

import android.content.Context;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.deeplink.exception.IncorrectCountryException;
import com.ralrevex.orionandroid.deeplink.exception.IncorrectSectionException;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

public final class DeepLinkErrorTask implements Runnable {
    public final Throwable throwable;
    public final DeepLinkHandler deepLinkHandler;
    public final Context context;
    public final FragmentManager fragmentManager;

    @Override
    public final void run() {
        Throwable error = this.throwable;
        DeepLinkHandler deepLinkHandler = this.deepLinkHandler;
        Context context = this.context;
        FragmentManager fragmentManager = this.fragmentManager;
        // The constructor accepts nulls, so the checks are made here at run time; a null field
        // throws at this point rather than inside the dialog code.
        Intrinsics.checkNotNullParameter(error, "$throwable");
        Intrinsics.checkNotNullParameter(deepLinkHandler, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(fragmentManager, "$fragmentManager");
        // Country errors use the incorrect-country message and section errors use the
        // section-unavailable message. Any other throwable is ignored and no dialog is shown.
        if (error instanceof IncorrectCountryException) {
            DeepLinkHandler.showErrorDialog(deepLinkHandler, context, fragmentManager, R.string.DEEPLINKING_INCORRECT_COUNTRY);
        } else if (error instanceof IncorrectSectionException) {
            DeepLinkHandler.showErrorDialog(deepLinkHandler, context, fragmentManager, R.string.DEEPLINKING_SECTION_UNAVAILABLE);
        }
    }

    public DeepLinkErrorTask(Throwable error, DeepLinkHandler deepLinkHandler, Context context, FragmentManager fragmentManager) {
        this.throwable = error;
        this.deepLinkHandler = deepLinkHandler;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }
}
