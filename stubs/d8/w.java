// ExoPlayer's MediaSource (com.google.android.exoplayer2.source.MediaSource) under the short name the app's ExoPlayer
// copies use; a is its MediaPeriodId.
package d8;

public interface w {
    class a extends com.google.android.exoplayer2.source.MediaPeriodId {
        public a(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
            super(periodUid, windowSequenceNumber, nextAdGroupIndex);
        }

        public a(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
            super(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
        }
    }
}
