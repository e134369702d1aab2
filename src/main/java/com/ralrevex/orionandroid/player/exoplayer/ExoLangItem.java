/*
 * Parcelable audio or subtitle option for the ExoPlayer path. It holds a track index, a language
 * code, an option name and a display name that starts as the track name and can be changed later.
 * Equality and hash use only the display and option names, so two items with different indexes or
 * language codes are equal when those names match.
 */
package com.ralrevex.orionandroid.player.exoplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.horizon.ui.player.languageoptions.IPlayerLanguage;

public class ExoLangItem implements IPlayerLanguage {

    public static final Parcelable.Creator<ExoLangItem> CREATOR = new ExoLangItemCreator();
    private final int index;
    private final String optionName;
    private final String languageCode;
    private String displayName;

    /**
     * Reads fields in the same order writeToParcel writes them: index, language code, display
     * name, option name. Changing one order without the other would mix up the fields.
     */
    public ExoLangItem(Parcel parcel) {
        index = parcel.readInt();
        languageCode = parcel.readString();
        displayName = parcel.readString();
        optionName = parcel.readString();
    }

    public ExoLangItem(int groupIndex, String trackName, String languageCode) {
        this.index = groupIndex;
        this.displayName = this.optionName = trackName;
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
        return optionName;
    }

    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object instanceof IPlayerLanguage) {
            IPlayerLanguage lang = (IPlayerLanguage) object;
            String name = lang.getDisplayName();
            String other = lang.getOptionName();
            // A null name matches only a null name, and the other object may be any
            // IPlayerLanguage, not just an ExoLangItem.
            boolean f = displayName == null && name == null || displayName != null && displayName.equals(name);
            boolean s = optionName == null && other == null || optionName != null && optionName.equals(other);
            equals = f && s;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return (displayName == null ? 0 : displayName.hashCode()) ^ (optionName != null ? optionName.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeString(languageCode);
        parcel.writeString(displayName);
        parcel.writeString(optionName);
    }
}
