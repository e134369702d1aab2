/*
 * Gson-bound holder of two string lists read from the "universal_links" and "deeplinks" keys, with
 * getters only.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TitleCard {

    @Expose
    @SerializedName("universal_links")
    private List<String> universalLinks;

    @Expose
    @SerializedName("deeplinks")
    private List<String> deepLinks;

    public List<String> getDeepLinks() {
        return deepLinks;
    }

    public List<String> getUniversalLinks() {
        return universalLinks;
    }
}
