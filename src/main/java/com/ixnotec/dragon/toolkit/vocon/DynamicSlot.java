package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  This represents a dynamic slot of a VOCON Grammar.<br>
 *  The words of a slot can be updated at runtime, either directly or through attached word lists.<br>
 */
public class DynamicSlot implements JSONCompliant {
    private final String id;
    private final String domain;
    private final int rebuildMode;

    private final List<Word> words;
    private final List<WordList> wordLists;

    /**
     * Constructs a dynamic slot in the "normal" domain with the default rebuild type.
     * @param id The ID of this dynamic slot.
     */
    public DynamicSlot(String id) {
        // Rebuild type 2 is the default used by both shorter constructors; changing it here also
        // requires changing it in the two-argument constructor.
        this(id, "normal", 2);
    }

    /**
     * Constructs a dynamic slot with the default rebuild type.
     * @param id The ID of this dynamic slot.
     * @param domain The domain for this dynamic slot.
     */
    public DynamicSlot(String id, String domain) {
        this(id, domain, 2);
    }

    /**
     *
     * @param id The ID of this dynamic slot.
     * @param domain The domain for this dynamic slot.
     * @param rebuildType The compile mode to use.
     */
    public DynamicSlot(String id, String domain, int rebuildType) {

        // Only id and domain are checked; rebuildType is stored as given, including values read
        // from JSON.
        Checker.checkStringArgsForAllNullOrEmpty("id", id);
        Checker.checkStringArgsForAllNullOrEmpty("domain", domain);

        this.id = id;

        words = new ArrayList<Word>();
        wordLists = new ArrayList<WordList>();

        this.domain = domain;
        rebuildMode = rebuildType;
    }

    /**
     * Copy the content of this slot as a new {@link DynamicSlot} object.
     * @return A new instance containing the same data.
     */
    public DynamicSlot copy() {

        final DynamicSlot ret = new DynamicSlot(id, domain, rebuildMode);

        // Shallow copy: the lists are new, but the Word and WordList objects are shared with this
        // slot, so changing an attached word list affects both slots.
        ret.words.addAll(words);
        ret.wordLists.addAll(wordLists);

        return ret;
    }

    /**
     * Get the ID of this dynamic slot
     * @return The ID of this dynamic slot
     */
    public String getId() {
        return id;
    }

    /**
     * Get the domain associated to this slot.
     * @return The domain associated to this slot.
     */
    public String getDomain() {
        return domain;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash includes the mutable word and word list contents. Adding or removing words
        // changes it, so do not mutate a slot while it is a key in a hash-based collection.
        result = prime * result + ((domain == null) ? 0 : domain.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + rebuildMode;
        result = prime * result + ((wordLists == null) ? 0 : wordLists.hashCode());
        result = prime * result + ((words == null) ? 0 : words.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DynamicSlot other = (DynamicSlot) obj;
        if (domain == null) {
            if (other.domain != null) {
                return false;
            }
        } else if (!domain.equals(other.domain)) {
            return false;
        }
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        if (rebuildMode != other.rebuildMode) {
            return false;
        }
        if (wordLists == null) {
            if (other.wordLists != null) {
                return false;
            }
        } else if (!wordLists.equals(other.wordLists)) {
            return false;
        }
        if (words == null) {
            if (other.words != null) {
                return false;
            }
        } else if (!words.equals(other.words)) {
            return false;
        }
        return true;
    }

    /**
     * Get the type of compile to make
     * @return The type of compile to make (0 for a full rebuild).
     */
    public int getRebuildType() {

        // A rebuild type of 0 already requests a full rebuild.
        if (rebuildMode != 0) {
            // Any attached list that needs a full update forces 0 for the whole slot. The stored
            // rebuildMode is left unchanged, so the result can go back to the configured value
            // once the lists no longer require it.
            for (WordList list : wordLists) {
                // if one list need a full update, then everything is rebuilt.
                if (list.fullUpdateRequired()) {
                    return 0;
                }
            }
        }

        return rebuildMode;
    }

    /**
     * Get an iterator over all of the words in this slot.
     * @param flushAll true to iterate over the full content of the attached word lists instead of only their modifications
     */
    public DynamicSlot$WordIterator getWords(boolean flushAll) {
        // Direct words are always included in full; this flag only selects full or modified-only
        // content for the attached word lists.
        return new DynamicSlot$WordIterator(words, wordLists, (flushAll || getRebuildType() == 0));
    }

    /**
     * Does this slot have any {@link WordList}s attached?
     * @return True if this slot has any worldlists attached, false otherwise.
     */
    public boolean hasWordList() {
        return (!wordLists.isEmpty());
    }

    /**
     * Attach a {@link WordList} to this slot, unless it is already attached.
     *
     * @param wordList The {@link WordList} to attach.
     */
    public void attachWordList(final WordList wordList) {
        // Duplicate check uses WordList.equals, so an equal list is attached only once.
        if (!this.wordLists.contains(wordList)) {
            this.wordLists.add(wordList);
        }
    }

    /**
     * Add a word to this dynamic slot
     * @param word A single word to add to this dynamic slot
     */
    public void addWord(Word word) {
        Checker.checkArgForNull("word", word);
        // Duplicates are kept: adding the same word twice stores it twice.
        this.words.add(word);
    }

    /**
     * Add the provided list of words to this slot.
     * @param words The list of words to add
     */
    public void addWords(Iterable<Word> words) {
        Checker.checkArgForNull("words", words);
        // Elements are not null-checked here, unlike in addWord.
        for (Word word : words) {
            this.words.add(word);
        }
    }

    /**
     * Removes words from this dynamic slot.
     * @param words The list of words to remove.
     */
    public void removeWords(Iterable<Word> words) {
        Checker.checkArgForNull("words", words);
        for (Word word : words) {
            // List.remove drops only the first equal entry, so a word added twice must be removed
            // twice.
            this.words.remove(word);
        }
    }

    /**
     * Clear all words from the dynamic slot.
     */
    public void clear() {
        // Only directly added words are cleared; attached word lists stay attached.
        this.words.clear();
    }

    /**
     * Convert this object to a JSONObject that can be used for serialization.
     *  <br>
     * The fields of the JSON object are:<br>
     *  <br>
     *  * id : The ID of the slot [String]<br>
     *  * domain : The domain of the slot [String]<br>
     *  * rebuildmode : The rebuild Mode to use [int]<br>
     *  * words :  The words in the slot [JSONArray of Word]
     */
    @Override
    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json =
                new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();

        json.tryPut("id", id);
        json.tryPut("domain", domain);
        json.tryPut("rebuildmode", rebuildMode);

        JSONArray jsonWords = new JSONArray();

        for (Word word : words) {
            jsonWords.put(word.toJSON());
        }

        // Because word lists are not written, a slot that had lists will not equal its own JSON
        // round trip.
        json.tryPut("words", jsonWords);
        // Attached word lists are not saved.
        return json;
    }

    /**
     * Create a new {@link DynamicSlot} object from a JSONObject that was originally created with {@link DynamicSlot#toJSON()}.
     * @param json The JSON object containing the definition of this slot
     * @return A new {@link DynamicSlot} initialized from the provided JSON object.
     * @throws JSONException If the JSON object does not contain a valid definition
     */
    public static DynamicSlot createFromJSON(JSONObject json) throws JSONException {

        String id = json.getString("id");
        String domain = json.getString("domain");
        // getString, getInt and getJSONArray throw JSONException when the key is missing or has
        // the wrong type.
        int rebuildMode = json.getInt("rebuildmode");

        DynamicSlot ret = new DynamicSlot(id, domain, rebuildMode);

        org.json.JSONArray jsonWords = json.getJSONArray("words");

        for (int i = 0; i < jsonWords.length(); i++) {
            ret.addWord(Word.createFromJSON(jsonWords.getJSONObject(i)));
        }
        // Word lists are not restored, see toJSON.
        return ret;
    }
}
