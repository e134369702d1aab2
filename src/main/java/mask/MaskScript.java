package mask;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * The alpha mask kernel BitmapProcessorImpl.applyMask runs: pixels before startPos (in percent of
 * the width or height) stay, fade out linearly to endPos and are clear after it.
 */
public class MaskScript {
    private int width;
    private int height;
    private int startPos;
    private int endPos;

    public MaskScript(RenderScript rs) {
    }

    public void setup(int width, int height, int startPos, int endPos, boolean vertical) {
        this.width = width;
        this.height = height;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public void applyVertical(Allocation from, Allocation to) {
        apply(from, to, true);
    }

    public void applyHorizontal(Allocation from, Allocation to) {
        apply(from, to, false);
    }

    private void apply(Allocation from, Allocation to, boolean vertical) {
        byte[] pixels = new byte[width * height * 4];
        from.copyTo(pixels);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float pos = 100f * (vertical ? y : x) / (vertical ? height : width);
                float alpha = pos <= startPos ? 1f : pos >= endPos ? 0f : (endPos - pos) / (endPos - startPos);
                int i = (y * width + x) * 4;
                // Premultiplied RGBA: every channel scales with the alpha.
                for (int c = 0; c < 4; c++) {
                    pixels[i + c] = (byte) Math.round((pixels[i + c] & 0xff) * alpha);
                }
            }
        }
        to.copyFrom(pixels);
    }

    public void destroy() {
    }
}
