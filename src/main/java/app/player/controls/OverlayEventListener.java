package app.player.controls;

/** What the live player overlay reports to: its presenter's menu actions (callers cast it to those). */
public interface OverlayEventListener {
}
