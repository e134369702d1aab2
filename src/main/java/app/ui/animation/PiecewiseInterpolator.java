package app.ui.animation;

import android.view.animation.Interpolator;

import app.util.text.StringHelper;

/**
 * Interpolates between successive points along a piecewise linear curve.
 * For example, setting <code>values = { 0, 2, 1, 3 }</code> would produce animation in three
 * segments: 0-2, 2-1, 1-3.
 */
public abstract class PiecewiseInterpolator implements Interpolator
{

    /** Floats at which to set values, at even intervals from "input" 0 to 1. */
    public final float[] values;

    /** The input interval which separates each "value" point ("input" 0 to 1). */
    public final float step;

    /**
     * values needs at least two entries; with one, step divides by zero.
     */
    public PiecewiseInterpolator(final float[] values)
    {
        this.values = values;
        // Four values give a step of 1/3, so the points sit at inputs 0, 1/3, 2/3 and 1.
        step = 1 / (float)(values.length - 1);
    }

    @Override
    public float getInterpolation(final float input)
    {
        // Input outside the open range (0, 1) returns exactly 0 or 1, not the first or last entry
        // of values.
        if (input >= 1)
        {
            return 1;
        }
        if (input <= 0)
        {
            return 0;
        }

        // Index of the segment that contains the input.
        int index = (int)(input * (values.length - 1));

        // Clamp to ensure that there is always some remaining input between the last step and 1.
        index = Math.min(index, values.length - 2);

        // Find the relative (eg 0.25) offset between the start and end indices.
        final float offset = (input - index * step) / step;

        // Apply the offset to the in/out values.
        return StringHelper.scaleFloat(values[index + 1], values[index], offset, values[index]);
    }

}
