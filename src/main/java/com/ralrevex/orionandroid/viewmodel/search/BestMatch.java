/*
 * Holds the search entries picked out as best matches, in four typed lists for persons, providers,
 * solroLin and tvPrograms. Both constructors give it its own ArrayLists. The getters hand out
 * those same lists, so callers can change their contents in place, and the counts and isEmpty
 * always read the current contents. It is Serializable, so serializing it also needs the entry
 * types held in the lists to be serializable.
 */
package com.ralrevex.orionandroid.viewmodel.search;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.xcore.gson.search.SolroLinEntry;
import com.ralrevex.orionandroid.xcore.gson.search.PersonEntry;
import com.ralrevex.orionandroid.xcore.gson.search.ProviderEntry;
import com.ralrevex.orionandroid.xcore.gson.search.TvProgramEntry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BestMatch implements Serializable {
    @NonNull
    private final List<PersonEntry> persons;
    @NonNull
    private final List<ProviderEntry> providers;
    @NonNull
    private final List<SolroLinEntry> solroLin;
    @NonNull
    private final List<TvProgramEntry> tvPrograms;

    /**
     * Copies each argument into a new ArrayList. Later changes to the caller's lists do not reach
     * this object, and the stored lists stay mutable even when the caller passes the immutable
     * Collections.emptyList().
     */
    BestMatch(@NonNull List<PersonEntry> persons,
                     @NonNull List<ProviderEntry> providers,
                     @NonNull List<SolroLinEntry> solroLin,
                     @NonNull List<TvProgramEntry> tvPrograms) {
        this.persons = new ArrayList<>(persons);
        this.providers = new ArrayList<>(providers);
        this.solroLin = new ArrayList<>(solroLin);
        this.tvPrograms = new ArrayList<>(tvPrograms);
    }

    BestMatch() {
        this.persons = new ArrayList<>();
        this.providers = new ArrayList<>();
        this.solroLin = new ArrayList<>();
        this.tvPrograms = new ArrayList<>();
    }

    @NonNull
    public List<PersonEntry> getPersonEntries() {
        return this.persons;
    }

    @NonNull
    public List<ProviderEntry> getProviderEntries() {
        return this.providers;
    }

    @NonNull
    public List<SolroLinEntry> getSolroLinEntries() {
        return this.solroLin;
    }

    @NonNull
    public List<TvProgramEntry> getTvProgramEntries() {
        return this.tvPrograms;
    }

    /**
     * Sum of all four list sizes; for example, one provider and nothing else gives 1, and isEmpty
     * is true only when this sum is 0.
     */
    public int getCount() {
        return this.persons.size() + this.providers.size() + this.solroLin.size() + this.tvPrograms.size();
    }

    public void clear() {
        this.persons.clear();
        this.providers.clear();
        this.solroLin.clear();
        this.tvPrograms.clear();
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    public int getPersonsCount() {
        return persons.size();
    }

    public int getProvidesCount() {
        return providers.size();
    }

    public int getSolroLinCount() {
        return solroLin.size();
    }

    public int getTvProgramsCount() {
        return tvPrograms.size();
    }
}
