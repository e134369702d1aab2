/*
 * Holds one catalog state as six final fields (genre, network, date and sort lists, a programs
 * list and a page number) so it can be passed between Android components in a Parcel.
 * createFromParcel and writeToParcel must use the same field order: genres, networks, programs
 * list, dates, sort, then page number, with a size written before each list. equals, hashCode and
 * toString all cover the same six fields, so two instances with equal contents compare equal and
 * hash alike.
 */
package replay.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import telvolia.DrateRenDate;
import replay2.DrateRenGenreModel;
import kotlin.collections.CollectionsKt;
import replay.networks.DrateRenNetworkModel;
import velnelin.DrateRenProgramsList;
import app.sort3.SortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DrateRenCatalogModel implements Parcelable {

    /**
     * Rebuilds an instance by reading in exactly the order writeToParcel writes. Any change to one
     * side must be mirrored on the other, or every later field is read from the wrong position.
     */
    public static final Parcelable.Creator<DrateRenCatalogModel> CREATOR =
            new Parcelable.Creator<DrateRenCatalogModel>() {
                @Override
                public DrateRenCatalogModel createFromParcel(Parcel parcel) {
                    // Each list is read as a count followed by that many items, and each item is
                    // decoded by its own type's CREATOR; for example, a count of 2 reads two genre
                    // records before the network count.
                    int genresSize = parcel.readInt();
                    List<DrateRenGenreModel> genres = new ArrayList<>(genresSize);
                    for (int i = 0; i != genresSize; i++) {
                        genres.add(DrateRenGenreModel.CREATOR.createFromParcel(parcel));
                    }
                    int networksSize = parcel.readInt();
                    List<DrateRenNetworkModel> networks = new ArrayList<>(networksSize);
                    for (int i = 0; i != networksSize; i++) {
                        networks.add(DrateRenNetworkModel.CREATOR.createFromParcel(parcel));
                    }
                    // The programs list has no count before it, so it is decoded directly between
                    // the network and date lists.
                    DrateRenProgramsList programsModel = DrateRenProgramsList.CREATOR.createFromParcel(parcel);
                    int datesSize = parcel.readInt();
                    List<DrateRenDate> dates = new ArrayList<>(datesSize);
                    for (int i = 0; i != datesSize; i++) {
                        dates.add(DrateRenDate.CREATOR.createFromParcel(parcel));
                    }
                    int sortSize = parcel.readInt();
                    List<SortModel> sort = new ArrayList<>(sortSize);
                    for (int i = 0; i != sortSize; i++) {
                        sort.add(SortModel.CREATOR.createFromParcel(parcel));
                    }
                    // The page number is the last int in the parcel.
                    int pageNumber = parcel.readInt();
                    return new DrateRenCatalogModel(genres, networks, programsModel, dates, sort, pageNumber);
                }

                @Override
                public DrateRenCatalogModel[] newArray(int size) {
                    return new DrateRenCatalogModel[size];
                }
            };

    /**
     * The fields are final, but the lists are stored exactly as they are passed in and are not
     * copied here, so a caller that keeps a list can still change this model's contents.
     */
    public final List<DrateRenGenreModel> genres;
    public final List<DrateRenNetworkModel> networks;
    public final DrateRenProgramsList programsModel;
    public final List<DrateRenDate> dates;
    public final List<SortModel> sort;
    public final int pageNumber;

    public DrateRenCatalogModel(List<DrateRenGenreModel> genres,
                                List<DrateRenNetworkModel> networks,
                                DrateRenProgramsList programsModel,
                                List<DrateRenDate> dates,
                                List<SortModel> sort,
                                int pageNumber) {
        this.genres = genres;
        this.networks = networks;
        this.programsModel = programsModel;
        this.dates = dates;
        this.sort = sort;
        this.pageNumber = pageNumber;
    }

    /**
     * Starts from empty genre, network, date and sort lists, a newly constructed programs list and
     * page number 1.
     */
    public DrateRenCatalogModel() {
        this(CollectionsKt.emptyList(), CollectionsKt.emptyList(), new DrateRenProgramsList(),
                CollectionsKt.emptyList(), CollectionsKt.emptyList(), 1);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DrateRenCatalogModel)) {
            return false;
        }
        DrateRenCatalogModel other = (DrateRenCatalogModel) o;
        // Compares all six fields; the lists compare element by element through List.equals, so
        // the order of items matters.
        return Objects.equals(genres, other.genres)
                && Objects.equals(networks, other.networks)
                && Objects.equals(programsModel, other.programsModel)
                && Objects.equals(dates, other.dates)
                && Objects.equals(sort, other.sort)
                && pageNumber == other.pageNumber;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes with the usual 31 multiplier, in the same fields that equals
        // checks, so equal objects hash alike; if every field hash were 0 and pageNumber were 1,
        // the result would be 1.
        int result = genres.hashCode();
        result = 31 * result + networks.hashCode();
        result = 31 * result + programsModel.hashCode();
        result = 31 * result + dates.hashCode();
        result = 31 * result + sort.hashCode();
        result = 31 * result + pageNumber;
        return result;
    }

    @Override
    public String toString() {
        return "DrateRenCatalogModel(genres=" + genres
                + ", networks=" + networks
                + ", programsModel=" + programsModel
                + ", dates=" + dates
                + ", sort=" + sort
                + ", pageNumber=" + pageNumber + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Each list is written as its size followed by the items, in the order createFromParcel reads them.
        out.writeInt(genres.size());
        for (DrateRenGenreModel item : genres) {
            item.writeToParcel(out, flags);
        }
        out.writeInt(networks.size());
        for (DrateRenNetworkModel item : networks) {
            item.writeToParcel(out, flags);
        }
        programsModel.writeToParcel(out, flags);
        out.writeInt(dates.size());
        for (DrateRenDate item : dates) {
            item.writeToParcel(out, flags);
        }
        out.writeInt(sort.size());
        for (SortModel item : sort) {
            item.writeToParcel(out, flags);
        }
        // Written last, to match the final readInt in createFromParcel.
        out.writeInt(pageNumber);
    }
}
