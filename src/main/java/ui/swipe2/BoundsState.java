package ui.swipe2;

/**
 * Keeps the last stretch the controller applied (the content height in px).
 */
public class BoundsState {
    public float offset;

    public void onOffsetChange(float offset) {
        this.offset = offset;
    }
}
