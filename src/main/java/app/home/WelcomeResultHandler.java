/*
 * Subscriber that opens EosWelcomeActivity with request code 11 when the result is Boolean true.
 * It stays active only while the host activity is alive.
 */
package app.home;

import android.content.Intent;

import com.ralrevex.orionandroid.ui.startup.welcome.eos.EosWelcomeActivity;

import app.util.CommonExtensionsKt;
import app.task.ActiveSubscriber;

public class WelcomeResultHandler implements ActiveSubscriber
{
    public final MainActivity2 host;

    public WelcomeResultHandler(final MainActivity2 activity) {
        this.host = activity;
    }

    @Override
    public void onResult(final Object data) {
        final Boolean b = (Boolean) data;
        // Null and false both skip the launch, and a non-Boolean result makes the cast throw.
        if (b != null && b) {
            // The host gets the outcome back in onActivityResult under request code 11.
            this.host.startActivityForResult(new Intent(this.host, EosWelcomeActivity.class), 11);
        }
    }

    @Override
    public boolean isActive() {
        return CommonExtensionsKt.isActivityAlive(this.host);
    }

    @Override public void onError(Throwable e) {
        String tag = MainActivity2.TAG;
        String logTag = MainActivity2.TAG;
        e.getMessage();
    }


}
