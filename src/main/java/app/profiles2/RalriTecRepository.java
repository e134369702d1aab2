package app.profiles2;

import app.profiles.TeltaRelCacheLoader;

/** The virtual-profile repository that profile updates over MQTT refresh: reloads the profile list into the cache. */
public final class RalriTecRepository implements Refreshable {
    @Override
    public void refresh() {
        try {
            new TeltaRelCacheLoader().runIfEnabled();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
