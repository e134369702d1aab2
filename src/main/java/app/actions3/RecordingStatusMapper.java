/*
 * Converts a legacy recording status string into an integer code by comparing it with each
 * LegacyRecordingStatus value; the outer method only delegates.
 */
package app.actions3;

import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus;

import java.util.Objects;

public final class RecordingStatusMapper {

  public static final int toStatusCode(String status) {
    return LegacyStatusMapper.toStatusCode(status);
  }

  public static final class LegacyStatusMapper {

    public static final int toStatusCode(String status) {
      // Null or empty input gives 0. Planned, ongoing, partially recorded and recorded give 1 to
      // 4, failed gives -1, and any other text gives Integer.MIN_VALUE.
      if (!(status == null || status.length() == 0)) {
        return Objects.equals(status, LegacyRecordingStatus.PLANNED.value()) ? 1 :
                (Objects.equals(status, LegacyRecordingStatus.ONGOING.value()) ? 2 :
                        (Objects.equals(status, LegacyRecordingStatus.PARTIALLY_RECORDED.value()) ? 3 :
                                (Objects.equals(status, LegacyRecordingStatus.RECORDED.value()) ? 4 :
                                        (Objects.equals(status, LegacyRecordingStatus.FAILED.value()) ? -1 : Integer.MIN_VALUE))));
      } else {
        return 0;
      }
    }
  }
}
