/*
 * One-argument callback that, given a throwable, asks the activity's leftMenu to show its error
 * state if leftMenu is set, and does nothing otherwise. The error's content is not used and the
 * result is always null.
 */
package app.home;

import app.companion4.PlayerBaseActivity;
import kotlin.jvm.functions.Function1;

public final class ErrorDismissHandler implements Function1 {
    public final MainActivity2 activity;

    public ErrorDismissHandler(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final Object invoke(Object o) {
        Throwable th = (Throwable) o;
        PlayerBaseActivity playerBaseActivity = this.activity.leftMenu;
        if (playerBaseActivity != null) {
            playerBaseActivity.showError();
        }
        return null;
    }
}
