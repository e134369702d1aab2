/*
 * Index range from a fixed start of 1 to the index the QualitySelector reports as selected, read
 * again on every getEndIndex call. For example, with index 3 selected, the range runs from 1 to 3.
 */
package app.core;

import app.tracking.IndexRange;
import offline.OfflineRepository;
import offline3.QualitySelector;

public final class QualityAwareTileSize implements IndexRange {
    public final OfflineRepository assetProvider;
    public final QualitySelector qualitySetting;

    @Override
    public int getEndIndex() {
        return this.qualitySetting.getSelectedIndex();
    }

    @Override
    public int getStartIndex() {
        return 1;
    }

    public QualityAwareTileSize(OfflineRepository assetProvider, QualitySelector qualitySetting) {
        rf0.Intrinsics.C(assetProvider, "assetProvider");
        rf0.Intrinsics.C(qualitySetting, "qualitySetting");
        this.assetProvider = assetProvider;
        this.qualitySetting = qualitySetting;
    }
}
