/*
 * Video profile for the 1024x576 PAL size; min and max bitrate are both 2,000,000, pinning one
 * rate.
 */
package app.stream.quality;

public final class PalVideoProfile extends VideoProfile {
   @Override
   public Resolution getResolution() {
      return Resolution.PAL;
   }

   @Override
   public int getMaxBitrate() {
      return 2000000;
   }

   @Override
   public int getMinBitrate() {
      return 2000000;
   }
}
