package vod;

/** The type app.di6 binds app.listeners.EmptyListener to; it declares no members. */
public interface VodAction {
}
