/*
 * Holds one selectable language track (index, code, name) and builds lists of them from the
 * MelviZa player's TrackInfo array. Instances are Parcelable, so they can cross component
 * boundaries. The static helpers filter that array by track type and append the matches to the
 * caller's list. Each entry's index is its position in the player's array, not its position in the
 * list.
 */
package com.ralrevex.orionandroid.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melviza.mediaplayer.MediaPlayer;

import java.util.List;

/**
 * Player language entry for a track reported by the MelviZa media player; only the display name can
 * change after construction.
 */
public class PlayerLanguageMelviZa implements com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage {

    /**
     * Reads the fields in the order writeToParcel writes them: the int index, then the code, then
     * the name. Changing one order without the other swaps the fields.
     */
    public static final Parcelable.Creator<PlayerLanguageMelviZa> CREATOR = new Parcelable.Creator<PlayerLanguageMelviZa>() {
        @Override
        public PlayerLanguageMelviZa createFromParcel(Parcel source) {
            return new PlayerLanguageMelviZa(source.readInt(), source.readString(), source.readString());
        }

        @Override
        public PlayerLanguageMelviZa[] newArray(int size) {
            return new PlayerLanguageMelviZa[size];
        }
    };
    
    private final int index;
    private final String languageCode;
    /**
     * Not final, because setDisplayName replaces it after construction.
     */
    private String languageName;
    
    public PlayerLanguageMelviZa(int index, String languageCode, String languageName) {
        this.index = index;
        this.languageCode = languageCode;
        this.languageName = languageName;
    }
    
    @Override
    public int getIndex() {
        return index;
    }
    
    @Override
    public String getLanguageCode() {
        return languageCode;
    }
    
    @Override
    public String getDisplayName() {
        return languageName;
    }
    
    @Override
    public String getOptionName() {
        // This type has no option name, so callers always get null.
        return null;
    }
    
    @Override
    public void setDisplayName(String languageName) {
        this.languageName = languageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(languageCode);
        dest.writeString(languageName);
    }
    
    
    
    /**
     * Appends to the list it is given and returns that same list. Null array slots are skipped,
     * but they still use up an index. Example: for entries [audio, null, subtitle] with trackType
     * 3, one item with index 2 is added.
     */
    private static List<IPlayerLanguage> addTracksOfType(List<IPlayerLanguage> tracks, MediaPlayer.TrackInfo[] trackInfos, int trackType){
        for (int i = 0; i < trackInfos.length; i++) {
            MediaPlayer.TrackInfo info = trackInfos[i];
            if (info == null) {
                continue;
            }
            if (trackType == info.getTrackType()) {
                tracks.add(new PlayerLanguageMelviZa(i, info.getLanguage(), info.getName()));
            }
        }
        return tracks;
    }
    /**
     * When the player has no track array, this returns null and leaves the list untouched;
     * otherwise it returns the given list with subtitle tracks appended.
     */
    public static List<IPlayerLanguage> getSubtitlesTrack(List<IPlayerLanguage> tracks, MediaPlayer.TrackInfo[] trackInfos) {
        // 3: subtitle track type
        return trackInfos != null ? addTracksOfType(tracks, trackInfos, 3) : null;
    }
    
    /**
     * Same contract as getSubtitlesTrack: null when there is no track array, otherwise the given
     * list with audio tracks appended.
     */
    public static List<IPlayerLanguage> getAudioTrack(List<IPlayerLanguage> tracks, MediaPlayer.TrackInfo[] trackInfos) {
        // 2: audio track type
        return trackInfos != null ? addTracksOfType(tracks, trackInfos, 2) : null;
    }
    
}
