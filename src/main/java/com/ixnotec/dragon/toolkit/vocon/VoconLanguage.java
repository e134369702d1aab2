package com.ixnotec.dragon.toolkit.vocon;

/**
 * A language VOCON knows: its three-letter code (the one in the file names LangSpecs matches) and a
 * readable name.
 */
public final class VoconLanguage {
    public final String name;
    public final String description;

    VoconLanguage(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
