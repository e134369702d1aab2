/*
 * Runnable posted to the main handler that opens the share chooser with a prepared target intent
 * pinned at the front of the choices.
 */
package app.sharing2;

import android.content.Context;
import android.content.Intent;

import app.kotlin.internal.j;

public final class ChooserWithInitialIntentsRunnable implements Runnable {

    public final Intent chooserIntent;
    public final Intent targetIntent;
    public final ShareManager owner;
    public final Context context;

    public ChooserWithInitialIntentsRunnable(Intent chooserIntent, Intent targetIntent, ShareManager owner, Context context) {
        this.chooserIntent = chooserIntent;
        this.targetIntent = targetIntent;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        Intent intent = this.chooserIntent;
        Intent target = this.targetIntent;
        ShareManager owner = this.owner;
        Context context = this.context;
        j.C(intent, "$chooserIntent");
        j.C(target, "$it");
        j.C(owner, "this$0");
        j.C(context, "$context");
        // EXTRA_INITIAL_INTENTS puts the given intents ahead of the chooser's resolved targets.
        // Here that is the single Instagram story entry.
        intent.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{target});
        // chooserIntent carries FLAG_ACTIVITY_NEW_TASK from share, so a non-Activity context can
        // start it.
        context.startActivity(intent);
    }
}
