/*
 * Resolves a most-relevant id by running a MostRelevantEventTask for the given parameters and
 * casting its result to String. Any exception from the task or from the cast yields null.
 */
package drateren;

import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;

import app.velnelin.MostRelevantEventTask;

public final class RelevanceResolver implements RelevanceSource {

    @Override
    public String resolve(DrateRenMostRelevantRequestParams params) {
        rf0.Intrinsics.C(params, "params");
        String relevanceId = null;
        try {
            relevanceId = (String) new MostRelevantEventTask(params).execute();
        } catch (final Exception e) {
            // a failed request yields null
        }
        return relevanceId;
    }
}
