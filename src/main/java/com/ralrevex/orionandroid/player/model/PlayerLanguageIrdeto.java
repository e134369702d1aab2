package com.ralrevex.orionandroid.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

/**
 * Player language entry of the Irdeto player: the track's index, the name shown and its language
 * code. Like PlayerLanguageMelviZa it has no option name, and only the display name can change.
 */
public class PlayerLanguageIrdeto implements IPlayerLanguage {

    public static final Parcelable.Creator<PlayerLanguageIrdeto> CREATOR = new Parcelable.Creator<PlayerLanguageIrdeto>() {
        @Override
        public PlayerLanguageIrdeto createFromParcel(Parcel source) {
            return new PlayerLanguageIrdeto(source.readInt(), source.readString(), source.readString());
        }

        @Override
        public PlayerLanguageIrdeto[] newArray(int size) {
            return new PlayerLanguageIrdeto[size];
        }
    };

    private final int index;
    private final String languageCode;
    private String displayName;

    public PlayerLanguageIrdeto(int index, String displayName, String languageCode) {
        this.index = index;
        this.displayName = displayName;
        this.languageCode = languageCode;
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
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getOptionName() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(displayName);
        dest.writeString(languageCode);
    }
}
