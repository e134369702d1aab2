/*
 * Builds the search result state from a best-match summary and a SearchResults response, taking
 * its providers, solroLin and tvPrograms paged lists. Any list the response leaves null is
 * replaced by a new empty PagedList. As a result, every list field is non-null after construction,
 * and hashCode and equals can use the lists directly. Equality and hashing cover the best match
 * and all three lists.
 */
package search.model;

import app.util.text.StringHelper;
import replay.model.ContentItem;
import replay.model.ProgramItem;
import replay.model.ReplayCatalogItem;
import runtime.Checks;
import search.result.PagedList;
import search.result.SearchResults;

public final class SearchResultModel {

    /**
     * Required; the constructor rejects a null best match before it reads the response.
     */
    public final BestMatch bestMatch;
    public final PagedList<ContentItem> providers;
    /**
     * Filled from getSolroLin.
     */
    public final PagedList<ProgramItem> movies;
    public final PagedList<ReplayCatalogItem> programs;

    /**
     * searchResults must be non-null, and each of its three getters is called once here.
     */
    public SearchResultModel(BestMatch bestMatch, SearchResults searchResults) {
        Checks.checkParameterNotNull(bestMatch, "bestMatch");
        Checks.checkParameterNotNull(searchResults, "searchResult");
        PagedList<ContentItem> providers = searchResults.getProviders();
        // A null providers page becomes an empty page, so a partial response still yields a usable
        // model; the same substitution is applied to solroLin and tvPrograms below.
        if (providers == null) {
            providers = new PagedList<>();
        }
        PagedList<ProgramItem> solroLin = searchResults.getSolroLin();
        if (solroLin == null) {
            solroLin = new PagedList<>();
        }
        PagedList<ReplayCatalogItem> tvPrograms = searchResults.getTvPrograms();
        if (tvPrograms == null) {
            tvPrograms = new PagedList<>();
        }
        Checks.checkParameterNotNull(bestMatch, "bestMatch");
        Checks.checkParameterNotNull(providers, "providers");
        Checks.checkParameterNotNull(solroLin, "movies");
        Checks.checkParameterNotNull(tvPrograms, "programs");
        this.bestMatch = bestMatch;
        this.providers = providers;
        this.movies = solroLin;
        this.programs = tvPrograms;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchResultModel)) {
            return false;
        }
        SearchResultModel searchResultModel = (SearchResultModel) obj;
        if (!Checks.areEqual(this.bestMatch, searchResultModel.bestMatch) || !Checks.areEqual(this.providers, searchResultModel.providers) || !Checks.areEqual(this.movies, searchResultModel.movies) || !Checks.areEqual(this.programs, searchResultModel.programs)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds bestMatch, providers, movies and programs with multiplier 31 in that order, which
        // are the same four fields that equals compares.
        return this.programs.hashCode() + ((this.movies.hashCode() + ((this.providers.hashCode() + (this.bestMatch.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("SearchResultModel(bestMatch=");
        builder.append(this.bestMatch);
        builder.append(", providers=");
        builder.append(this.providers);
        builder.append(", movies=");
        builder.append(this.movies);
        builder.append(", programs=");
        builder.append(this.programs);
        builder.append(')');
        return builder.toString();
    }

}
