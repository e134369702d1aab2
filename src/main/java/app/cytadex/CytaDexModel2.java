/*
 * Presents a CytaDexResponse in one of two ways: grouped by year of production, or grouped by
 * seasons. A shared base copies the id, title, synopsis and selected episode out of the response.
 * Each subclass takes its groups and its loose episode list from different lists of the response:
 * years with "others", or seasons with "specials". Equality and hashing look only at the extra
 * title and the whole response, never at the derived lists.
 */
package app.cytadex;

import app.braderex.CytaDexEpisode;
import app.braderex.CytaDexItem;
import app.braderex.CytaDexResponse;
import app.braderex.CytaDexSeason;
import app.braderex.CytaDexYear;
import app.util.text.StringHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Callers read getGroups and getEpisodes without knowing which grouping they hold; the subclass
 * decides which response lists fill them.
 */
public abstract class CytaDexModel2 {
    public final String additionalTitle;
    public final String id;
    public final String title;
    public final String synopsis;
    public final String mergedId;

    public abstract String getAdditionalTitle();

    public abstract List<CytaDexEpisode> getEpisodes();

    public abstract List<? extends CytaDexItem> getGroups();

    /**
     * The marker argument is not used. The response is dereferenced here before the subclass null
     * checks run, so a null response fails with a NullPointerException at this point, not with the
     * named-parameter check.
     */
    public CytaDexModel2(CytaDexResponse cytaDexResponse, String additionalTitle, DefaultConstructorMarker marker) {

        this.additionalTitle = additionalTitle;
        // mergedId is filled from the response's selected episode, not from a merged-id field.
        this.mergedId = cytaDexResponse.getSelectedEpisode();
        this.id = cytaDexResponse.getId();
        this.title = cytaDexResponse.getTitle();
        this.synopsis = cytaDexResponse.getSynopsis();
    }

    public static final class YearOfProductionModel extends CytaDexModel2 {

        /**
         * Holds the same value as the base additionalTitle; getAdditionalTitle, toString, equals
         * and hashCode use this copy.
         */
        public final String extraTitle;
        public final CytaDexResponse response;
        public final List<CytaDexYear> years;
        public final List<CytaDexEpisode> episodes;

        @Override
        public List<CytaDexYear> getGroups() {
            return this.years;
        }

        @Override
        public List<CytaDexEpisode> getEpisodes() {
            return this.episodes;
        }

        @Override
        public String getAdditionalTitle() {
            return this.extraTitle;
        }

        public YearOfProductionModel(String additionalTitle, CytaDexResponse cytaDexResponse) {
            super(cytaDexResponse, additionalTitle, null);
            Intrinsics.checkNotNullParameter(additionalTitle, "additionalTitle");
            Intrinsics.checkNotNullParameter(cytaDexResponse, "cytaDexResponse");
            this.extraTitle = additionalTitle;
            this.response = cytaDexResponse;
            // The years become the groups and the response's "others" list becomes the loose
            // episodes; either may be null when the parser found no such field.
            this.years = this.response.getYearOfProduction();
            this.episodes = this.response.getOthers();
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("YearOfProduction(additionalTitle=").append(this.extraTitle).append(", cytaDexResponse=").append(this.response)
                    .append(')').toString();
        }

        @Override
        public int hashCode() {
            int prime = 31;
            // The result is 31 times the title hash plus the response hash; for example, a title
            // hash of 1 and a response hash of 5 give 36.
            int result = this.extraTitle.hashCode();
            prime = result * prime;
            int result2 = this.response.hashCode();
            return prime + result2;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof YearOfProductionModel)) {
                return false;
            } else {
                YearOfProductionModel that = (YearOfProductionModel) other;
                if (!Intrinsics.areEqual(this.extraTitle, that.extraTitle)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.response, that.response);
                }
            }
        }
    }

    /**
     * Mirror of YearOfProductionModel for season-grouped responses.
     */
    public static final class SeasonsModel extends CytaDexModel2 {

        public final String extraTitle;
        public final CytaDexResponse response;
        public final List<CytaDexSeason> seasons;
        public final List<CytaDexEpisode> episodes;

        @Override
        public List<CytaDexSeason> getGroups() {
            return this.seasons;
        }

        @Override
        public List<CytaDexEpisode> getEpisodes() {
            return this.episodes;
        }

        @Override
        public String getAdditionalTitle() {
            return this.extraTitle;
        }

        public SeasonsModel(String additionalTitle, CytaDexResponse cytaDexResponse) {
            super(cytaDexResponse, additionalTitle, null);
            Intrinsics.checkNotNullParameter(additionalTitle, "additionalTitle");
            Intrinsics.checkNotNullParameter(cytaDexResponse, "cytaDexResponse");
            this.extraTitle = additionalTitle;
            this.response = cytaDexResponse;
            // Seasons become the groups and specials become the loose episodes, so season-grouped
            // screens never see the response's "others" list.
            this.seasons = this.response.getSeasons();
            this.episodes = this.response.getSpecials();
        }

        @Override
        public String toString() {
            return StringHelper.newBuilder("Seasons(additionalTitle=").append(this.extraTitle).append(", cytaDexResponse=").append(this.response).append(')')
                    .toString();
        }

        @Override
        public int hashCode() {
            int prime = 31;
            // Same formula as YearOfProductionModel, so two models of different kinds with equal
            // title and response share a hash but are still unequal.
            int result = this.extraTitle.hashCode();
            prime = result * prime;
            int result2 = this.response.hashCode();
            return prime + result2;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SeasonsModel)) {
                return false;
            } else {
                SeasonsModel that = (SeasonsModel) other;
                if (!Intrinsics.areEqual(this.extraTitle, that.extraTitle)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.response, that.response);
                }
            }
        }
    }
}
