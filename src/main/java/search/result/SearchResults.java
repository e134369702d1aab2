/*
 * Serializable Gson model of a search response with three result groups, each a PagedList read
 * from the JSON keys providers, solroLin and tvPrograms; a key missing from the JSON leaves its
 * getter returning null.
 */
package search.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import replay.model.ContentItem;
import replay.model.ProgramItem;
import replay.model.ReplayCatalogItem;

public class SearchResults implements Serializable {
    @SerializedName("providers") private PagedList<ContentItem> providers;
    @SerializedName("solroLin") private PagedList<ProgramItem> solroLin;
    @SerializedName("tvPrograms") private PagedList<ReplayCatalogItem> tvPrograms;

    public PagedList<ContentItem> getProviders() {
        return providers;
    }

    public PagedList<ProgramItem> getSolroLin() {
        return solroLin;
    }

    public PagedList<ReplayCatalogItem> getTvPrograms() {
        return tvPrograms;
    }
}
