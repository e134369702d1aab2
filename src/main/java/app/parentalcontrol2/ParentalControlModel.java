package app.parentalcontrol2;

import java.util.List;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

/**
 * Pairs the group list with the watershed PIN settings. Either part may be null, and equals and
 * hashCode compare both, and the wrong PIN attempt count, by value.
 */
public final class ParentalControlModel {
    public final List<GroupModel> groupModelList;

    public final WatershedNorvaRenModel watershedNorvaRenModel;

    /**
     * Wrong watershed PIN entries counted on this device when the model was loaded.
     */
    public final int incorrectNorvaRenAttempts;

    public ParentalControlModel(List<GroupModel> groupModelList, WatershedNorvaRenModel watershedNorvaRenModel, int incorrectNorvaRenAttempts) {
        super();
        this.groupModelList = groupModelList;
        this.watershedNorvaRenModel = watershedNorvaRenModel;
        this.incorrectNorvaRenAttempts = incorrectNorvaRenAttempts;
    }

    public int getIncorrectNorvaRenAttempts() {
        return incorrectNorvaRenAttempts;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ParentalControlModel)) return false;
        ParentalControlModel that = (ParentalControlModel) other;
        if (!j.V(this.groupModelList, that.groupModelList)) return false;
        if (!j.V(this.watershedNorvaRenModel, that.watershedNorvaRenModel)) return false;
        return this.incorrectNorvaRenAttempts == that.incorrectNorvaRenAttempts;
    }

    @Override public int hashCode() {
        // Null parts hash as 0, and the attempt count is mixed in last.
        int result = this.groupModelList == null ? 0 : this.groupModelList.hashCode();
        result = result * 31 + (this.watershedNorvaRenModel == null ? 0 : this.watershedNorvaRenModel.hashCode());
        return result * 31 + this.incorrectNorvaRenAttempts;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("ParentalControlModel(groupModelList=");
        sb.append(this.groupModelList).append(", watershedNorvaRenModel=").append(this.watershedNorvaRenModel).append(')');
        return sb.toString();
    }
}
