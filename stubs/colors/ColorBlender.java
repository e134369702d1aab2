// AndroidX ColorUtils.blendARGB under the name the app bar behaviours use.
package colors;

import androidx.core.graphics.ColorUtils;

public final class ColorBlender {
    private ColorBlender() {
    }

    /** Blends from to to by ratio (0 gives from, 1 gives to). */
    public static int blend(int from, int to, float ratio) {
        return ColorUtils.blendARGB(from, to, ratio);
    }
}
