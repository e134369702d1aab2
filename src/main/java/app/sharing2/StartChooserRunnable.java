/*
 * Main-thread task that starts the prepared share chooser when the Instagram option is disabled.
 */
package app.sharing2;

import android.content.Context;
import android.content.Intent;

import app.kotlin.internal.j;

public final class StartChooserRunnable implements Runnable {

    public final ShareManager owner;
    public final Context context;
    public final Intent chooserIntent;

    public StartChooserRunnable(ShareManager owner, Context context, Intent chooserIntent) {
        this.owner = owner;
        this.context = context;
        this.chooserIntent = chooserIntent;
    }

    @Override
    public final void run() {
        ShareManager owner = this.owner;
        Context context = this.context;
        Intent intent = this.chooserIntent;
        j.C(owner, "this$0");
        j.C(context, "$context");
        j.C(intent, "$chooserIntent");
        // chooserIntent already carries FLAG_ACTIVITY_NEW_TASK, so any context can start it.
        context.startActivity(intent);
    }
}
