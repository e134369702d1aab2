/*
 * Reacts to a finished box registration by restarting the fragment's box subscription, which
 * reloads the list. isActive ties delivery to the fragment's context still being an alive
 * activity.
 */
package app.login;

import app.task.ActiveSubscriber;
import app.util.CommonExtensionsKt;
import kotlin.Unit;

public class MediaBoxesListener implements ActiveSubscriber {

    public final MyMediaBoxesFragment owner;

    public MediaBoxesListener(MyMediaBoxesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object eventData) {
        Unit unit = (Unit) eventData;
        if (owner.boxesSubscription != null) {
            owner.boxesSubscription.restart();
        }
    }

    @Override
    public void onError(Throwable e) {
        String error = e.getMessage();
    }

    @Override
    public boolean isActive() {
        return CommonExtensionsKt.isActivityAlive(owner.getContext());
    }
}
