package com.ralrevex.orionandroid.externalStreaming.chromecast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.ralrevex.orionandroid.player.language.ILanguageProvider;
import com.ralrevex.orionandroid.player.language.IPlayerLanguageCapabilities;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tracks of the media on the cast device and the ones it has active, for the helper's language
 * provider. Selections go through the provider's listener.
 */
final class LanguageCapabilities implements IPlayerLanguageCapabilities {
    private final ChromeCastHelper helper;

    LanguageCapabilities(ChromeCastHelper helper) {
        this.helper = helper;
    }

    @Override
    public List<IPlayerLanguage> getSubtitlesInfo() {
        return getTracksOfType(MediaTrack.TYPE_TEXT);
    }

    @Override
    public List<IPlayerLanguage> getAudioInfo() {
        return getTracksOfType(MediaTrack.TYPE_AUDIO);
    }

    @Override
    public IPlayerLanguage getSelectedSubtitlesLocale() {
        return getSelected(getSubtitlesInfo(), getLangProvider().getSubsProvider());
    }

    @Override
    public IPlayerLanguage getSelectedAudioLocale() {
        return getSelected(getAudioInfo(), getLangProvider().getAudioProvider());
    }

    @Override
    public void selectSubtitlesInfo(IPlayerLanguage subtitlesInfo) {
        ChromeCastHelper.updateSubtitleTrack(helper, subtitlesInfo);
    }

    @Override
    public void selectAudioInfo(IPlayerLanguage audioInfo) {
        helper.language = audioInfo;
        ChromeCastHelper.updateAudioTrack(helper);
    }

    @Override
    public ILanguageProvider getLangProvider() {
        return helper.getLanguageProvider();
    }

    /**
     * The first track whose id is active, else the provider's default item.
     */
    private IPlayerLanguage getSelected(List<IPlayerLanguage> tracks, ILanguageProvider.IStreamLanguageProvider provider) {
        ChromeCastPlayerImpl player = helper.getChromeCastPlayerImpl();
        long[] activeTrackIds = player == null ? null : player.getActiveTrackIds(player.getRemoteMediaStatus());
        if (activeTrackIds != null) {
            for (IPlayerLanguage track : tracks) {
                for (long trackId : activeTrackIds) {
                    if (trackId == track.getIndex()) {
                        return track;
                    }
                }
            }
        }
        return provider.getDefaultItem();
    }

    private List<IPlayerLanguage> getTracksOfType(int type) {
        MediaInfo mediaInfo = helper.getSelectedMedia();
        if (mediaInfo == null || mediaInfo.getMediaTracks() == null) {
            return Collections.emptyList();
        }
        List<IPlayerLanguage> result = new ArrayList<>();
        for (MediaTrack track : mediaInfo.getMediaTracks()) {
            if (track.getType() == type) {
                result.add(new ChromecastLangItem((int) track.getId(), track.getName(), track.getLanguage()));
            }
        }
        return result;
    }
}
