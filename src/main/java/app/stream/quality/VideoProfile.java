package app.stream.quality;

import app.player.adaptive.DefaultTrackSelector;

public abstract class VideoProfile {
   public abstract Resolution getResolution();

   public abstract int getMaxBitrate();

   public abstract int getMinBitrate();

   // Keeps the requested size while it is narrower than the resolution, otherwise caps it at the resolution.
   public final void applyBounds(int width, int height, Resolution resolution, DefaultTrackSelector.Parameters params) {
      // Only width is compared: a 800x2000 request against PAL (1024x576) keeps height 2000, and
      // an equal width takes the cap.
      if (width < resolution.getWidth()) {
         params.maxVideoWidth = width;
         params.maxVideoHeight = height;
      } else {
         int resWidth = resolution.getWidth();
         int resHeight = resolution.getHeight();
         params.maxVideoWidth = resWidth;
         params.maxVideoHeight = resHeight;
      }
   }
}
