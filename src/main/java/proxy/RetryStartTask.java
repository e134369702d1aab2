package proxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

/**
 * Tries once more to start the download service after a start was refused. If that fails as
 * well, the client is told with SEVICE_STARTUP_FAILED, the first failure's message as reason.
 */
public class RetryStartTask implements Runnable {

    public final Context context;
    public final String failureReason;

    public RetryStartTask(Context context, String failureReason) {
        this.context = context;
        this.failureReason = failureReason;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), VirtuosoService.class.getName()));
            context.startService(intent);
        } catch (SecurityException | IllegalStateException e) {
            CnCLogger.Log.log(CnCLogLevel.ERROR, "Download service could not be started on retry", e);
            Bundle extras = new Bundle();
            extras.putString("failure_reason", failureReason);
            CommonUtil.BroadcastHelper.sendBroadcast(CommonUtil.getApplicationKey(context) + ".virtuoso.intent.action.SEVICE_STARTUP_FAILED",
                    extras, VirtuosoContentBox.ClientMessageReceiver.class);
        }
    }
}
