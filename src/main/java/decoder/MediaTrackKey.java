/*
 * Immutable key that identifies a track by its id, one required Format, an optional second Format
 * and a start or end index. equals and hashCode are based on all five values.
 */
package decoder;

import android.text.TextUtils;

import java.util.Objects;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Assertions;

import app.util.text.StringHelper;

public final class MediaTrackKey {
  public final String trackId;
  public final Format firstTrack;
  public final Format secondTrack;
  public final int startIndex;
  public final int endIndex;

  public MediaTrackKey(final String trackId,
                       final Format firstTrack,
                       final Format secondTrack,
                       final int startIndex,
                       final int endIndex) {
    // Only start or end indexes may be set but not both
    Assertions.checkArgument(startIndex == 0 || endIndex == 0);

    // A null or empty trackId is rejected, and firstTrack must be non-null, while secondTrack may
    // be null.
    if (TextUtils.isEmpty(trackId)) {
      throw new IllegalArgumentException();
    }

    Objects.requireNonNull(firstTrack);

    this.trackId     = trackId;
    this.firstTrack  = firstTrack;
    this.secondTrack = secondTrack;
    this.startIndex  = startIndex;
    this.endIndex    = endIndex;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (other == null || getClass() != other.getClass()) {
      return false;
    }

    final MediaTrackKey key = MediaTrackKey.class.cast(other);
    // secondTrack goes through Objects.equals because it may be null.
    return startIndex == key.startIndex &&
            endIndex == key.endIndex &&
            trackId.equals(key.trackId) &&
            firstTrack.equals(key.firstTrack) &&
            Objects.equals(secondTrack, key.secondTrack);
  }

  @Override
  public int hashCode() {
    // Mixes in startIndex and endIndex first, then trackId through StringHelper.hashScaled, then
    // firstTrack, and finally adds the hash of secondTrack, which is 0 when null; every field that
    // equals compares feeds in.
    int hash = 17;
    hash = hash * 31 + startIndex;
    hash = hash * 31 + endIndex;
    hash = StringHelper.hashScaled(trackId, hash * 31, 31);
    hash = (hash + firstTrack.hashCode()) * 31;
    return Objects.hashCode(secondTrack) + hash;
  }
}
