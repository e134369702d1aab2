package app.transition;

import android.graphics.PointF;

import ui.animation.ScaleFactor;

/**
 * CardState represents the state of the card
 */
public final class CardState extends TransitionState {
    public final ScaleFactor scale;
    public final PointF containerPosition;

    /**
     * Bits set in mask select the default for that position; positions whose bit is clear use the supplied value.
     */
    public CardState(float f, ScaleFactor scale, PointF containerCurrentPosition, int mask) {
        // Bit 1 gives progress 0 (otherwise f is used), bit 2 gives scale 1 x 1, and bit 4 gives
        // position (0, 0).
        this((mask & 1) != 0 ? 0.0f : f, (mask & 2) != 0 ? new ScaleFactor(1.0f, 1.0f) : scale,
                (mask & 4) != 0 ? new PointF(0.0f, 0.0f) : containerCurrentPosition);
    }

    public CardState() {
        // All three bits are set, so every field takes its default.
        this(0.0f, null, null, 7);
    }

    public CardState(float f, ScaleFactor scale, PointF containerCurrentPosition) {
        super(f);
        rf0.Intrinsics.C(scale, "scale");
        rf0.Intrinsics.C(containerCurrentPosition, "containerCurrentPosition");
        this.scale = scale;
        this.containerPosition = containerCurrentPosition;
    }

}
