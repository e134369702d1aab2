/*
 * Turns the quota from QuotaTask into a level code based on the used storage percentage; no quota
 * gives 1.
 */
package app.dvr.ndvr;

import app.task.ThrowingTask;
import dvr.recording.NdvrRecordingQuotaModel;

public class QuotaLevelTask extends ThrowingTask {
    @Override
    public Object executeChecked() throws Exception {
        NdvrRecordingQuotaModel quota = (NdvrRecordingQuotaModel) new QuotaTask().execute();
        if (quota != null) {
            int i = quota.usedStoragePercent;
            // Checked from the top: 125 or more gives 16, 100 to 124 gives 15, 95 to 99 gives 14,
            // and below 95 gives 2. For example, 97 gives 14.
            if (i >= 125) {
                return 16;
            }
            if (i >= 100 && i < 125) {
                return 15;
            }
            if (i < 95 || i >= 100) {
                return 2;
            }
            return 14;
        }
        return 1;
    }
}
