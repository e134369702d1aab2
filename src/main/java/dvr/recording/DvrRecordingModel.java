/*
 * Immutable value holding recording items, an optional storage quota, season poster URLs keyed by
 * int, an optional provider logo URL, an end-of-data flag and a loaded count. Changed states are
 * built with copy$default, whose bit mask picks which values to keep from an existing model. The
 * masked constructor fills defaults with the same bit layout. equals, hashCode and toString cover
 * all six fields in declaration order.
 */
package dvr.recording;

import android.util.SparseArray;

import java.util.List;

import app.kotlin.internal.j;
import kotlin.collections.EmptyList;

public final class DvrRecordingModel {
    
    public final List<DvrRecordingItem> recordingItems;
    public final NdvrRecordingQuotaModel quotaModel;
    public final SparseArray<String> seasonsPostersUrls;
    public final String providerLogoUrl;
    public final boolean isDataEndReached;
    /**
     * Stored as given; no link to the size of recordingItems is enforced here.
     */
    public final int loadedItemsCount;
    
    // Each set bit of mask takes that value from model; otherwise the passed argument is used.
    public static DvrRecordingModel copy$default(DvrRecordingModel model,
                                                 List recordingItems,
                                                 NdvrRecordingQuotaModel quotaModel,
                                                 SparseArray seasonsPostersUrls,
                                                 String providerLogoUrl,
                                                 boolean isDataEndReached,
                                                 int loadedItemsCount,
                                                 int mask) {
        // Bit values: 1 recordingItems, 2 quotaModel, 4 seasonsPostersUrls, 8 providerLogoUrl, 16
        // isDataEndReached, 32 loadedItemsCount. For example, mask 62 keeps everything from model
        // except recordingItems, giving the same state with a new list.
        if ((mask & 1) != 0) {
            recordingItems = model.recordingItems;
        }
        List list2 = recordingItems;
        if ((mask & 2) != 0) {
            quotaModel = model.quotaModel;
        }
        NdvrRecordingQuotaModel quotaModel2 = quotaModel;
        // Starts as the seasonsPostersUrls argument; bit 4 replaces it with the model's value.
        SparseArray<String> sparseArray2 = seasonsPostersUrls;
        if ((mask & 4) != 0) {
            sparseArray2 = model.seasonsPostersUrls;
        }
        String str2 = providerLogoUrl;
        if ((mask & 8) != 0) {
            str2 = model.providerLogoUrl;
        }
        if ((mask & 16) != 0) {
            isDataEndReached = model.isDataEndReached;
        }
        boolean z2 = isDataEndReached;
        if ((mask & 32) != 0) {
            loadedItemsCount = model.loadedItemsCount;
        }
        j.C(list2, "recordingItems");
        j.C(sparseArray2, "seasonsPostersUrls");
        return new DvrRecordingModel(list2, quotaModel2, sparseArray2, str2, z2, loadedItemsCount);
    }
    
    @Override
    public boolean equals(Object obj) {
        // A same-reference call returns true at once. Otherwise each field is checked in turn, and
        // the first difference returns false.
        if (this != obj) {
            if (!(obj instanceof DvrRecordingModel)) {
                return false;
            }
            DvrRecordingModel dvrRecordingModel = (DvrRecordingModel) obj;
            if (!j.V(this.recordingItems, dvrRecordingModel.recordingItems)) {
                return false;
            }
            if (!j.V(this.quotaModel, dvrRecordingModel.quotaModel)) {
                return false;
            }
            if (!j.V(this.seasonsPostersUrls, dvrRecordingModel.seasonsPostersUrls)) {
                return false;
            }
            if (!j.V(this.providerLogoUrl, dvrRecordingModel.providerLogoUrl)) {
                return false;
            }
            if (this.isDataEndReached != dvrRecordingModel.isDataEndReached) {
                return false;
            }
            if (this.loadedItemsCount != dvrRecordingModel.loadedItemsCount) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field. quotaModel and
        // providerLogoUrl count as 0 when null, isDataEndReached counts as 1 or 0, and the other
        // two reference fields are hashed directly.
        int iHashCode = this.recordingItems.hashCode() * 31;
        NdvrRecordingQuotaModel ndvrRecordingQuotaModel = this.quotaModel;
        int iHashCode2 = (iHashCode + (ndvrRecordingQuotaModel == null ? 0 : ndvrRecordingQuotaModel.hashCode())) * 31;
        int iHashCode3 = (this.seasonsPostersUrls.hashCode() + iHashCode2) * 31;
        String str = this.providerLogoUrl;
        int iHashCode4 = (iHashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        int i = this.isDataEndReached ? 1 : 0;
        // loadedItemsCount is added last, with no further multiply.
        return this.loadedItemsCount + ((iHashCode4 + i) * 31);
    }
    
    public DvrRecordingModel(List<? extends DvrRecordingItem> recordingItems,
                             NdvrRecordingQuotaModel quotaModel,
                             SparseArray<String> seasonsPostersUrls,
                             String providerLogoUrl,
                             boolean isDataEndReached,
                             int loadedItemsCount) {
        j.C(recordingItems, "recordingItems");
        j.C(seasonsPostersUrls, "seasonsPostersUrls");
        // The unchecked cast only changes the static type. The caller's list is stored by
        // reference, so later changes to it show in this model.
        this.recordingItems = (List<DvrRecordingItem>) recordingItems;
        this.quotaModel = quotaModel;
        this.seasonsPostersUrls = seasonsPostersUrls;
        this.providerLogoUrl = providerLogoUrl;
        this.isDataEndReached = isDataEndReached;
        this.loadedItemsCount = loadedItemsCount;
    }
    
    // Each set bit of mask replaces that argument with its default value.
    public DvrRecordingModel(List recordingItems, NdvrRecordingQuotaModel quotaModel, SparseArray seasonsPostersUrls, String providerLogoUrl, boolean isDataEndReached, int loadedItemsCount, int mask) {
        // The defaults are an empty list, a null quota, a new empty SparseArray, a null logo URL,
        // false and 0.
        this((mask & 1) != 0 ? (List) EmptyList.INSTANCE : recordingItems, (mask & 2) != 0 ? null : quotaModel, (mask & 4) != 0 ? new SparseArray(0) : seasonsPostersUrls, (mask & 8) != 0 ? (String) null : providerLogoUrl, (mask & 16) != 0 ? false : isDataEndReached, (mask & 32) != 0 ? 0 : loadedItemsCount);
    }
    
    public DvrRecordingModel() {
        // Mask 63 sets all six bits, so every null and zero passed here is replaced by its default
        // before the delegated constructor runs.
        this((List) null, (NdvrRecordingQuotaModel) null, (SparseArray) null, (String) null, false, 0, 63);
    }
    
    public String toString() {
        return "DvrRecordingModel(recordingItems=" + this.recordingItems + ", quotaModel=" + this.quotaModel + ", seasonsPostersUrls=" + this.seasonsPostersUrls + ", providerLogoUrl=" + ((Object) this.providerLogoUrl) + ", isDataEndReached=" + this.isDataEndReached + ", loadedItemsCount=" + this.loadedItemsCount + ')';
    }
}
