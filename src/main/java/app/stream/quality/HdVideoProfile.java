/*
 * Video profile for 1920x1080 output, with bitrate limits from 4,800,000 up to 7,000,000.
 */
package app.stream.quality;

public final class HdVideoProfile extends VideoProfile {
   @Override
   public Resolution getResolution() {
      return Resolution.HD1080P;
   }

   @Override
   public int getMaxBitrate() {
      return 7000000;
   }

   @Override
   public int getMinBitrate() {
      return 4800000;
   }
}
