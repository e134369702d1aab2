package player;

import android.content.res.Configuration;

public abstract class ConfigurationAwareBase implements PlayerScreen {

    public boolean mFullscreen = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout is rebuilt first, then the stored fullscreen flag, which starts as true, is
        // reapplied to it.
        updateLayout();
        applyFullscreen(mFullscreen);
    }

    @Override
    public void resetPlayerState() {

    }

    @Override
    public void showRecommendations() {

    }

    public abstract void updateLayout();

    public abstract void applyFullscreen(boolean fullscreen);

}
