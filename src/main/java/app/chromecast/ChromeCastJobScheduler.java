/*
 * Hands cast controller actions to the Android JobScheduler as one-off jobs for
 * ChromeCastControllerService, each carrying its action string under ACTION_EXTRA_KEY. Job ids
 * come from a shared static counter. Each id is remembered, so cancelAll can cancel every job
 * scheduled through this class.
 */
package app.chromecast;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastControllerService;

import java.util.ArrayList;
import java.util.List;

import app.fragment.AppUtilsKt;

public final class ChromeCastJobScheduler {
    /**
     * The next job id. It starts at 3 and grows by one per scheduled action, so the first three
     * calls use 3, 4 and 5.
     */
    public static int jobId = 3;
    public static final List<Integer> pendingJobIds = new ArrayList();
    public static final ChromeCastJobScheduler INSTANCE = new ChromeCastJobScheduler();

    public static final void scheduleAction(Context context, String action) {
        rf0.Intrinsics.C(context, "context");
        rf0.Intrinsics.C(action, "action");
        PersistableBundle extras = new PersistableBundle();
        extras.putString("ACTION_EXTRA_KEY", action);
        int id = jobId++;
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, ChromeCastControllerService.class));
        // A zero override deadline lets the scheduler run the job at once, even if the network
        // requirement below is not met yet.
        builder.setOverrideDeadline(0);
        // 2 is JobInfo.NETWORK_TYPE_UNMETERED.
        builder.setRequiredNetworkType(2);
        builder.setExtras(extras);
        JobInfo build = builder.build();
        // The id is recorded before scheduling, whether or not a scheduler is found.
        pendingJobIds.add(Integer.valueOf(id));
        JobScheduler jobScheduler = AppUtilsKt.getJobScheduler(context);
        if (jobScheduler != null) {
            jobScheduler.schedule(build);
        }
    }

    public static final void cancelAll(Context context) {
        rf0.Intrinsics.C(context, "context");
        JobScheduler scheduler = AppUtilsKt.getJobScheduler(context);
        // With no scheduler, the loop runs but cancels nothing. The recorded ids stay in the list
        // afterwards.
        for (int intValue : pendingJobIds) {
            if (scheduler != null) {
                scheduler.cancel(intValue);
            }
        }
    }
}
