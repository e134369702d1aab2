/*
 * Main-thread task that starts the plain share chooser after the Instagram story preparation
 * reports an error.
 */
package app.sharing2;

import android.content.Context;
import android.content.Intent;

import app.kotlin.internal.j;

public final class StartFallbackChooserRunnable implements Runnable {

        public final ShareManager owner;
        public final Context context;
        public final Intent chooserIntent;

        public StartFallbackChooserRunnable(ShareManager owner, Context context, Intent chooserIntent) {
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
            // The chooser opens without initial intents, so only the standard text-share targets
            // are listed.
            context.startActivity(intent);
        }
    }
