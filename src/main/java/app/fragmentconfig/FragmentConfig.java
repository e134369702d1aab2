package app.fragmentconfig;

/**
 * How a fragment shown as a dialog is laid out: its tag, subtitle, width, height, position and
 * style modes, and whether it can be dragged.
 */
public interface FragmentConfig {
    String getConfigTag();

    String getSubtitle();

    int getWidthMode();

    boolean isDraggable();

    int getStyleMode();

    int getHeightMode();

    int getPositionMode();
}
