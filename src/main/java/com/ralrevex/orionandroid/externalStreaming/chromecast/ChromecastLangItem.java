/*
 * Represents one selectable player language for casting, holding its index, its language code, a
 * display name that can change and an option name fixed to the display name given at construction.
 * Equality and hashing look only at the two names, so index and language code never affect whether
 * two items match. The item is written to a Parcel and rebuilt from one in the same field order.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.horizon.ui.player.languageoptions.IPlayerLanguage;

public class ChromecastLangItem implements IPlayerLanguage {

    private final int index;
    private String displayName;
    private final String optionName;
    private final String languageCode;


    public ChromecastLangItem(final int index, final String displayName, final String languageCode) {
        this.index = index;
        this.displayName = displayName;
        // optionName starts as a copy of the first display name and, unlike displayName, has no
        // setter, so it keeps the original label after setDisplayName renames the item.
        this.optionName = displayName;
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
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getOptionName() {
        return optionName;
    }


    @Override
    public boolean equals(final Object o) {
        boolean displayNameMatches = false, optionNameMatches = false;

        do {
            // Null or any other IPlayerLanguage type leaves both flags false, so the method
            // returns false.
            if (!(o instanceof ChromecastLangItem)) {
                break;
            }
            // Two items with different indexes or language codes still compare equal when both
            // names match.
            final IPlayerLanguage otherLangItem = ((IPlayerLanguage) o);
            final String otherDisplayName = otherLangItem.getDisplayName();
            final String otherOptionName = otherLangItem.getOptionName();

            // Null-safe comparison: two nulls match, and a null never matches a non-null name.
            displayNameMatches = (displayName == null && otherDisplayName == null)
                    || (displayName != null && displayName.equals(otherDisplayName));
            optionNameMatches = (optionName == null && otherOptionName == null)
                    || (optionName != null && optionName.equals(otherOptionName));
        } while (false);

        return displayNameMatches && optionNameMatches;
    }

    @Override
    public int hashCode() {
        int result = displayName != null ? displayName.hashCode() : 0;
        final int oscHash = optionName != null ? optionName.hashCode() : 0;
        // Combines the same two fields equals uses, so equal items share a hash; for example, name
        // hashes 5 and 7 give 31 * (31 + 5) + 7 = 1123. Renaming through setDisplayName changes
        // the hash, so an item held in a hash-based collection should be removed before it is
        // renamed.
        result = 31 * (31 + result) + oscHash;
        return result;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order here (index, code, display name, option name) must match the read order
        // in the Parcel constructor.
        dest.writeInt(this.index);
        dest.writeString(this.languageCode);
        dest.writeString(this.displayName);
        dest.writeString(this.optionName);
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    public ChromecastLangItem(final Parcel in) {
        this.index = in.readInt();
        this.languageCode = in.readString();
        this.displayName = in.readString();
        this.optionName = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR, which here is supplied by
     * ChromecastLangItemCreator.
     */
    public static final Parcelable.Creator<ChromecastLangItem> CREATOR = new ChromecastLangItemCreator();
}
