/*
 * Immutable pair of the chosen source state, which may be null, and the list of states the item is
 * available on, with value equality over both.
 */
package app.companion.playback;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

import java.util.List;

public final class SourcesModel {
    public final List<AvailabilityState> availableOnSources;
    public final AvailabilityState selectedSource;

    public SourcesModel(AvailabilityState availabilityState, List<? extends AvailabilityState> availableOnSources2) {
        Intrinsics.checkNotNullParameter(availableOnSources2, "availableOnSources");
        this.selectedSource = availabilityState;
        // The list is stored by reference as given, and equals and hashCode rely on the list's own
        // equality.
        this.availableOnSources = (List<AvailabilityState>) availableOnSources2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SourcesModel)) {
            return false;
        }
        SourcesModel sourcesModel = (SourcesModel) other;
        if (!Intrinsics.areEqual(this.selectedSource, sourcesModel.selectedSource) || !Intrinsics.areEqual(this.availableOnSources, sourcesModel.availableOnSources)) {
            return false;
        }
        return true;
    }

    /**
     * Computes 31 * selectedHash + listHash with a null selection counted as 0, so
     * SourcesModel(null, list) hashes to the list's own hash.
     */
    public int hashCode() {
        AvailabilityState availabilityState = this.selectedSource;
        int i = 0;
        if (availabilityState != null) {
            i = availabilityState.hashCode();
        }
        return this.availableOnSources.hashCode() + (i * 31);
    }

    public String toString() {
        StringBuilder r0 = StringHelper.newBuilder("SourcesModel(selectedSource=");
        r0.append(this.selectedSource);
        r0.append(", availableOnSources=");
        return StringHelper.appendListChar(r0, this.availableOnSources, ')');
    }
}
