/*
 * Collects device and process memory figures. refresh asks ActivityManager for the total and
 * available RAM, converted from bytes to KB, and for the large memory class in MB. toString
 * combines those stored values with live Runtime heap numbers into a JSON-like string. The
 * constructor calls refresh once, so the fields hold the snapshot taken at construction until
 * refresh is called again.
 */
package app.network;

import android.app.ActivityManager;
import android.content.Context;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

public final class MemoryStats {
    public int largeClassMb = 0;
    public long totalMemKb = 0;
    public long availMemKb = 0;

    public MemoryStats(final Context context) {
        final Runtime runtime = Runtime.getRuntime();
        refresh(context);
    }

    /**
     * Any exception leaves the previous values in place (zero before the first success) and is
     * only logged at debug level by its class name.
     */
    public void refresh(final Context context) {
        try {
            final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            largeClassMb = activityManager.getLargeMemoryClass();
            // Integer division truncates; for example, 3,000,000,000 bytes gives 2,929,687 KB.
            totalMemKb = mi.totalMem / 1_024l;
            availMemKb = mi.availMem / 1_024l;
        } catch (Exception e) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger instance = CnCLogger.Log;
                Object[] objArr = new Object[1];
                Object str = e.getClass().getCanonicalName();
                objArr[0] = str;
                instance.D(CommonUtil.CnCLogLevel.D, "This exception [%s] was gracefully handled and is being logged for tracking purposes.", objArr);
            }
        }
    }

    public long getFreeKb() {
        return Runtime.getRuntime().freeMemory() / 1_024l;
    }

    @Override
    public String toString() {
        final Runtime runtime = Runtime.getRuntime();
        StringBuilder sb = new StringBuilder("{ \"runtimeFreeKb\": ");
        sb.append(getFreeKb());
        sb.append(", \"runtimeAvailableKb\": ");
        sb.append(runtime.totalMemory() / 1_024l);
        sb.append(", \"runtimeMaxKb\": ");
        sb.append(runtime.maxMemory() / 1_024l);
        sb.append(", \"totalMem\": ");
        sb.append(totalMemKb);
        sb.append(", \"freeMem\": ");
        sb.append(availMemKb);
        sb.append(", \"used\": ");
        // Derived from the last refresh: a total of 4,000,000 and 1,500,000 available give
        // 2,500,000.
        sb.append(totalMemKb - availMemKb);
        sb.append(", \"process maxMb\": ");
        sb.append(largeClassMb);
        sb.append(", }");
        return sb.toString();
    }

}
