package events;

/** The type app.listeners.EmptyListener implements; a vod.VodAction, the type app.di6 binds it to. It declares no members. */
public interface Listener extends vod.VodAction {
}
