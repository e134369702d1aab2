/*
 * Holds one language together with its elvis and vocon grammars and its scenarios indexed by name,
 * and gives the entry value equality. The constructor builds the name-keyed map from the scenario
 * list, and equals and hashCode both use all four fields, each compared null-safely, so entries
 * that compare equal also hash alike.
 */
package com.ixnotec.dragon.toolkit.grammar;

import com.ixnotec.dragon.toolkit.elvis.Grammar;
import com.ixnotec.dragon.toolkit.language.Language;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrammarDepot$GrammarEntry {
    final Grammar elvisGrammar;
    final Language language;
    /**
     * Filled only by the constructor and never null afterwards, so the null checks on it in
     * hashCode and equals never match.
     */
    final Map<String, Scenario> scenarios;
    final com.ixnotec.dragon.toolkit.vocon.Grammar voconGrammar;
    
    public GrammarDepot$GrammarEntry(Language language, List<Scenario> scenarios, Grammar elvisGrammar, com.ixnotec.dragon.toolkit.vocon.Grammar grammar) {
        super();
        this.language = language;
        this.scenarios = new HashMap();
        this.elvisGrammar = elvisGrammar;
        this.voconGrammar = grammar;
        // A null scenarios list throws NullPointerException here.
        for (Scenario scenario : scenarios) {
            // When two scenarios share a name, the later one in the list replaces the earlier.
            this.scenarios.put(scenario.getName(), scenario);
        }
    }
    
    @Override
    public int hashCode() {
        int result = 0;
        // A null field counts as 0 in the hash.
        int result_ = 31 + ((this.elvisGrammar == null) ? 0 : this.elvisGrammar.hashCode());
        result_ = 31 * result_ + ((this.language == null) ? 0 : this.language.hashCode());
        result_ = 31 * result_ + ((this.scenarios == null) ? 0 : this.scenarios.hashCode());
        // result is always 0 here, so a null vocon grammar also counts as 0.
        result_ = 31 * result_ + ((this.voconGrammar == null) ? result : this.voconGrammar.hashCode());
        return result_;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Stays true on the same-reference branch, which does nothing.
        boolean result = true;
        if (this == obj) {
            ;
        }
        else if (obj == null) {
            result = false;
        }
        else if (this.getClass() != obj.getClass()) {
            result = false;
        }
        else {
            final GrammarDepot$GrammarEntry other = (GrammarDepot$GrammarEntry)obj;
            if (this.elvisGrammar == null) {
                if (other.elvisGrammar != null) {
                    return false;
                }
            }
            else if (!this.elvisGrammar.equals(other.elvisGrammar)) {
                return false;
            }
            if (this.language == null) {
                if (other.language != null) {
                    return false;
                }
            }
            else if (!this.language.equals(other.language)) {
                return false;
            }
            if (this.scenarios == null) {
                if (other.scenarios != null) {
                    return false;
                }
            }
            else if (!this.scenarios.equals(other.scenarios)) {
                return false;
            }
            if (this.voconGrammar == null) {
                if (other.voconGrammar != null) {
                    result = false;
                }
            }
            else if (!this.voconGrammar.equals(other.voconGrammar)) {
                result = false;
            }
        }
        return result;
    }
}
