/*
 * Immutable view model for one episode tile: the adult flag, season number and season label,
 * title, metadata line, image URLs with an int fallback, view progress, item description and focus
 * state. Only episodeTitle, imageUrls and itemDescription go through Checks.requireNotNull, and
 * hashCode dereferences just those three without a null check. seasonNumber, seasonAsString and
 * metadataLine may be null and are guarded in hashCode. equals, hashCode and toString each cover
 * all ten fields, so a new field must go into all three for equal objects to keep equal hashes.
 */
package app.braderex;

import com.ralrevex.orionandroid.model.base.ItemDescription;

import java.util.List;

import app.runtime.Checks;
import app.tile.TileTextLine;

public final class SingleSourceEpisodeViewModel {
    public final boolean isAdult;
    public final Integer seasonNumber;
    public final String seasonAsString;
    public final String episodeTitle;
    public final TileTextLine metadataLine;
    public final List<String> imageUrls;
    public final int imageFallback;
    public final int viewProgress;
    public final ItemDescription itemDescription;
    public final boolean isFocused;

    public SingleSourceEpisodeViewModel(
        final boolean isAdult,
        final Integer seasonNumber,
        final String seasonAsString,
        final String episodeTitle,
        final TileTextLine metadataLine,
        final List<String> imageUrls,
        final int imageFallback,
        final int viewProgress,
        final ItemDescription itemDescription,
        final boolean isFocused) {
        // These are the three reference fields that hashCode calls hashCode on directly, with no
        // null check.
        Checks.requireNotNull(episodeTitle, "episodeTitle");
        Checks.requireNotNull(imageUrls, "imageUrls");
        Checks.requireNotNull(itemDescription, "itemDescription");
        this.isAdult = isAdult;
        this.seasonNumber = seasonNumber;
        this.seasonAsString = seasonAsString;
        this.episodeTitle = episodeTitle;
        this.metadataLine = metadataLine;
        this.imageUrls = imageUrls;
        this.imageFallback = imageFallback;
        this.viewProgress = viewProgress;
        this.itemDescription = itemDescription;
        this.isFocused = isFocused;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SingleSourceEpisodeViewModel)) {
            return false;
        }
        final SingleSourceEpisodeViewModel singleSourceEpisodeViewModel = (SingleSourceEpisodeViewModel)o;
        return this.isAdult == singleSourceEpisodeViewModel.isAdult && Checks.areEqual(this.seasonNumber, singleSourceEpisodeViewModel.seasonNumber) && Checks.areEqual(this.seasonAsString, singleSourceEpisodeViewModel.seasonAsString) && Checks.areEqual(this.episodeTitle, singleSourceEpisodeViewModel.episodeTitle) && Checks.areEqual(this.metadataLine, singleSourceEpisodeViewModel.metadataLine) && Checks.areEqual(this.imageUrls, singleSourceEpisodeViewModel.imageUrls) && this.imageFallback == singleSourceEpisodeViewModel.imageFallback && this.viewProgress == singleSourceEpisodeViewModel.viewProgress && Checks.areEqual(this.itemDescription, singleSourceEpisodeViewModel.itemDescription) && this.isFocused == singleSourceEpisodeViewModel.isFocused;
    }

    public int hashCode() {
        final boolean isAdult = this.isAdult;
        final int trueHash = 1;
        int adultHash;
        // adultHash starts as 1 for true and 0 for false; the following if only sets 1 again when
        // it is already 1, so the boolean ends up encoded as 1 or 0.
        final int adultFlag = adultHash = (isAdult ? 1 : 0);
        if (adultFlag != 0) {
            adultHash = 1;
        }
        // A null seasonNumber adds 0, otherwise the Integer unboxes to its value; for example,
        // adult true and season 3 give (1 * 31 + 3) * 31 = 1054.
        final int seasonHash = (adultHash * 31 + ((this.seasonNumber == null) ? 0 : this.seasonNumber)) * 31;
        int seasonAsStringHash;
        if (this.seasonAsString == null) {
            seasonAsStringHash = 0;
        }
        else {
            seasonAsStringHash = this.seasonAsString.hashCode();
        }
        // The season label hash, 0 when null, is added before the next multiply, and then the
        // title hash is added.
        final int titleHash = (seasonHash + seasonAsStringHash) * 31 + this.episodeTitle.hashCode();
        int metadataHash;
        if (this.metadataLine == null) {
            metadataHash = 0;
        }
        else {
            metadataHash = this.metadataLine.hashCode();
        }
        // Continues the chain with the metadata line hash, 0 when null, followed by the list hash
        // of imageUrls.
        final int imagesHash = (titleHash * 31 + metadataHash) * 31 + this.imageUrls.hashCode();
        final int imageFallback = this.imageFallback;
        final int viewProgress = this.viewProgress;
        final int hashCode = this.itemDescription.hashCode();
        final boolean isFocused = this.isFocused;
        // focusedHash stays 1 when focused and becomes 0 otherwise, the same 1/0 encoding used for
        // isAdult.
        int focusedHash = trueHash;
        if (!isFocused) {
            focusedHash = (isFocused ? 1 : 0);
        }
        // imageFallback and viewProgress enter as their raw int values; int arithmetic wraps on
        // overflow, so a large chain still gives a valid, if arbitrary, hash.
        return (((imagesHash * 31 + imageFallback) * 31 + viewProgress) * 31 + hashCode) * 31 + focusedHash;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("SingleSourceEpisodeViewModel(isAdult=");
        sb.append(this.isAdult);
        sb.append(", seasonNumber=");
        sb.append(this.seasonNumber);
        sb.append(", seasonAsString=");
        sb.append((Object)this.seasonAsString);
        sb.append(", episodeTitle=");
        sb.append(this.episodeTitle);
        sb.append(", metadataLine=");
        sb.append((Object)this.metadataLine);
        sb.append(", imageUrls=");
        sb.append((Object)this.imageUrls);
        sb.append(", imageFallback=");
        sb.append(this.imageFallback);
        sb.append(", viewProgress=");
        sb.append(this.viewProgress);
        sb.append(", itemDescription=");
        sb.append((Object)this.itemDescription);
        sb.append(", isFocused=");
        sb.append(this.isFocused);
        sb.append(')');
        return sb.toString();
    }
}
