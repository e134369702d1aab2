/*
 * Maps animation progress to a curve sampled as a table of evenly spaced values, blending the two
 * entries around the input. Inputs at or past either end return exactly 0 or 1.
 */
package animation2;

import android.view.animation.Interpolator;

import app.util.text.StringHelper;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        // Gap between samples in input units; for example, 5 entries give 0.25. The table needs at
        // least two entries.
        this.step = 1.0f / ((float) (values.length - 1));
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        // Interpolate linearly between the two nearest table entries
        int position = Math.min((int) (input * ((float) (this.values.length - 1))), this.values.length - 2);
        // Example with 5 entries and input 0.6: position is 2 and part is (0.6 - 0.5) / 0.25 =
        // 0.4. The min clamp keeps position + 1 inside the table.
        float part = (input - (((float) position) * this.step)) / this.step;
        float[] fArr = this.values;
        float value = fArr[position];
        return StringHelper.scaleFloat(fArr[position + 1], fArr[position], part, value);
    }
}
