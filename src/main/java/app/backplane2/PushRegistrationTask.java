/*
 * Posts a push-registration request with an empty Bundle on whatever thread runs it and reports
 * the outcome to the log: a success line only when level L is enabled, a failure line every time.
 */
package app.backplane2;

import android.content.Context;
import android.os.Bundle;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import org.json.JSONObject;

/**
 * Runs RegisterPushRequest once, on the thread SyncRequest starts. A failure is only logged,
 * and this task itself never retries.
 */
public class PushRegistrationTask implements Runnable {
    /**
     * The context handed to postForJson; run uses no other state.
     */
    public final Context context;

    public PushRegistrationTask(Context pContext) {
        this.context = pContext;
    }

    @Override
    public void run() {
        RegisterPushRequest request = new RegisterPushRequest();
        // The empty Bundle means no caller-supplied parameters reach the request.
        JSONObject response = request.postForJson(context, new Bundle());
        if (BackplaneRequest.isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.L,"registration ID successfully delivered to server");
            }
        } else {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"registration ID cannot be delivered to server -- retry later");
        }
    }
}
