package com.ralrevex.orionandroid.xcore.gson.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of a text search, by section. A section absent from the answer stays null.
 */
public class SearchResult implements Serializable {

    @SerializedName("persons")
    private SearchCollection<PersonEntry> persons;

    @SerializedName("providers")
    private SearchCollection<ProviderEntry> providers;

    @SerializedName("solroLin")
    private SearchCollection<SolroLinEntry> solroLin;

    @SerializedName("tvPrograms")
    private SearchCollection<TvProgramEntry> tvPrograms;

    public SearchCollection<PersonEntry> getPersons() {
        return persons;
    }

    public SearchCollection<ProviderEntry> getProviders() {
        return providers;
    }

    public SearchCollection<SolroLinEntry> getSolroLin() {
        return solroLin;
    }

    public SearchCollection<TvProgramEntry> getTvPrograms() {
        return tvPrograms;
    }
}
