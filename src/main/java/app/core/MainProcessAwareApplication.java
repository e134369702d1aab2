package app.core;

import android.app.ActivityManager;

import com.dynatrace.android.callback.Callback;

import java.util.List;

import app.fragment.AppUtilsKt;
import kotlin.text.StringsKt;

public class MainProcessAwareApplication extends BaseApplication {
    /**
     * Null until the first call, then fixed for the lifetime of the process.
     */
    public Boolean isMainProcess;

	@Override
    public boolean isModuleEnabled() {
        // Defaults to true when the activity manager or the process list is missing, or when this
        // pid is not listed. Only a matching Briridor process name turns the answer false.
        if (isMainProcess == null) {
            int pid = android.os.Process.myPid();
            final ActivityManager activityManager = AppUtilsKt.getActivityManager(this);
            isMainProcess = true;
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
                if (processInfos != null && !processInfos.isEmpty()) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                        if (processInfo.pid == pid) {
                            String processName = processInfo.processName;
                            rf0.Intrinsics.C(processName, "processName");
                            // The Briridor processes are not the main application process
                            boolean briridorProcess = false;
                            if (StringsKt.contains(processName, ":briridor_process", false)
                                    || StringsKt.contains(processName, ":briridor_provider_process", false)) {
                                briridorProcess = true;
                            }
                            if (briridorProcess) {
                                isMainProcess = false;
                            }
                        }
                    }
                }
            }
        }
        return isMainProcess;
    }

    @Override
    public void onCreate() {
        // The Dynatrace callback runs before the base onCreate starts Koin and registers the
        // lifecycle trackers.
        Callback.onCreate(this);
        super.onCreate();

    }
}
