/*
 * Posts an UnregisterPushRequest with an empty Bundle and logs the result. Success is logged only
 * when level L is enabled, and a failure is always logged with no retry made here.
 */
package app.backplane2;

import android.content.Context;
import android.os.Bundle;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import org.json.JSONObject;

/**
 * SyncRequest starts it on a new thread when the device holds no push token but the server still
 * reports one.
 */
public class PushUnregistrationTask implements Runnable {
    public final Context context;

    public PushUnregistrationTask(Context pContext) {
        this.context = pContext;
    }

    @Override
    public void run() {
        UnregisterPushRequest request = new UnregisterPushRequest();
        JSONObject response = request.postForJson(context, new Bundle());
        if (BackplaneRequest.isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.L,"token unregistration successfully delivered to server");
            }
        } else {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"token unregistration cannot be delivered to server -- retry later");
        }
    }
}
