/*
 * Holds whether parental settings are at their default, and the list of unrestricted content
 * rating codes. The list is copied when set and handed out as a read-only view when read.
 */
package com.ralrevex.orionandroid.xcore.gson.websession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParentalSettings {

    private boolean isDefault;

    private List<String> unrestrictedContentRatingCodes;

    public List<String> getUnrestrictedContentRatingCodes() {
        // Creates the list on the first read, so callers get an empty view instead of null.
        if(this.unrestrictedContentRatingCodes == null) {
            this.unrestrictedContentRatingCodes = new ArrayList<String>();
        }

        // A view returned earlier keeps showing the old list after a later set, because the setter
        // replaces the field rather than refilling it.
        return Collections.unmodifiableList(unrestrictedContentRatingCodes);
    }

    public boolean isIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(boolean value) {
        this.isDefault = value;
    }

    public void setUnrestrictedContentRatingCodes(List<String> contentRatingCodes) {
        // Copies the input, so later changes to the caller's list are not seen here. A null
        // argument throws NullPointerException from the ArrayList constructor.
        unrestrictedContentRatingCodes = new ArrayList<String>(contentRatingCodes);
    }

}
