/*
 * Holds one named slot's words and attached word lists, together with a type and a rebuild mode,
 * and converts the slot to and from JSON. Types 4 and 5 are generic: the constructor seeds them
 * with a garbage word and the ten digits, forces rebuild mode 2, and leaves their words out of the
 * JSON, since reading the JSON back rebuilds them through the same constructor. getWords hands the
 * words and lists to WordSlot$WordIterator. getRebuildType drops to 0 when any attached list needs
 * a full update, and that in turn makes getWords request full iterators. equals and hashCode
 * compare every field, including both lists in order.
 */
package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.core.Word;
import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WordSlot implements JSONCompliant {

    private final String id;

    /**
     * Package-visible and not final; changing it after construction does not reseed the words or
     * reset the rebuild mode, though isGeneric follows the new value.
     */
    int type;

    private final List<Word> words;

    private final List<WordList> wordLists;

    /**
     * A value of 0 makes getWords request full iterators; the shorter constructors default it to
     * 2.
     */
    private final int rebuildMode;

    /**
     * Only stored, copied, compared and serialized here.
     */
    private boolean wordListRequired;

    public WordSlot(String id) {
        this(id, 0);
    }

    public WordSlot(String id, int type) {
        this(id, type, 2);
    }

    public WordSlot(String id, int type, int rebuildMode) {
        Checker.checkStringArgsForAllNullOrEmpty("id", id);
        this.id = id;
        this.type = type;
        this.words = new ArrayList<Word>();
        this.wordLists = new ArrayList<WordList>();
        // Types 4 and 5 are generic slots
        if (this.type == 4
                || this.type == 5) {
            // The rebuildMode argument is ignored for generic types.
            this.rebuildMode = 2;
            // Generic slots start with the garbage word and the digits
            this.words.add(new Word(":GARBAGE:", null));
            this.words.add(new Word("0", null));
            this.words.add(new Word("1", null));
            this.words.add(new Word("2", null));
            this.words.add(new Word("3", null));
            this.words.add(new Word("4", null));
            this.words.add(new Word("5", null));
            this.words.add(new Word("6", null));
            this.words.add(new Word("7", null));
            this.words.add(new Word("8", null));
            this.words.add(new Word("9", null));
        } else {
            this.rebuildMode = rebuildMode;
        }
    }

    public WordSlot copy() {
        // The new slot shares the same Word and WordList objects; only the two lists are new.
        WordSlot newSlot = new WordSlot(this.id, this.type, this.rebuildMode);
        newSlot.words.addAll(this.words);
        newSlot.wordLists.addAll(this.wordLists);
        newSlot.wordListRequired = this.wordListRequired;
        return newSlot;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        result = prime * result + this.rebuildMode;
        result = prime * result + this.type;
        // These are the values Boolean.hashCode uses for true and false.
        result = prime * result + (this.wordListRequired ? 1231 : 1237);
        result = prime * result + ((this.wordLists == null) ? 0 : this.wordLists.hashCode());
        // List.hashCode depends on order, so slots holding the same words in a different order
        // hash and compare differently.
        result = prime * result + ((this.words == null) ? 0 : this.words.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof WordSlot)) {
            return false;
        }
        WordSlot other = (WordSlot) obj;
        if (this.id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!this.id.equals(other.id)) {
            return false;
        }
        if (this.rebuildMode != other.rebuildMode) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        if (this.wordListRequired != other.wordListRequired) {
            return false;
        }
        if (this.wordLists == null) {
            if (other.wordLists != null) {
                return false;
            }
        } else if (!this.wordLists.equals(other.wordLists)) {
            return false;
        }
        if (this.words == null) {
            if (other.words != null) {
                return false;
            }
        } else if (!this.words.equals(other.words)) {
            return false;
        }
        return true;
    }

    public String getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    public boolean isGeneric() {
        return (this.type == 4)
                || (this.type == 5);
    }

    /**
     * For example, with rebuildMode 2 and one attached list reporting fullUpdateRequired, this
     * returns 0; with rebuildMode 0 it returns 0 without scanning.
     */
    public int getRebuildType() {
        // A word list needing a full update forces rebuild type 0
        if (this.rebuildMode != 0) {
            for (WordList wordList : this.wordLists) {
                if (wordList.fullUpdateRequired()) {
                    return 0;
                }
            }
        }
        return this.rebuildMode;
    }

    public WordSlot$WordIterator getWords(boolean fullUpdate) {
        // Either an explicit full update or rebuild type 0 makes every attached list supply its
        // full iterator rather than only its modified entries.
        return new WordSlot$WordIterator(this.words, this.wordLists, fullUpdate
                || getRebuildType() == 0);
    }

    public void setWordListRequired(boolean requireWordList) {
        this.wordListRequired = requireWordList;
    }

    public boolean getWordListRequired() {
        return this.wordListRequired;
    }

    public boolean hasWordList() {
        return !this.wordLists.isEmpty();
    }

    public void attachWordList(WordList wordList) {
        // Duplicate lists are skipped by equals, whereas addWord and addWords accept duplicate
        // words.
        if (!this.wordLists.contains(wordList)) {
            this.wordLists.add(wordList);
        }
    }

    public void addWord(Word newWord) {
        Checker.checkArgForNull("word", newWord);
        this.words.add(newWord);
    }

    public void addWords(Iterable<Word> newWords) {
        Checker.checkArgForNull("words", newWords);
        Iterator<Word> iterator = newWords.iterator();
        while (iterator.hasNext()) {
            this.words.add(iterator.next());
        }
    }

    public void removeWords(Iterable<Word> oldWords) {
        Checker.checkArgForNull("words", oldWords);
        for (Word word : oldWords) {
            // List.remove drops only the first equal entry, so a word added twice needs two
            // matching entries here.
            this.words.remove(word);
        }
    }

    public void clear() {
        // Only the loose words are cleared; attached word lists stay, and a generic slot loses its
        // seeded words too.
        this.words.clear();
    }

    @Override
    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json = new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();
        json.tryPut("id", this.id);
        json.tryPut("slot_type", Integer.valueOf(this.type));
        json.tryPut("rebuild_mode", Integer.valueOf(this.rebuildMode));
        json.tryPut("requires_wordlist", Boolean.valueOf(this.wordListRequired));
        // Generic slots write no words, so words added to them after construction are not
        // serialized; attached word lists are never written.
        if (!isGeneric()) {
            JSONArray wordArray = new JSONArray();
            for (Word word : this.words) {
                wordArray.put(word.toJSON());
            }
            json.tryPut("words", wordArray);
        }
        return json;
    }

    public static WordSlot createFromJSON(org.json.JSONObject json) throws JSONException {
        String id = json.getString("id");
        int type = json.getInt("slot_type");
        int rebuildMode = json.getInt("rebuild_mode");
        // Missing or mistyped keys make the org.json getters throw JSONException; for a generic
        // type the constructor seeds the words and overrides rebuild_mode with 2.
        WordSlot slot = new WordSlot(id, type, rebuildMode);
        slot.setWordListRequired(json.getBoolean("requires_wordlist"));

        // Generic slots get their words from the constructor, not from the JSON
        if (!slot.isGeneric()) {
            org.json.JSONArray wordArray = json.getJSONArray("words");
            final int arrayLength = wordArray.length();
            for (int i = 0; i < arrayLength; i++) {
                // Words are appended in array order, which keeps the order that equals and
                // hashCode depend on.
                slot.addWord(Word.createFromJSON(wordArray.getJSONObject(i)));
            }
        }
        return slot;
    }
}
