/*
 * A custom View that acts as a download bar, receiving swipe notices through
 * IOfflineManager$IDownloadBarSwipeListener and state, event, error and screen notices through
 * IDownloadBar. Every callback body here is empty, so the bar keeps no state of its own and draws
 * only what View itself draws.
 */
package com.ralrevex.orionandroid.ui.myvideos.offline.download;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.orionandroid.offline.IOfflineManager$IDownloadBarSwipeListener;

import app.download5.DownloadBarEvent;
import app.download5.DownloadState;

public class DownloadBar extends View implements IOfflineManager$IDownloadBarSwipeListener, IDownloadBar {
    /**
     * The three constructors match View's standard ones, so the bar can be created in code or
     * inflated from XML, with or without a default style attribute.
     */
    public DownloadBar(Context context) {
        super(context);
    }

    public DownloadBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSwiped() {

    }

    @Override
    public void initByState(DownloadState downloadBarState) {

    }

    @Override
    public void handleEvent(DownloadBarEvent event) {

    }

    @Override
    public void onError() {
    }

    @Override
    public void onEnabledScreen() {

    }

    @Override
    public void onDisabledScreen() {

    }

}
