/*
 * Immutable storage quota figures: total and occupied amounts as doubles and a used percentage as
 * an int, with value equality over all three.
 */
package dvr.recording;

import app.kotlin.internal.j;

public final class NdvrRecordingQuotaModel {
    
    public final double fullAmountStorage;
    public final double occupiedAmountStorage;
    /**
     * Taken as given by the constructor. Nothing here derives it from the two amounts, so keeping
     * the three consistent is left to the caller.
     */
    public final int usedStoragePercent;
    
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof NdvrRecordingQuotaModel)) {
                return false;
            }
            NdvrRecordingQuotaModel ndvrRecordingQuotaModel = (NdvrRecordingQuotaModel) obj;
            if (!j.V(this.fullAmountStorage, ndvrRecordingQuotaModel.fullAmountStorage)) {
                return false;
            }
            if (!j.V(this.occupiedAmountStorage, ndvrRecordingQuotaModel.occupiedAmountStorage)) {
                return false;
            }
            if (this.usedStoragePercent != ndvrRecordingQuotaModel.usedStoragePercent) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Double.hashCode works from the value's bit pattern, so 0.0 and -0.0 hash differently.
        // The parts combine as (full * 31 + occupied) * 31 + percent, and Integer.hashCode of an
        // int is that int, so a percent of 40 adds 40.
        return Integer.hashCode(this.usedStoragePercent) + ((Double.hashCode(this.occupiedAmountStorage) + (Double.hashCode(this.fullAmountStorage) * 31)) * 31);
    }
    
    public NdvrRecordingQuotaModel(double fullAmountStorage,
                                    double occupiedAmountStorage,
                                    int usedStoragePercent) {
        this.fullAmountStorage = fullAmountStorage;
        this.occupiedAmountStorage = occupiedAmountStorage;
        this.usedStoragePercent = usedStoragePercent;
    }
    
    public String toString() {
        return "NdvrRecordingQuotaModel(fullAmountStorage=" + this.fullAmountStorage + ", occupiedAmountStorage=" + this.occupiedAmountStorage + ", usedStoragePercent=" + this.usedStoragePercent + ')';
    }
}
