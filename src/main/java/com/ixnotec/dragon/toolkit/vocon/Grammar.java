package com.ixnotec.dragon.toolkit.vocon;

import com.ixnotec.dragon.toolkit.core.WordList;
import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A VOCON Grammar, made of contexts and dynamic slots keyed by their IDs.
 *
 */
public class Grammar implements JSONCompliant {
    // --------------------------- package visible  --------------------
    final HashMap<String, VoconContext> contexts = new HashMap<String, VoconContext>();
    /**
     * Both maps are keyed by the ID of the stored object. createGrammar and the put methods store
     * copies, but attachWordList stores and changes slots in place.
     */
    final HashMap<String, DynamicSlot> dynamicSlots = new HashMap<String, DynamicSlot>();

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Includes the mutable slot contents, so attaching a word list or changing a stored slot
        // changes this hash.
        result = prime * result + ((contexts == null) ? 0 : contexts.hashCode());
        result = prime * result + ((dynamicSlots == null) ? 0 : dynamicSlots.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Grammar other = (Grammar) obj;
        if (contexts == null) {
            if (other.contexts != null)
                return false;
        } else if (!contexts.equals(other.contexts))
            return false;
        if (dynamicSlots == null) {
            if (other.dynamicSlots != null)
                return false;
        } else if (!dynamicSlots.equals(other.dynamicSlots))
            return false;
        return true;
    }
    // ------------------------------------ public API ------------------------------------------
    /**
     * Creates a Grammar object containing copies of the provided contexts
     * and dynamic slots.
     *
     * @param contexts The contexts to add to the grammar.  Must not be null or empty.
     * No two contexts may have the same ID.
     * @param slots The initial list of dynamic slots to add.
     * There must not be two slots with the same ID.
     * @return The Grammar that was created, or null if there is a duplicate ID in the arguments passed to this method.
     */
    public static Grammar createGrammar(List<VoconContext> contexts, List<DynamicSlot> slots) {

        // At least one context is required; slots may be null or empty.
        Checker.checkArgForCondition("contexts", "not null or empty", contexts != null && !contexts.isEmpty());

        final Grammar ret = new Grammar();

        for (final VoconContext ctx : contexts) {
            // put returns the previous value, so a non-null result means a duplicate ID. The whole
            // grammar is then abandoned and null is returned.
            if (ret.contexts.put(ctx.getId(), ctx.copy()) != null) {
            	Logger.error(ret, "Duplicate VoconContext ID in slots: " + ctx.getId());
            	return null;
            }
        }

        if (slots != null) {
            for (final DynamicSlot slot : slots) {
                if (ret.dynamicSlots.put(slot.getId(), slot.copy()) != null) {
                	Logger.error(ret, "Duplicate DynamicSlot ID in slots: " + slot.getId());
                	return null;
                }
            }
        }

        return ret;
    }

    /**
     * Put copies of a list of contexts into the current grammar, replacing contexts with the same ID.
     *
     * @param contexts The list to add.
     */
    final void putContexts (List<VoconContext> contexts) {
        if (contexts != null) {
            for (final VoconContext aContext : contexts) {
                // Unlike createGrammar, duplicates are not rejected: a later context with the same
                // ID silently replaces the earlier one.
                this.contexts.put(aContext.getId(), aContext.copy());
            }
        }
    }

    /**
     * Get all of the contexts defined within this Grammar
     * @return a list of all of the contexts
     */
    public List<VoconContext> getContexts() {
        // A new list, but it holds the stored contexts themselves, not copies. Its order follows
        // HashMap iteration and is unspecified.
        final List<VoconContext> ret = new ArrayList<VoconContext>();
        for (final VoconContext ctx : contexts.values()) {
            ret.add(ctx);
        }
        return ret;
    }

    /**
     * Fetch then get context with the given ID.
     * @param id The ID of the context to return.
     * @return The {@link VoconContext} found, or null if it wasn't found.
     */
    public VoconContext getContextByName(String id) {
        return this.contexts.get(id);
    }

    /**
     * Fetches the worldlist IDs that can be attached using {@link #attachWordList(WordList, String)}
     * @return The IDs of the dynamic slots of this {@link Grammar}
     */
    public Set<String> getRequiredWordListIds() {
    	// A separate set, so changing it does not affect the grammar's slots.
    	final HashSet<String> ret = new HashSet<String>();
    	
    	for (String id : dynamicSlots.keySet()) {
    		ret.add(id);
    	}
    	
        return ret;
    }

    /**
     * Attach a {@link WordList} to a particular ID in the "normal" domain.
     *
     * @param wordList - a {@link WordList} object
     * @param id - the id of the slot the word list is attached to
     * @return always true
     */
    public boolean attachWordList(WordList wordList, String id) {
    	return attachWordList(wordList, id, "normal");
    }
    
    /**
     * Attach a {@link WordList} to the dynamic slot with a particular ID.
     * If there is no slot with that ID, a new one is created with the given domain.
     *
     * @param wordList - {@link WordList} to attach to this {@link Grammar}
     * @param id - the id of the slot the word list is attached to
     * @param domain - the domain of a newly created slot
     * @return always true
     */
    public boolean attachWordList(WordList wordList, String id, String domain) {
    	Checker.checkArgForNull("wordList", wordList);
    	Checker.checkStringArgForEmpty("id", id);
    	Checker.checkStringArgForEmpty("domain", domain);

    	// If the slot already exists, it keeps its own domain and the domain argument is ignored.
    	DynamicSlot slot = this.dynamicSlots.get(id);
    	
    	if (slot == null) {
    		slot = new DynamicSlot(id, domain);
    		this.dynamicSlots.put(id, slot);
    	}
    	
    	slot.attachWordList(wordList);
    	
    	return true;
    }
    
    /**
     * Put copies of a list of slots into the current grammar, replacing slots with the same ID.
     * @param dynamicSlots The list to add.
     */
    final void putDynamicSlots ( List<DynamicSlot> dynamicSlots) {
        if (dynamicSlots != null) {
            for (final DynamicSlot slot : dynamicSlots) {
                // The copy shares its attached word lists with the given slot.
                this.dynamicSlots.put(slot.getId(), slot.copy());
            }
        }
    }

    /**
     * Get all of the dynamic slots defined within this Grammar
     * @return a list of all of the dynamic slots
     */
    public List<DynamicSlot> getDynamicSlots() {
        final List<DynamicSlot> ret = new ArrayList<DynamicSlot>();
        // Returns the stored slots themselves, so changes to them change this grammar.
        for (final DynamicSlot ds : dynamicSlots.values()) {
            ret.add(ds);
        }
        return ret;
    }

    /**
     * Fetch then get dynamic slot with the given ID.
     * @param id The ID of the dynamic slot to return.
     * @return The dynamic slot found, or null if it wasn't found.
     */
    public DynamicSlot getDynamicSlotByName(String id) {
        return this.dynamicSlots.get(id);
    }

    /**
     * Convert this object to a JSONObject that can be used for serialization.
     *
     * The fields of the JSON object are:<br/>
     *
     * * contexts: A list of {@link VoconContext}. [JSONArray of VOCON JSONObject]<br/>
     * * dynmslot: A list of {@link DynamicSlot}. [JSONArray of VOCON JSONObject]<br/>
     *
     */
    @Override
    public JSONObject toJSON() {
        com.ixnotec.dragon.toolkit.oem.api.json.JSONObject json =
                new com.ixnotec.dragon.toolkit.oem.api.json.JSONObject();

        // Attached word lists are not written, so after a round trip they must be attached again
        // with attachWordList.
        json.tryPutList("contexts", getContexts());
        // Word lists are not stored.

        json.tryPutList("dynmslot", getDynamicSlots());

        return json;
    }

    /**
     * Create a new {@link Grammar} object from a JSONObject that was originally created with {@link #toJSON()}.
     * @param json The JSON object containing the definition of this Grammar
     * @return A new {@link Grammar} initialized from the provided JSON object.
     * @throws JSONException If the JSON object does not contain a valid definition
     */
    public static Grammar createFromJSON(JSONObject json) throws JSONException{

        // Both arrays are required, even when there are no slots; a missing key throws
        // JSONException.
        final JSONArray jsonCtx = json.getJSONArray("contexts");
        final List<VoconContext> ctxList = new ArrayList<VoconContext>(jsonCtx.length());
        for (int i = 0; i < jsonCtx.length(); i++) {
            ctxList.add(VoconContext.createFromJSON(jsonCtx.getJSONObject(i)));
        }

        final JSONArray jsonSlots = json.getJSONArray("dynmslot");
        final List<DynamicSlot> slotList = new ArrayList<DynamicSlot>(jsonSlots.length());
        for (int i = 0; i < jsonSlots.length(); i++) {
            slotList.add(DynamicSlot.createFromJSON(jsonSlots.getJSONObject(i)));
        }

        // createGrammar copies every entry again. A duplicate ID in the JSON becomes the
        // JSONException below, and an empty contexts array is rejected by its argument check.
        final Grammar ret = Grammar.createGrammar(ctxList, slotList);
        if (ret == null) {
        	throw new JSONException("Error is DynamicSlot or VoconContext list.  Unable to create grammar.");
        }
        return ret;
    }
}
