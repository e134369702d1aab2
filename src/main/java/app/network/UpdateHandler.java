/*
 * Handles messages on this Handler's looper: a what of 1 calls fetchRecordingDetails on the
 * AdvancedRecordingDetailsState instance, and any other code is logged with its number and
 * otherwise ignored.
 */
package app.network;

import android.os.Handler;
import android.os.Message;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

public final class UpdateHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            AdvancedRecordingDetailsState instance = AdvancedRecordingDetailsState.getInstance();
            instance.fetchRecordingDetails();
            return;
        }
        CnCLogger logger = CnCLogger.Log;
        String str = "c[] Wrong message ";
        StringBuilder sb = new StringBuilder(str);
        logger.D(CommonUtil.CnCLogLevel.b, sb.append(msg.what).toString(), new Object[0]);
    }
}
