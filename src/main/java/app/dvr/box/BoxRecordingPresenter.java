package app.dvr.box;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.model.base.ItemDescription;

import app.actions.ActionsContract;
import app.actions.PinDialogMode;
import app.actions3.RecordingStatusMapper;
import app.fragment.ops.HostActivity;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import ui.button.AbstractButtonController;

/**
 * The record button's presenter for recordings on the customer's own box ("ldvr"). It shows the
 * item's state from the box recordings stored on the device: itemKey is the listing id of a
 * listing or the recording id of a recording.
 */
public final class BoxRecordingPresenter implements ActionsContract {
    public final HostActivity activity;
    public final String itemKey;
    public final ItemDescription itemDescription;
    public final PinDialogMode viewCallback;
    public AbstractButtonController.WeakViewRef viewRef;
    public CancellableTask<String> stateTask;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ActiveSubscriber<String> stateSubscriber = new ActiveSubscriber<String>() {
        @Override
        public void onResult(final String recordingState) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    viewCallback.hideProgress();
                    // No box recording gives status 0, the plain record button.
                    viewCallback.onRecordingStateChanged(itemKey, RecordingStatusMapper.toStatusCode(recordingState), true);
                }
            });
        }

        @Override
        public void onError(Throwable throwable) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    viewCallback.hideProgress();
                }
            });
        }

        @Override
        public boolean isActive() {
            return CommonExtensionsKt.isActivityAlive(activity);
        }
    };

    public BoxRecordingPresenter(HostActivity activity, String itemKey, ItemDescription itemDescription, PinDialogMode viewCallback) {
        this.activity = activity;
        this.itemKey = itemKey;
        this.itemDescription = itemDescription;
        this.viewCallback = viewCallback;
    }

    /** Reads the newest box recording state of the item. */
    public static final class BoxRecordingStateTask extends ThrowingTask<String> {
        public final String itemKey;

        public BoxRecordingStateTask(String itemKey) {
            this.itemKey = itemKey;
        }

        @Override
        public String executeChecked() {
            Cursor cursor = CursorUtils.openDatabase().rawQuery("SELECT recordingState FROM " + DvrRecording.TABLE
                    + " WHERE listingId = ? OR recordingId = ? ORDER BY _id DESC LIMIT 0,1", new String[]{itemKey, itemKey});
            if (cursor == null) {
                return null;
            }
            try {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
    }

    public final void loadState() {
        if (stateTask != null) {
            stateTask.unsubscribe(stateSubscriber);
        }
        stateTask = Scheduler.Executors2.computeOn(new BoxRecordingStateTask(itemKey)).createTask();
        stateTask.start(stateSubscriber);
    }

    @Override
    public void bind(AbstractButtonController.WeakViewRef weakViewRef) {
        viewRef = weakViewRef;
    }

    @Override
    public void unbind() {
        if (stateTask != null) {
            stateTask.unsubscribe(stateSubscriber);
        }
        viewRef = null;
    }

    /** The button was pressed: the box state is read again. */
    @Override
    public void attachView(View view) {
        loadState();
    }

    @Override
    public void detachView() {
        loadState();
    }

    @Override
    public void onDestroy() {
        unbind();
    }
}
