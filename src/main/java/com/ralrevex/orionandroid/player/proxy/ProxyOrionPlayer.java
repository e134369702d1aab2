/*
 * Routes playback calls to an inner OrionPlayer that it creates on demand, choosing the
 * implementation from the content it is given. setPlaybackContent builds the delegate from the
 * stored license provider and event listener, connects it to the last activity passed to connect,
 * and then hands it the content. Until then the delegate is null, and most calls are dropped or
 * return defaults. disconnect tears the delegate down, so the next setPlaybackContent starts
 * fresh. Instance-state saving, listener updates and offline-license operations are not passed
 * through.
 */
package com.ralrevex.orionandroid.player.proxy;

import android.app.Activity;

import com.ralrevex.horizon.ui.player.languageoptions.IPlayerLanguage;
import com.ralrevex.orionandroid.offline.license.IOfflineLicenseStorage;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.OrionPlayer$EventListener;
import com.ralrevex.orionandroid.player.PlayerHelper;
import com.ralrevex.orionandroid.player.ViewOrionPlayer;
import com.ralrevex.orionandroid.player.exoplayer.ExoPlayerAdapter;
import com.ralrevex.orionandroid.player.impl.listeners.OrionPlayerEventListeners;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.player.model.PlayerRestoreInstanceModel;
import com.ralrevex.orionandroid.ui.playernew.IPlayerView;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

import java.util.Collections;
import java.util.List;

public class ProxyOrionPlayer extends ViewOrionPlayer {
    private final PlayerHelper playerHelper;
    /**
     * Handed to each delegate when it is created; restore replaces it, which only affects
     * delegates created afterwards.
     */
    private LicenseProvider licenseProvider;
    /**
     * Same lifecycle as licenseProvider: it is read only when a delegate is created.
     */
    private OrionPlayer$EventListener eventListener;

    /**
     * Kept so that a delegate created later can be connected to it; stays null until connect is
     * called.
     */
    private Activity activity;
    /**
     * Null until setPlaybackContent runs and again after disconnect; each forwarding method checks
     * for null first.
     */
    private OrionPlayer delegate;

    public ProxyOrionPlayer(LicenseProvider pLicenseProvider, OrionPlayer$EventListener pEventListener, PlayerHelper playerHelper) {
        this.licenseProvider = pLicenseProvider;
        this.eventListener = pEventListener;
        this.playerHelper = playerHelper;
    }

    @Override
    public void setPlaybackContent(IPlaybackItem content) {
        // Always builds a new delegate through playerHelper, whatever the item is, replacing any
        // earlier reference.
        delegate = playerHelper.newInstance(licenseProvider, eventListener);
        // Uses the stored activity, so connect(Activity) has to come first for the delegate to get
        // a non-null one.
        delegate.connect(activity);
        delegate.setPlaybackContent(content);
    }

    /**
     * Writes nothing, so nothing about the delegate survives an instance-state round trip and a
     * recreated proxy waits for fresh content.
     */
    @Override
    public void onSaveInstanceState(PlayerRestoreInstanceModel.Builder builder) {
        //don't restore
    }

    @Override
    public void onRestoreInstanceState(PlayerRestoreInstanceModel restoreInstanceModel) {
        //don't restore
    }

    @Override
    public void onStop() {
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    public void restore(LicenseProvider licenseProvider, OrionPlayerEventListeners orionPlayerEventListeners) {
        // Only the fields are replaced; an existing delegate keeps the provider and listener it
        // was built with.
        this.licenseProvider = licenseProvider;
        this.eventListener = orionPlayerEventListeners;
    }

    @Override
    public void initPlayback(IPlayerView playerView) {
        if (delegate != null) {
            delegate.initPlayback(playerView);
        }
    }

    /**
     * Unlike restore, this leaves both the stored listener and the current delegate unchanged.
     */
    @Override
    public void updateEventListener(OrionPlayerEventListeners eventListeners) {
        //don't support
    }

    @Override
    public void connect(Activity activity) {
        // Stored even when no delegate exists yet, so setPlaybackContent can connect the delegate
        // it creates.
        this.activity = activity;
        if (delegate != null) {
            delegate.connect(activity);
        }
    }

    @Override
    public void disconnect() {
        // The base class disconnect runs before the delegate is torn down.
        super.disconnect();
        if (delegate != null) {
            delegate.disconnect();
            // The activity field is kept here, so a later setPlaybackContent connects its new
            // delegate to the same activity.
            delegate = null;
        } else {
            // With no delegate, cleanup goes through closeCommon and the activity reference is
            // released.
            closeCommon();
            this.activity = null;
        }
    }

    @Override
    public void setPlaybackContent(PlaybackContent content) {
        // Example: content whose asset type string equals Video.AssetType.ORION_DASH.getValue()
        // gets an ExoPlayerAdapter, while null content or any other type falls to the playerHelper
        // instance. equals is called on getAssetType(), so non-null content needs a non-null asset
        // type.
        if (content != null && content.getAssetType().equals(Video.AssetType.ORION_DASH.getValue())) {
            // The adapter also receives this proxy as its third argument.
            delegate = new ExoPlayerAdapter(licenseProvider, eventListener, this);
            delegate.connect(activity);
            delegate.setPlaybackContent(content);
        } else {
            delegate = playerHelper.newInstance(licenseProvider, eventListener);
            delegate.connect(activity);
            delegate.setPlaybackContent(content);
        }
    }

    @Override
    public void play(PlaybackContent content) {
        if (delegate != null) {
            delegate.play(content);
        }
    }

    @Override
    public void resumePlayer() {
        if (delegate != null) {
            delegate.resumePlayer();
        }
    }

    @Override
    public boolean isPlaying() {
        // No delegate means not playing.
        return delegate != null && delegate.isPlaying();
    }

    @Override
    public boolean isPreparing() {
        // This is the opposite default from isPlaying: with no delegate, the player reports that
        // it is still preparing.
        return delegate == null || delegate.isPreparing();
    }

    @Override
    public void pausePlayer() {
        if (delegate != null) {
            delegate.pausePlayer();
        }
    }

    @Override
    public long getCurrentPosition() {
        // Position and duration both read as 0 before content is set or after disconnect.
        return delegate != null ? delegate.getCurrentPosition() : 0;
    }

    @Override
    public void setCurrentPosition(long position) {
        if (delegate != null) {
            delegate.setCurrentPosition(position);
        }
    }

    @Override
    public void setMaxBitrate(int bitrate) {
        if (delegate != null) {
            delegate.setMaxBitrate(bitrate);
        }
    }

    @Override
    public long getDuration(boolean orFake) {
        return delegate != null ? delegate.getDuration(orFake) : 0;
    }

    @Override
    public void closeCommon() {
        if (delegate != null) {
            delegate.closeCommon();
        }
    }

    @Override
    public List<IPlayerLanguage> getSubtitlesInfo() {
        // Returns null without a delegate, while getAudioInfo returns an empty list, so callers
        // must null-check subtitles but can iterate audio directly.
        return delegate != null ? delegate.getSubtitlesInfo() : null;
    }

    @Override
    public IPlayerLanguage getSelectedSubtitlesLocale() {
        return delegate != null ? delegate.getSelectedSubtitlesLocale() : null;
    }

    @Override
    public List<IPlayerLanguage> getAudioInfo() {
        return delegate != null ? delegate.getAudioInfo() : Collections.<IPlayerLanguage>emptyList();
    }

    @Override
    public IPlayerLanguage getSelectedAudioLocale() {
        return delegate != null ? delegate.getSelectedAudioLocale() : null;
    }

    @Override
    public void selectSubtitlesInfo(IPlayerLanguage subtitleName) {
        if (delegate != null) {
            delegate.selectSubtitlesInfo(subtitleName);
        }
    }

    @Override
    public void selectAudioInfo(IPlayerLanguage audioName) {
        if (delegate != null) {
            delegate.selectAudioInfo(audioName);
        }
    }

    @Override
    public ILanguageProvider getLangProvider() {
        return delegate != null ? delegate.getLangProvider() : null;
    }

    @Override
    public void cacheLicense(PreCachedAsset item, IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener successListener, LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        // Offline-license operations always throw a RuntimeException and are never forwarded to
        // the delegate.
        throw new RuntimeException("Method is not implemented!");
    }

    @Override
    public void checkLicenseStates() {
        throw new RuntimeException("Method is not implemented!");
    }

    @Override
    public void restoreLicense(PreCachedAsset item, IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener successListener, LicenseProvider.IOnLicenseAcquireErrorListener errorListener) {
        throw new RuntimeException("Method is not implemented!");
    }

    @Override
    public void deleteLicenses() {
        throw new RuntimeException("Method is not implemented!");
    }

    @Override
    public void setStartPosition(int startPositon) {
        // A start position given before setPlaybackContent is dropped, because no delegate exists
        // yet to receive it.
        if (delegate != null) {
            delegate.setStartPosition(startPositon);
        }
    }
}
