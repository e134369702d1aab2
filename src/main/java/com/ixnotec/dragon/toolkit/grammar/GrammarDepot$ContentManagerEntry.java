package com.ixnotec.dragon.toolkit.grammar;

import com.ixnotec.dragon.toolkit.grammar.content.ContentManager;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

/**
 * A class to pass in key/value pairs when creating GrammarDepot.
 */
public class GrammarDepot$ContentManagerEntry {
    /**
     * The fields are package-private and not final, so GrammarDepot checks them again when reading
     * entries.
     */
    String name;
    ContentManager contentManager;

    /**
     * Constructor
     * 
     * @param name
     *            Non-null, non-empty word list name.
     * @param manager
     *            Non-null ContentManager instance for the word list.
     */
    public GrammarDepot$ContentManagerEntry(String name, ContentManager manager) {
        Checker.checkStringArgForNullOrEmpty("name", name);
        Checker.checkArgForNull("contentManager", manager);
        this.name = name;
        this.contentManager = manager;
    }
}
