/*
 * Pairs a station id with the cancellable task that loads its EPG model. Equality, hashing and the
 * text form all use both fields.
 */
package epg2;

import app.epg2.EpgModel;
import app.task.CancellableTask;
import app.util.text.StringHelper;

public final class ChannelCall {

    /**
     * May be null; equals and hashCode both handle a null id.
     */
    public final String stationId;
    public final CancellableTask<EpgModel> call;

    public ChannelCall(String stationId, CancellableTask<EpgModel> call) {
        super();
        rf0.Intrinsics.C(call, "call");
        this.stationId = stationId;
        this.call = call;
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelCall)) {
            return false;
        }
        ChannelCall v = (ChannelCall) other;
        if (!rf0.Intrinsics.areEqual(this.stationId, v.stationId)) {
            return false;
        }

        // Two entries are equal only when both the station id and the task compare equal.
        if (!rf0.Intrinsics.areEqual(this.call, v.call)) {
            return false;
        }

        return true;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        String s = this.stationId;
        // A null station id hashes as 0. For example, an id hash of 5 and a call hash of 2 give 5
        // * 31 + 2 = 157.
        int result = s != null ? s.hashCode() : 0;
        return result * 31 + this.call.hashCode();
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return StringHelper.newBuilder("ChannelCall(stationId=")
                .append(stationId)
                .append(", call=")
                .append(call)
                .append(')')
                .toString();
    }
}
