/*
 * Holds one audio or subtitle option for the cast language menus and can travel in a Parcel. The
 * option name is fixed to the display name given at construction, while the display name can
 * change later through the setter. Equality and hash use only these two names, so items with
 * different indices or language codes but the same names are equal; for example items 3 and 7 both
 * named "English" match. The Parcel order is index, language code, display name, option name, and
 * reading and writing must keep that order.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

class ChromecastLangItem implements IPlayerLanguage {

    /**
     * Rebuilds items through the private Parcel constructor, so they unparcel with the same field
     * order used in writeToParcel.
     */
    public static final Parcelable.Creator<ChromecastLangItem> CREATOR = new Parcelable.Creator<ChromecastLangItem>() {
        @Override
        public ChromecastLangItem createFromParcel(Parcel parcelable) {
            return new ChromecastLangItem(parcelable);
        }

        @Override
        public ChromecastLangItem[] newArray(int size) {
            return new ChromecastLangItem[size];
        }
    };

    private final int index;
    /**
     * Not final because setDisplayName can change it; the change also changes equals and hashCode,
     * so an item should not be renamed while it sits in a hash-based collection.
     */
    private String displayName;
    private final String optionName;

    private final String languageCode;

    ChromecastLangItem(int index, String displayName, String languageCode) {
        this.index = index;
        this.displayName = displayName;
        this.optionName = displayName;
        this.languageCode = languageCode;
    }

    private ChromecastLangItem(Parcel parcelable) {
        index = parcelable.readInt();
        languageCode = parcelable.readString();
        displayName = parcelable.readString();
        optionName = parcelable.readString();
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
        boolean bEqual = false;
        if (object instanceof ChromecastLangItem) {
            IPlayerLanguage wrapper = (IPlayerLanguage) object;
            String displayNameObject = wrapper.getDisplayName();
            String optionNameObject = wrapper.getOptionName();
            boolean bEqualName = displayName == null && displayNameObject == null ||
                    displayName != null && displayName.equals(displayNameObject);
            boolean bEqualOption = optionName == null && optionNameObject == null ||
                    optionName != null && optionName.equals(optionNameObject);
            bEqual = bEqualName && bEqualOption;
        }
        return bEqual;
    }

    @Override
    public int hashCode() {
        // Combines the same two names as equals, so equal items always hash alike.
        int hash = 1;
        hash = hash * 31 + (displayName != null ? displayName.hashCode() : 0);
        hash = hash * 31 + (optionName != null ? optionName.hashCode() : 0);
        return hash;
    }

    @Override
    public void writeToParcel(Parcel parcelable, int flags) {
        parcelable.writeInt(index);
        parcelable.writeString(languageCode);
        parcelable.writeString(displayName);
        parcelable.writeString(optionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
