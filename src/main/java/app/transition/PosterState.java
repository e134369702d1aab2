/*
 * Immutable snapshot of a poster transition, holding progress, the poster scale and the poster,
 * container and metadata positions. PosterStateEvaluator interpolates these values and
 * PosterTransition applies them.
 */
package app.transition;

import android.graphics.PointF;

import ui.animation.ScaleFactor;

public final class PosterState extends TransitionState {
    public final ScaleFactor posterScale;
    public final PointF posterPosition;
    public final PointF containerPosition;
    public final PointF metadataPosition;

    /**
     * Bits set in mask select the default for that position; positions whose bit is clear keep the passed value.
     */
    public PosterState(float f, ScaleFactor posterScale, PointF posterPosition,
                       PointF containerPosition, PointF metadataPosition, int mask) {
        // Mask bits map in order to progress (1), poster scale (2), and the poster, container and
        // metadata positions (4, 8, 0x10). For example, mask 0x0C replaces posterPosition and
        // containerPosition with the origin and keeps the other three arguments. Mask 31 sets
        // every bit, so all five use defaults and null arguments are ignored.
        this((mask & 1) != 0 ? 0.0f : f, (mask & 2) != 0 ? new ScaleFactor(1.0f, 1.0f) : posterScale,
                (mask & 4) != 0 ? new PointF(0.0f, 0.0f) : posterPosition, (mask & 8) != 0 ? new PointF(0.0f, 0.0f) : containerPosition,
                (mask & 0x10) != 0 ? new PointF(0.0f, 0.0f) : metadataPosition);
    }

    public PosterState() {
        this(0.0f, null, null, null, null, 31);
    }

    public PosterState(float f, ScaleFactor posterScale, PointF posterPosition,
                       PointF containerPosition, PointF metadataPosition) {
        super(f);
        rf0.Intrinsics.C(posterScale, "posterScale");
        rf0.Intrinsics.C(posterPosition, "posterPosition");
        rf0.Intrinsics.C(containerPosition, "containerPosition");
        rf0.Intrinsics.C(metadataPosition, "metadataPosition");
        this.posterScale = posterScale;
        this.posterPosition = posterPosition;
        this.containerPosition = containerPosition;
        this.metadataPosition = metadataPosition;
    }

}
