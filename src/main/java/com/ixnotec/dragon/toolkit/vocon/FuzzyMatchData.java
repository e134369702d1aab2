package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.HashMap;

/**
 * 
 * Named integer, string and speakable string entries used for fuzzy matching.
 *
 */
public class FuzzyMatchData{
    /**
     * The entries, keyed by name.
     */
    final HashMap<String, FuzzyMatchEntry> entries;

    /**
     * Constructs a new empty object.
     */
    public FuzzyMatchData()
    {
        // Keyed by entry name. Adding a name that already exists replaces the earlier entry, even
        // if it has a different type.
        entries = new HashMap<String, FuzzyMatchEntry>();
    }
    /**
     * Adds a new number entry.
     * @param name The name of the number entry
     * @param value Value of the number entry
     */
    public void addInteger(final String name, int value)
    {
    	// Only the name is checked; any int value is accepted, including zero and negatives.
    	Checker.checkStringArgForEmpty("key", name);
        // Default importances are 6 for integers, 10 for strings and 11 for speakable strings.
        // Each entry keeps a reference back to this object.
        entries.put(name, new FuzzyMatchEntry(this, FuzzyMatchEntryType.INTEGER, value, 6));
    }
    /**
     * Adds a new number entry.
     * @param name The name of the number entry
     * @param value Value of the number entry
     * @param importance Importance of the entry
     */
    public void addInteger(final String name,int value, int importance)
    {
    	Checker.checkStringArgForEmpty("key", name);
        entries.put(name, new FuzzyMatchEntry(this, FuzzyMatchEntryType.INTEGER, value, importance));
    }

    /**
     * Adds a new string entry.
     * @param name The name of the string entry
     * @param value value of the string entry
     */
    public void addString(final String name, final String value)
    {
    	Checker.checkStringArgForEmpty("key", name);
    	// Unlike integer entries, string entries also check the value.
    	Checker.checkStringArgForEmpty("value", value);
        entries.put(name, new FuzzyMatchEntry(this, FuzzyMatchEntryType.STRING, value, 10));
    }
    /**
     * Adds a new string entry.
     * @param name The name of the string entry
     * @param value value of the string entry
     * @param importance Importance of the entry
     */
    public void addString(final String name, final String value,int importance)
    {
    	Checker.checkStringArgForEmpty("key", name);
    	Checker.checkStringArgForEmpty("value", value);
        entries.put(name, new FuzzyMatchEntry(this, FuzzyMatchEntryType.STRING, value, importance));
    }

    /**
     * Adds a new speakable string entry.
     * @param name The name of the string entry
     * @param value value of the string entry
     */
    public void addSpeakableString(final String name, final String value)
    {
    	Checker.checkStringArgForEmpty("key", name);
    	Checker.checkStringArgForEmpty("value", value);
        entries.put(name, new FuzzyMatchEntry(this, FuzzyMatchEntryType.SPEAKABLE_STRING, value, 11));
    }
    /**
     * Adds a new speakable string entry.
     * @param name The name of the string entry
     * @param value value of the string entry
     * @param importance Importance of the entry
     */
    public void addSpeakableString(final String name, final String value,int importance)
    {
    	Checker.checkStringArgForEmpty("key", name);
    	Checker.checkStringArgForEmpty("value", value);
        entries.put(name, new FuzzyMatchEntry(this, FuzzyMatchEntryType.SPEAKABLE_STRING, value, importance));
    }
}
