/*
 * Receives a GarlelinMessageModel result. When the model says a message is present, it builds a
 * dialog payload from the model's title and text, a button label from string resources and the tag
 * GEO_SEGMENT_MESSAGE_DIALOG. It then posts a ShowDialogTask to the main looper. Errors produce no
 * dialog.
 */
package garlelin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.cq.garlelin.GarlelinMessageModel;

import app.dialog4.DialogContent;
import app.dialog4.DialogPayload;


import app.task.ActiveSubscriber;

import ui.dialog.DialogController;

public final class GarleLinMessageHandler implements ActiveSubscriber {
    public final Context context;

    public final DialogController dialogController;

    public final androidx.fragment.app.FragmentManager hostProvider;

    public GarleLinMessageHandler(Context context, DialogController dialogController, androidx.fragment.app.FragmentManager hostProvider) {
        this.context = context;
        this.dialogController = dialogController;
        this.hostProvider = hostProvider;
    }

    @Override
    public void onResult(Object result) {
        GarlelinMessageModel msg = (GarlelinMessageModel) result;
        // Models without a message to present are ignored.
        if (msg.isPresentMessage()) {
            // The last text argument is the same id that ShowDialogTask passes to showIfNotShown.
            DialogPayload dialogPayload = new DialogPayload(new DialogContent(msg
                    .getTitle(), msg
                    .getText(), this.context
                    .getString(R.string.EU_PORTABILITY_GOT_IT), null, null, "GEO_SEGMENT_MESSAGE_DIALOG"), null, null);

            Handler handler = new Handler(Looper.getMainLooper());

            // the dialog has to be shown from the main thread
            handler.post(new ShowDialogTask(dialogController, hostProvider, dialogPayload));
        }
    }

    @Override
    public void onError(Throwable error) {}

    @Override
    public boolean isActive() {
        return true;
    }
}
