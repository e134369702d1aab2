package settings.channels;

/**
 * Implemented by the screens that show a reorderable channel list. SettingsPresenter reports each
 * drag move through onChannelMoved; loadChannels fills the list.
 */
public interface ChannelListCallbacks {
    void loadChannels();

    void onChannelMoved(int oldPosition, int newPosition);
}
