package app.actions3;

/**
 * Set on an action row by the screen that owns its more button. The row only keeps it; the
 * companion implementation carries the mini companion view that takes accessibility focus when the
 * more button goes away.
 */
public interface ActionMenuButtonListener {
}
