package ui.swipe2;

/**
 * Keeps the state code (0 idle, 1 or 2 dragging, 3 settling) the controller left last.
 */
public class StaticState {
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
