/*
 * Parcelable wrapper around one status string, compared and hashed by that string alone; the
 * no-argument constructor leaves statusText null. writeToParcel emits statusText under field
 * number 2, between an opening call whose returned position is handed to the closing call.
 */
package app.cast;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ApplicationStatus extends u9.a {

    public final String statusText;

    public static final Parcelable.Creator<ApplicationStatus> CREATOR = new StringParcelCreator();

    public ApplicationStatus(String statusText) {
        this.statusText = statusText;
    }

    public ApplicationStatus() {
        this(null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ApplicationStatus)) {
            return false;
        } else {
            ApplicationStatus other = (ApplicationStatus) obj;
            return MediaUtils.equal(statusText, other.statusText);
        }
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over a one-element array yields 31 plus the string's hash, or 31 when
        // statusText is null, matching equals, which also looks only at statusText.
        return Arrays.hashCode(new Object[]{statusText});
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int pos = g9.i_2.i0(out, 20293);
        g9.i_2.e0(out, 2, statusText, false);
        g9.i_2.D0(out, pos);
    }
}
