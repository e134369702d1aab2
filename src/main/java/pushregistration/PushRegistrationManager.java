/*
 * Picks a push service once, at class load, by probing the classpath. ADM is used when its class
 * is present; otherwise Firebase is used when both probed classes load; otherwise no service is
 * used. register starts ADM registration or reports Play services availability for FCM.
 * getRegistrationId returns the stored ID, or fetches one from the chosen service and saves it,
 * with the app's version code, through the backplane settings. sendRegistrationToServer posts a
 * registration request on a new thread and only logs the result.
 */
package pushregistration;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import app.backplane2.BackplaneRequest;
import app.backplane2.RegisterPushRequest;
import push.PushRegistrationProvider;
import app.util.text.StringHelper;

import com.amazon.device.messaging.ADM;
import com.google.firebase.iid.FirebaseInstanceId;
import com.briridor.virtuososdk.client.IPushRegistrationObserver;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.ArrayList;

public class PushRegistrationManager implements PushRegistrationProvider {
    // 1 = ADM, 2 = FCM, 0 = none
    public static final int pushType;
    /**
     * Used for package lookup, ADM, Play services and Firebase initialisation; getRegistrationId
     * also uses it in preference to its own parameter.
     */
    public final Context context;
    public final IInternalBackplaneSettings settings;

    static {
        new SparseArray<>();
        int type;
        try {
            // ADM is probed first, so when both ADM and Firebase classes are present, ADM wins.
            Class.forName("com.amazon.device.messaging.ADM");
            type = 1;
        } catch (ClassNotFoundException e1) {
            try {
                Class.forName("com.google.firebase.iid.FirebaseInstanceId");
                // FCM is chosen only if both classes load; if either is missing, the type falls to
                // 0.
                Class.forName("p9.e");
                type = 2;
            } catch (ClassNotFoundException e2) {
                type = 0;
            }
        }
        pushType = type;
        CnCLogger cnCLogger = CnCLogger.Log;
        CommonUtil.CnCLogLevel cnCLogLevel = CommonUtil.CnCLogLevel.D;
        // The message is built only when the D level is enabled.
        if (cnCLogger.r(cnCLogLevel)) {
            String message = StringHelper.newBuilder("Setting Manager as type as : ")
                    .append(pushType == 2 ? "FCM" : pushType == 1 ? "ADM" : "NONE")
                    .toString();
            Object[] objArr = new Object[0];
            cnCLogger.D(cnCLogLevel, message, objArr);
        }
    }

    public PushRegistrationManager(Context context, IInternalBackplaneSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void saveRegistrationId(String registrationId) {
        IInternalBackplaneSettings backplaneSettings = this.settings;
        Context appContext = this.context;
        int versionCode;
        try {
            // A failed lookup of the app's own package becomes an unchecked RuntimeException,
            // which also reaches callers of getRegistrationId.
            versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            throw new RuntimeException("Could not get package name: " + e1);
        }
        backplaneSettings.P(versionCode).N0(registrationId).I();
    }

    @Override
    public String getPushProviderName() {
        int type = pushType;
        // FCM reports the provider name "gcm", and with no service the result is null.
        return type == 2 ? "gcm" : type == 1 ? "adm" : null;
    }

    @Override
    public void sendRegistrationToServer() {
        // The method returns at once. The request runs on a new thread, and a failure is only
        // logged; nothing here retries.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (BackplaneRequest.isSuccessful(
                        new RegisterPushRequest().postForJson(PushRegistrationManager.this.context, new Bundle()))) {
                    CnCLogger cnCLogger = CnCLogger.Log;
                    CommonUtil.CnCLogLevel cnCLogLevel = CommonUtil.CnCLogLevel.L;
                    if (cnCLogger.r(cnCLogLevel)) {
                        cnCLogger.D(cnCLogLevel, "GCM resgistraton ID successfully delivered to server");
                    }
                } else {
                    CnCLogger cnCLogger = CnCLogger.Log;
                    Object[] objArr = new Object[0];
                    cnCLogger.D(CommonUtil.CnCLogLevel.a,
                            "GCM resgistraton ID cannot be delivered to server -- retry later", objArr);
                }
            }
        }).start();
    }

    @Override
    public int register(IPushRegistrationObserver observer) {
        // Return codes: 0 when ADM is supported, whether or not registration had to start; the
        // Play services status code for FCM, which is 0 (SUCCESS) when available; -1 for
        // unsupported ADM or no service.
        int i = pushType;
        if (i == 1) {
            ADM adm = new ADM(this.context);
            if (adm.isSupported()) {
                // Registration starts only when the device has no ADM ID yet; startRegister does
                // not hand back an ID here.
                if (adm.getRegistrationId() == null) {
                    CnCLogger cnCLogger2 = CnCLogger.Log;
                    CommonUtil.CnCLogLevel cnCLogLevel = CommonUtil.CnCLogLevel.D;
                    if (cnCLogger2.r(cnCLogLevel)) {
                        Object[] objArr = new Object[0];
                        cnCLogger2.D(cnCLogLevel, "Registering with ADM", objArr);
                    }
                    adm.startRegister();
                }
                return 0;
            }
        } else if (i == 2) {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context);
        } else {
            CnCLogger cnCLogger = CnCLogger.Log;
            CommonUtil.CnCLogLevel cnCLogLevel2 = CommonUtil.CnCLogLevel.D;
            if (cnCLogger.r(cnCLogLevel2)) {
                String str = StringHelper.concatInt("no registration process ", i);
                Object[] objArr2 = new Object[0];
                cnCLogger.D(cnCLogLevel2, str, objArr2);
            }
        }
        return -1;
    }

    @Override
    public String getRegistrationId(Context context) {
        // A non-empty stored ID is returned at once, without contacting either service.
        String registrationId = this.settings.y();
        if (TextUtils.isEmpty(registrationId)) {
            int type = pushType;
            if (type != 1) {
                if (type == 2) {
                    try {
                        // getInstance throws IllegalStateException when the default Firebase app
                        // is not initialised, which triggers initialisation from resources.
                        FirebaseApp.getInstance();
                    } catch (IllegalStateException e1) {
                        CnCLogger cnCLogger = CnCLogger.Log;
                        Object[] objArr = new Object[0];
                        cnCLogger.D(CommonUtil.CnCLogLevel.D,
                                "Firebase not initialised in process attempting initialization", objArr);
                        try {
                            // The stored context is used, and the parameter only when that is
                            // null.
                            FirebaseApp.initializeApp(this.context, FirebaseOptions.fromResource(this.context != null ? this.context : context));
                        } catch (Exception e2) {
                            CnCLogger cnCLogger1 = CnCLogger.Log;
                            Object[] objArr1 = {e2};
                            cnCLogger1.D(CommonUtil.CnCLogLevel.a, "Could not initialize firebase trying list", objArr1);
                            ArrayList list;
                            // After a failed initialisation the existing apps are only listed in
                            // the log; none is selected from them.
                            list = new ArrayList<>(FirebaseApp.getApps(context));
                            for (FirebaseApp app : (ArrayList<FirebaseApp>) list) {
                                CnCLogger cnCLogger2 = CnCLogger.Log;
                                String message = "Found app " + app.getName();
                                Object[] objArr2 = new Object[0];
                                cnCLogger2.D(CommonUtil.CnCLogLevel.a, message, objArr2);
                            }
                        }
                    }
                    // The token is requested from the default Firebase app and can be null when no
                    // token has been issued yet.
                    registrationId = FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getToken();
                }
            } else {
                // This branch uses the method's context parameter, not the stored one.
                ADM adm = new ADM(context);
                if (adm.isSupported()) {
                    registrationId = adm.getRegistrationId();
                    // A null ID starts ADM registration and leaves null as this call's result.
                    if (registrationId == null) {
                        CnCLogger cnCLogger = CnCLogger.Log;
                        Object[] objArr = new Object[0];
                        cnCLogger.D(CommonUtil.CnCLogLevel.D,
                                "no registration token for ADM attempting to register", objArr);
                        adm.startRegister();
                    }
                }
            }
            // Only a non-empty ID is saved. If the stored value is empty and FCM returns "abc",
            // then "abc" is saved and returned, and the next call returns it from settings; a null
            // result saves nothing, so the next call asks the service again.
            if (!TextUtils.isEmpty(registrationId)) {
                saveRegistrationId(registrationId);
            }
        }
        return registrationId;
    }
}
