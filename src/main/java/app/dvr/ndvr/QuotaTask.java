/*
 * Runs QuotaRequest when enabled and copies the quota, the occupied amount and the quota
 * percentage into an NdvrRecordingQuotaModel. A null response gives null, which QuotaLevelTask
 * maps to 1.
 */
package app.dvr.ndvr;

import app.task.ThrowingTask;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.QuotaResponse;
import dvr.recording.NdvrRecordingQuotaModel;

public class QuotaTask extends ThrowingTask {
    @Override
    public Object executeChecked() throws Exception {
        QuotaResponse quotaResponse = (QuotaResponse)new QuotaRequest().runIfEnabled();
        if (quotaResponse != null) {
            return new NdvrRecordingQuotaModel(quotaResponse.getQuota(), quotaResponse.getOccupied(), quotaResponse.getQuotaPercent());
        }
        return null;
    }
}
