/*
 * Exposes one shared ChannelPresenter instance as a SettingsPresenter handler.
 */
package app.hls;

import app.settings.SettingsPresenter;

public final class ChannelPresenter implements SettingsPresenter.Handler {
    public static final SettingsPresenter.Handler INSTANCE = new ChannelPresenter();
}
