/*
 * Container widget that sizes a child through a measurer callback. measureWidget fills the shared
 * Measure with the requested behaviors and dimensions, runs the callback, and copies the measured
 * width, height and baseline back onto the child. onLayout marks each non-null child dirty.
 */
package app.constraint;

import app.analyzer.Measurer;

public class MeasuringContainer extends WidgetContainer {
    public int paddingStart = 0;
    public int paddingTop = 0;
    public int paddingEnd = 0;
    public int paddingBottom = 0;
    public int baselineOffset = 0;
    public int maxWidth = 0;
    public boolean needsLayout = false;
    public int innerWidth = 0;
    public int innerHeight = 0;
    /**
     * Reused by every measureWidget call, so each measurement overwrites the previous results.
     */
    public Measurer.Measure measure = new Measurer.Measure();
    public Measurer.Callback measurer = null;

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public void measureWidget(ConstraintWidget widget, DimensionBehaviour horizontalBehavior, int horizontalDimension, DimensionBehaviour verticalBehavior, int verticalDimension) {
        // fall back to the measurer of the enclosing container
        if (measurer == null && this.parent != null) {
            this.measurer = ((ConstraintWidgetContainer) this.parent).measurer;
        }
        this.measure.horizontalBehavior = horizontalBehavior;
        this.measure.verticalBehavior = verticalBehavior;
        this.measure.horizontalDimension = horizontalDimension;
        this.measure.verticalDimension = verticalDimension;
        // By this point the measurer must be set either here or on the parent container.
        this.measurer.measure(widget, this.measure);
        widget.setWidth(this.measure.measuredWidth);
        widget.setHeight(this.measure.measuredHeight);
        widget.measuredBaseline = this.measure.measuredBaseline;
        widget.setBaselineDistance(this.measure.measuredHasBaseline);
    }

    @Override
    public void onLayout(ConstraintWidgetContainer constraintWidgetContainer) {
        // Only the first childCount slots are visited; the container argument is not used.
        int nbChildren = this.childCount;
        for (int i = 0; i < nbChildren; i++) {
            ConstraintWidget child = this.children[i];
            if (child != null) {
                child.dirty = true;
            }
        }
    }
}
