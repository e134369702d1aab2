/*
 * Function0 whose index picks which notification broadcast to build. invoke() calls
 * OfflineAlarmScheduler.createPendingIntent with the stored scheduler and context cast back to
 * their types.
 */
package app.offline3;

import android.content.Context;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;

public final class PendingIntentFactory extends KotlinLambda implements Function0 {
    public final int index;
    public final Object scheduler;
    public final Object context;

    @Override
    public final Object invoke() {
        int index = this.index;
        // Index 1 gives enableNotificationsAction and index 0 gives disableNotificationsAction.
        // Any other index reaches throw null, which raises NullPointerException.
        if (index != 0) {
            if (index != 1) {
                throw null;
            }
            return OfflineAlarmScheduler.createPendingIntent((OfflineAlarmScheduler) scheduler, (Context) context, AppConstants.enableNotificationsAction);
        }
        return OfflineAlarmScheduler.createPendingIntent((OfflineAlarmScheduler) scheduler, (Context) context, AppConstants.disableNotificationsAction);
    }

    public PendingIntentFactory(int index, Object scheduler, Object context) {
        super(0);
        this.index = index;
        this.scheduler = scheduler;
        this.context = context;
    }
}
