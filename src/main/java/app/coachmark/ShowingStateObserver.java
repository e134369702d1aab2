/*
 * Observable holder for CoachmarkManager's isShowingDelayed flag. After a change that takes the
 * value from true to false it calls manager.start so queued coachmarks resume; other changes leave
 * the queue alone.
 */
package app.coachmark;

import app.delegates.ObservableDelegate;
import app.kotlin.internal.Intrinsics;
import app.property.ConstCheckable;

/**
 * Observable delegate for isShowingDelayed property
 */
public final class ShowingStateObserver extends ObservableDelegate {
    public final CoachmarkManager manager;

    public ShowingStateObserver(Object initialValue, Object value, CoachmarkManager manager) {
        super(value);
        this.manager = manager;
    }

    @Override
    public void afterChange(ConstCheckable<?> property, Object oldValue, Object newValue) {
        Intrinsics.checkParameter(property, "property");
        // Both values must be Booleans, since they are unboxed directly.
        boolean newVal = ((Boolean)newValue).booleanValue();
        boolean oldVal = ((Boolean)oldValue).booleanValue();
        // resume the queue once the delay is lifted
        if (oldVal != newVal && !newVal) {
            this.manager.start();
        }
    }
}
