/*
 * Turns recording states into accessibility strings from a catalog, for both the current and the
 * legacy status enums.
 */
package app.actions3;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus;

import app.metrics.StringCatalog;

public final class RecordingAccessibility {

  public static final String getAccessibilityText(final RecordingState status, final StringCatalog.CatalogText accessibilityResource) {
    final String text;
    // Matches on ordinal, so reordering the enum constants changes the text. Ordinals 4 to 7 share
    // the failed label, and any higher ordinal gives an empty string.
    switch (status.ordinal()) {
      case 0:
        text = accessibilityResource.getRecordingPlannedLabel();
        break;
      case 1:
        text = accessibilityResource.getRecordingInProgressLabel();
        break;
      case 2:
        text = accessibilityResource.getRecordingCompletedLabel();
        break;
      case 3:
        text = accessibilityResource.getRecordingPartialLabel();
        break;
      case 4:
      case 5:
      case 6:
      case 7:
        text = accessibilityResource.getRecordingFailedLabel();
        break;
      default:
        text = "";
        break;
    }
    return text;
  }

  public static final String getLegacyAccessibilityText(final LegacyRecordingStatus status, final StringCatalog.CatalogText accessibilityResource) {
    final int ordinal = status.ordinal();
    // Legacy ordinal 1 gives the in-progress label, 2 the partial label and 3 the completed label;
    // every other ordinal, 0 included, gives an empty string.
    return ordinal != 1 ? (ordinal != 2 ? (ordinal != 3 ? "" : accessibilityResource.getRecordingCompletedLabel()) : accessibilityResource.getRecordingPartialLabel())
            : accessibilityResource.getRecordingInProgressLabel();
  }
}
