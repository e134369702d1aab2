package app.listeners;

/**
 * Declares no members of its own; it has only what vod.VodAction provides.
 */
public final class EmptyListener implements vod.VodAction {

}
