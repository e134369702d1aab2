/*
 * Callback that turns a float value into a small zoom step on the coachmark's zoom view, then
 * re-enables the view.
 */
package app.guide.update;

import java.util.Objects;
import kotlin.jvm.functions.Function1;

public final class ScaleFactorFunction implements Function1 {
    public final EpgGridFragment.ZoomCoachmarkFactory element;

    @Override
    public final Object invoke(Object obj) {
        EpgGridFragment.ZoomCoachmarkFactory zoomCoachmarkFactory = this.element;
        Float f = (Float) obj;
        Objects.requireNonNull(zoomCoachmarkFactory);
        // Values strictly between 0.1 and 0.35 zoom in: 0.2 gives 0.2/25+1 = 1.008. Values
        // strictly between 0.6 and 0.85 zoom out: 0.7 gives 1.016-(0.5/25) = 0.996. Any other
        // value leaves the zoom unchanged.
        boolean isZoomIn = f.floatValue() > 0.1f && f.floatValue() < 0.35f;
        boolean isZoomOut = f.floatValue() > 0.6f && f.floatValue() < 0.85f;
        if (isZoomIn) {
            zoomCoachmarkFactory.zoomView.zoom((f.floatValue() / 25.0f) + 1.0f);
        } else if (isZoomOut) {
            zoomCoachmarkFactory.zoomView.zoom(1.016f - ((f.floatValue() - 0.2f) / 25.0f));
        }
        // The view is re-enabled on every call, including calls that applied no zoom.
        zoomCoachmarkFactory.zoomView.setEnabled(true);
        return null;
    }

    public ScaleFactorFunction(EpgGridFragment.ZoomCoachmarkFactory zoomCoachmarkFactory) {
        element = zoomCoachmarkFactory;
    }
}
