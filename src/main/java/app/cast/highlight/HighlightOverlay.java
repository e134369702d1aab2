package app.cast.highlight;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.cast.framework.internal.featurehighlight.InnerZoneDrawable;
import com.google.android.gms.cast.framework.internal.featurehighlight.OuterHighlightDrawable;

/**
 * The Cast introductory overlay's feature highlight: a view over the screen that rings its target
 * view (the outer highlight and inner zone drawables) beside a text, and reports a tap outside the
 * ring. Its layout helper (FeatureHighlightLayout) and its animator and tap listeners read and set
 * these fields.
 */
public class HighlightOverlay extends FrameLayout {
    /** The running intro, pulse or hide animation; null when none runs. */
    public Animator currentAnimator;
    public View targetView;
    public TextContent textContent;
    public final Rect targetBounds = new Rect();
    public final Rect highlightBounds = new Rect();
    public OuterHighlightDrawable outerHighlight;
    public InnerZoneDrawable innerZone;
    public TapCallback tapCallback;

    public HighlightOverlay(Context context) {
        super(context);
    }

    /** The highlight's text block. */
    public interface TextContent {
        View asView();
    }

    /** Told of a tap outside the highlighted ring. */
    public interface TapCallback {
        void zzb();
    }
}
