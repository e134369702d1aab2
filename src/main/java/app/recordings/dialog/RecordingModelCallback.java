/*
 * Subscriber for the notification-detail request made by
 * RecordingMessagePresenter.fetchRecordingModel. It reports itself active while the context's
 * activity is alive, and moves each result onto that activity's UI thread for display.
 */
package app.recordings.dialog;

import android.app.Activity;
import android.content.Context;

import app.dvr.recordings.DvrNotificationDetailsModel;
import app.kotlin.internal.Intrinsics;
import app.task.ActiveSubscriber;
import app.util.CommonExtensionsKt;

public final class RecordingModelCallback implements ActiveSubscriber {
    public final Context context;
    public final RecordingMessagePresenter presenter;

    public RecordingModelCallback(Context context,
                                         RecordingMessagePresenter recordingMessagePresenter) {
        this.context = context;
        this.presenter = recordingMessagePresenter;
    }


    @Override
    public boolean isActive() {
        return CommonExtensionsKt.isActivityAlive(this.context);
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are dropped after the null check, so a failed request shows no message.
        Intrinsics.checkNotNullParameter(throwable, "throwable");
    }

    @Override
    public void onResult(Object var1) {
        DvrNotificationDetailsModel model = (DvrNotificationDetailsModel) var1;
        Intrinsics.checkNotNullParameter(model, "model");
        Context context = this.context;
        // Only an Activity context can post to its UI thread; with any other context the result is
        // discarded without notice.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            RecordingMessagePresenter presenter = this.presenter;
            activity.runOnUiThread(new ShowRecordingMessageRunnable(presenter, model, context));
        }
    }

}
