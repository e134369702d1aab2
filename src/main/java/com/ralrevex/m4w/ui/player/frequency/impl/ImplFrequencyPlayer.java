/*
 * Adapts FrequencyWebViewPlayer to the IExternalPlayer interface. The constructor creates one web
 * player, gives it a PlayerEventBridge as its listener and makes it fill this black layout. Every
 * interface call is forwarded behind a null check, with getters falling back to false or 0.
 * Listeners registered through addEventListener are held in playbackEvents, which the bridge can
 * reach through this instance.
 */
package com.ralrevex.m4w.ui.player.frequency.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrevex.m4w.ui.player.IExternalPlayer;
import com.ralrevex.m4w.ui.player.IPlayVideoModel;
import com.ralrevex.m4w.ui.player.IPlaybackEvent;
import com.ralrevex.m4w.ui.player.frequency.FrequencyWebViewPlayer;

import java.util.ArrayList;
import java.util.List;

public class ImplFrequencyPlayer extends FrameLayout implements IExternalPlayer {
    FrequencyWebViewPlayer webPlayer;
    /**
     * Filled by addEventListener and emptied by destroy.
     */
    List<IPlaybackEvent> playbackEvents = new ArrayList<>();
    Handler handler = new Handler(Looper.getMainLooper());

    public ImplFrequencyPlayer(Context context) {
        this(context, null);
    }

    public ImplFrequencyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClickable(false);
        setFocusable(false);
        setFocusableInTouchMode(false);

        setBackgroundColor(Color.BLACK);

        // The listener is attached right after creation because the web player calls it without a
        // null check when a video starts loading.
        webPlayer = new FrequencyWebViewPlayer(getContext());
        webPlayer.setEventListener(new PlayerEventBridge(this));

        // Leaves the web player's view as the only child.
        removeAllViews();
        addView(webPlayer.getView(), new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void loadVideo(IPlayVideoModel videoModel) {
        webPlayer.loadVideo(videoModel);
    }

    @Override
    public View getPlayerView() {
        return this;
    }

    @Override
    public boolean isPrepared() {
        return webPlayer != null && webPlayer.isPrepared();
    }

    @Override
    public boolean isPlaying() {
        return webPlayer != null && webPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (webPlayer != null) {
            webPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (webPlayer != null) {
            webPlayer.stop();
        }
    }

    @Override
    public void play() {
        if (webPlayer != null) {
            webPlayer.play();
        }
    }

    @Override
    public void restart() {
        if (webPlayer != null) {
            webPlayer.restart();
        }
    }

    @Override
    public void seekTo(float progress) {
        if (webPlayer != null) {
            webPlayer.seekTo(progress);
        }
    }

    @Override
    public int getDuration() {
        // May return 0 while the web player is still asking the page for the duration.
        return webPlayer != null ? webPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentTime() {
        return webPlayer != null ? webPlayer.getCurrentTime() : 0;
    }

    /**
     * Listeners are dropped first; webPlayer itself is kept, so a later play reaches its restart
     * path and rebuilds the WebView.
     */
    @Override
    public void destroy() {
        playbackEvents.clear();

        if (webPlayer != null) {
            webPlayer.destroy();
        }
    }

    @Override
    public void addEventListener(IPlaybackEvent event) {
        playbackEvents.add(event);
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        if (webPlayer != null) {
            webPlayer.setBaseUrl(baseUrl);
        }
    }

    @Override
    public void setSession(String sessionId, String sessionToken) {
        if (webPlayer != null) {
            webPlayer.setSession(sessionId, sessionToken);
        }
    }
}
