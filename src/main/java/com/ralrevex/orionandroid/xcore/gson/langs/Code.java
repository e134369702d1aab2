package com.ralrevex.orionandroid.xcore.gson.langs;

import com.google.gson.annotations.SerializedName;

/**
 * One language of the language codes list: its name, native name and ISO 639 codes.
 */
public class Code {

    private String name;

    @SerializedName("native")
    private String nativeName;

    private String iso_639_1;

    private String iso_639_2b;

    public String getName() {
        return name;
    }

    public String getNativeName() {
        return nativeName;
    }

    public String getIso_639_1() {
        return iso_639_1;
    }

    public String getIso_639_2b() {
        return iso_639_2b;
    }
}
