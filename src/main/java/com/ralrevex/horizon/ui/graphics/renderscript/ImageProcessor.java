package com.ralrevex.horizon.ui.graphics.renderscript;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Alpha masks over RenderScript allocations: initialize sets the size and the zone, given in
 * percent of the height (vertical) or width, where the alpha goes from full at fromPercent to none
 * at toPercent; before the zone pixels stay as they are, after it they are cleared. fromPercent
 * may exceed toPercent, which turns the fade the other way.
 */
public class ImageProcessor {
    private final RenderScript renderScript;
    private int width;
    private int height;
    private int fromPercent;
    private int toPercent;

    public ImageProcessor(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    public void initialize(int width, int height, int fromPercent, int toPercent, boolean vertical) {
        this.width = width;
        this.height = height;
        this.fromPercent = fromPercent;
        this.toPercent = toPercent;
    }

    public void verticalMask(Allocation in, Allocation out) {
        mask(in, out, true);
    }

    public void horizontalMask(Allocation in, Allocation out) {
        mask(in, out, false);
    }

    private void mask(Allocation in, Allocation out, boolean vertical) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        in.copyTo(bitmap);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int length = vertical ? height : width;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float factor = alphaFactor((vertical ? y : x) * 100f / Math.max(length - 1, 1));
                int index = y * width + x;
                int alpha = Math.round((pixels[index] >>> 24) * factor);
                pixels[index] = (alpha << 24) | (pixels[index] & 0x00FFFFFF);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        out.copyFrom(bitmap);
    }

    private float alphaFactor(float percent) {
        if (fromPercent == toPercent) {
            return percent < fromPercent ? 1f : 0f;
        }
        float t = (percent - fromPercent) / (toPercent - fromPercent);
        return 1f - Math.max(0f, Math.min(1f, t));
    }
}
