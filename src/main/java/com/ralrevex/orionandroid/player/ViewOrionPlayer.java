/*
 * Base player that follows the on-screen size of its video container, turns it into a screen size
 * in inches, and caps the playback bitrate for that size. The layout listener recalculates the
 * inch value whenever the container's bounds change and reapplies the cap. initPlayback also
 * reapplies the cap when playback starts. connect and disconnect set and clear the activity used
 * for the inch conversion.
 */
package com.ralrevex.orionandroid.player;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.ui.playernew.IPlayerView;
import com.ralrevex.orionandroid.utils.UiUtil;

public abstract class ViewOrionPlayer implements OrionPlayer {
    private final View container;
    private Activity activity;
    /**
     * Stays 0 until the first layout change is seen, and 0 selects the highest cap.
     */
    private double screenInches;

    protected View getVideoContainer() {
        return container;
    }

    public ViewOrionPlayer(View videoContainer) {
        this.container = videoContainer;
        if (container != null) {
            // With a null container no listener is added, so screenInches stays 0 for the lifetime
            // of the player.
            container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Skips layout passes that leave the bounds unchanged. The inch comparison
                    // below also skips bound changes that give the same size, which avoids
                    // redundant bitrate updates.
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        // The right and bottom edge coordinates are passed together with whatever
                        // activity is currently connected, which may be null before connect.
                        final double newScreenInches = UiUtil.getScreenInches(activity, right, bottom);
                        if (screenInches != newScreenInches) {
                            screenInches = newScreenInches;
                            updateBitrate();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void connect(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void disconnect() {
        // The activity reference is dropped before session cleanup, so any later layout change
        // gets a null activity.
        activity = null;
        cleanupConvivaSession();
    }

    @Override
    public void closePlaybackSession(String playbackSessionToken) {
        //noop
    }

    @Override
    public void initPlayback(IPlayerView playerView) {
        // Applies the cap for the inch value known at this point, which may still be 0.
        updateBitrate();
    }

    protected void initPlayerView(View videoContainer, @LayoutRes int playerViewLayoutId) {
        // Only a ViewGroup can receive the inflated layout, so other container types are left
        // untouched. Existing children are removed first so that repeated calls do not stack
        // player views.
        if (videoContainer instanceof ViewGroup) {
            final ViewGroup container = (ViewGroup) videoContainer;
            container.removeAllViews();
            LayoutInflater.from(container.getContext())
                    .inflate(playerViewLayoutId, container, true);
        }
    }

    @Override
    public int getOptimalBitrateInches() {
        // For example, 0 gives 4000000, 4.7 gives 1500, 6.5 gives 2100 because it is above 5 and
        // at most 8, 10 gives 3600, and 12 gives 4000000.
        return screenInches == 0 ? 4000000
                : screenInches <= 5 ? 1500
                : screenInches <= 8 ? 2100
                : screenInches <= 11 ? 3600 :
                4000000;
    }

    private void updateBitrate() {
        if (FeatureSwitcher.isBandwidthEnabled()) {
            boolean isLoggedIn = HorizonConfig.getInstance().isLoggedIn();
            boolean isMobile = NetworkTypeUtils.getType(ContextHolder.get()) == ConnectivityManager.TYPE_MOBILE;
            int optimalBitrateForOrientation = getOptimalBitrateInches();
            // On mobile while logged in, a cap is set only if the session allows 3G and the stored
            // preference agrees. Otherwise no cap is set at all. For example, a stored limit of
            // 4000000 on a 5-inch screen becomes min(4000000, 1500) = 1500.
            if (isMobile && isLoggedIn) {
                boolean canStream3G = HorizonConfig.getInstance().getSession().isCanStream3G();
                Boolean canUse3G = PreferenceHelper.getBoolean("CAN_USE_3G", false);
                if (canStream3G && canUse3G) {
                    int limit3G = PreferenceHelper.getInt("BANDWIDTH_3G", 4000000);
                    limit3G = Math.min(limit3G, optimalBitrateForOrientation);
                    setMaxBitrate(limit3G);
                }
            } else {
                // Reached when the network is not mobile or the user is not logged in.
                setMaxBitrate(optimalBitrateForOrientation);
            }
        }
    }
}
