/*
 * A supplier with no argument that loads an NdvrRecordingSummary synchronously through
 * RecordingSummaryExecutable.execute(). Variant 0 passes the owner as a ListingDescription in the
 * second argument and null in the first. Variant 1 passes it as a RecordingDescription in the
 * first argument and null in the second. The two variants also pass different third arguments, 1
 * and 2.
 */
package unnamed;

import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;

import app.dvr.RecordingSummaryExecutable;
import kotlin.jvm.functions.Function0;

public final class NdvrRecordingLoader extends rf0.Lambda<NdvrRecordingSummary> implements Function0<NdvrRecordingSummary> {

    public final int variant;
    public final Object owner;

    public NdvrRecordingLoader(int i, Object obj) {
        super(0);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final NdvrRecordingSummary invoke() {
        int i = this.variant;
        Object obj = this.owner;
        switch (i) {
            case 0:
                return new RecordingSummaryExecutable(null, (ListingDescription) obj, 1).execute();
            case 1:
                return new RecordingSummaryExecutable((RecordingDescription) obj, null, 2).execute();
            default:
                // Any other variant throws a NullPointerException.
                throw null;
        }
    }
}
