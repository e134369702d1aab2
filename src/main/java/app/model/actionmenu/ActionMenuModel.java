/*
 * An immutable value holding the data an action menu shows for one title: ids, poster, actions,
 * live, replay and adult flags, recording state, airing date and text such as genres, price and
 * ratings. The primary constructor null-checks five reference fields and stores all twenty-nine
 * values. The second constructor swaps selected arguments for null, false or ReplayIcon.NONE
 * according to a bit mask. The static copy builds a new instance that takes masked fields from an
 * existing model. equals, hashCode and toString each walk the fields in declaration order, so
 * adding a field means updating all three and both bit layouts.
 */
package app.model.actionmenu;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.actions4.Actions;
import app.kotlin.internal.Intrinsics;

/**
 * Final, with only public final fields, so an instance never changes after construction; copy is
 * the way to get a variant with some fields replaced.
 */
public final class ActionMenuModel {
    /**
     * A primitive int, so it is never null; neither the second constructor nor any default bit can
     * turn it into anything but its argument.
     */
    public final int titleCardType;
    public final MediaType mediaType;
    /**
     * One of five fields, with watchlistId, posterUri, actions and replayIcon, that the
     * constructor checks for null and that hashCode hashes with no null guard.
     */
    public final String id;
    public final String watchlistId;
    public final String posterUri;
    public final Actions actions;
    public final String title;
    public final String secondaryTitle;
    public final boolean isAdult;
    public final boolean isLive;
    public final boolean isReplay;
    public final ReplayIcon replayIcon;
    public final boolean isFutureReplay;
    public final RecordingState recordingState;
    public final AiringDate airingDate;
    public final String year;
    public final Integer duration;
    public final String mainGenre;
    public final String subGenre;
    public final Long season;
    public final Long episode;
    public final String price;
    public final String availability;
    public final String rentedTime;
    public final String ageRating;
    public final String imdbRating;
    public final String channelTitle;
    public final String channelLogo;
    public final String brandingProviderId;

    /**
     * Primary constructor; the second constructor delegates here through this(...), and copy calls
     * it with new, so every instance passes these checks.
     */
    public ActionMenuModel(final int titleCardType, final MediaType mediaType, final String id, final String watchlistId, final String posterUri, Actions actions, final String title, final String secondaryTitle, final boolean isAdult, final boolean isLive, final boolean isReplay, final ReplayIcon replayIcon, final boolean isFutureReplay, final RecordingState recordingState, final AiringDate airingDate, final String year, final Integer duration, final String mainGenre, final String subGenre, final Long season, final Long episode, final String price, final String availability, final String rentedTime, final String ageRating, final String imdbRating, final String channelTitle, final String channelLogo, final String brandingProviderId) {
        // Only these five parameters are checked, and the checks run before any field is assigned;
        // every other reference parameter may be null, and equals, hashCode and toString all
        // handle null for those fields.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(watchlistId, "watchlistId");
        Intrinsics.checkNotNullParameter(posterUri, "posterUri");
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(replayIcon, "replayIcon");
        this.titleCardType = titleCardType;
        this.mediaType = mediaType;
        this.id = id;
        this.watchlistId = watchlistId;
        this.posterUri = posterUri;
        this.actions = actions;
        this.title = title;
        this.secondaryTitle = secondaryTitle;
        this.isAdult = isAdult;
        this.isLive = isLive;
        this.isReplay = isReplay;
        this.replayIcon = replayIcon;
        this.isFutureReplay = isFutureReplay;
        this.recordingState = recordingState;
        this.airingDate = airingDate;
        this.year = year;
        this.duration = duration;
        this.mainGenre = mainGenre;
        this.subGenre = subGenre;
        this.season = season;
        this.episode = episode;
        this.price = price;
        this.availability = availability;
        this.rentedTime = rentedTime;
        this.ageRating = ageRating;
        this.imdbRating = imdbRating;
        this.channelTitle = channelTitle;
        this.channelLogo = channelLogo;
        this.brandingProviderId = brandingProviderId;
    }

    /**
     * Copies the model; a set bit in defaults keeps the field of the given model.
     */
    public static ActionMenuModel copy(final ActionMenuModel model, final int titleCardType, final MediaType mediaType, final String id, final String watchlistId, final String posterUri, final Actions actions, final String title, final String secondaryTitle, final boolean isAdult, final boolean isLive, final boolean isReplay, final ReplayIcon replayIcon, final boolean isFutureReplay, final RecordingState recordingState, final AiringDate airingDate, final String year, final Integer duration, final String mainGenre, final String subGenre, final Long season, final Long episode, final String price, final String availability, final String rentedTime, final String ageRating, final String imdbRating, final String channelTitle, final String channelLogo, final String brandingProviderId, final int defaults) {
        // One bit of defaults per parameter, in declaration order: 0x1 is titleCardType, 0x2
        // mediaType, 0x4 id, and so on up to 0x10000000 for brandingProviderId. A set bit takes
        // the value from model. Example: defaults 0x5 keeps titleCardType and id from model. When
        // a bit is clear, the field takes its argument.
        int newTitleCardType = (defaults & 1) != 0 ? model.titleCardType : titleCardType;
        MediaType newMediaType = (defaults & 2) != 0 ? model.mediaType : mediaType;
        String newId = (defaults & 4) != 0 ? model.id : id;
        String newWatchlistId = (defaults & 8) != 0 ? model.watchlistId : watchlistId;
        String newPosterUri = (defaults & 0x10) != 0 ? model.posterUri : posterUri;
        // A set bit shares model's Actions object by reference rather than copying it, so the old
        // and new models hold the same instance.
        Actions newActions = (defaults & 0x20) != 0 ? model.actions : actions;
        String newTitle = (defaults & 0x40) != 0 ? model.title : title;
        String newSecondaryTitle = (defaults & 0x80) != 0 ? model.secondaryTitle : secondaryTitle;
        // A boolean kept from model takes its stored flag, which may be true; only the second
        // constructor forces a flag to false.
        boolean newIsAdult = (defaults & 0x100) != 0 ? model.isAdult : isAdult;
        boolean newIsLive = (defaults & 0x200) != 0 ? model.isLive : isLive;
        boolean newIsReplay = (defaults & 0x400) != 0 ? model.isReplay : isReplay;
        // replayIcon comes from model or the argument and is never replaced by ReplayIcon.NONE
        // here; that default belongs to the second constructor.
        ReplayIcon newReplayIcon = (defaults & 0x800) != 0 ? model.replayIcon : replayIcon;
        boolean newIsFutureReplay = (defaults & 0x1000) != 0 ? model.isFutureReplay : isFutureReplay;
        RecordingState newRecordingState = (defaults & 0x2000) != 0 ? model.recordingState : recordingState;
        AiringDate newAiringDate = (defaults & 0x4000) != 0 ? model.airingDate : airingDate;
        String newYear = (defaults & 0x8000) != 0 ? model.year : year;
        Integer newDuration = (defaults & 0x10000) != 0 ? model.duration : duration;
        String newMainGenre = (defaults & 0x20000) != 0 ? model.mainGenre : mainGenre;
        String newSubGenre = (defaults & 0x40000) != 0 ? model.subGenre : subGenre;
        Long newSeason = (defaults & 0x80000) != 0 ? model.season : season;
        Long newEpisode = (defaults & 0x100000) != 0 ? model.episode : episode;
        String newPrice = (defaults & 0x200000) != 0 ? model.price : price;
        String newAvailability = (defaults & 0x400000) != 0 ? model.availability : availability;
        String newRentedTime = (defaults & 0x800000) != 0 ? model.rentedTime : rentedTime;
        String newAgeRating = (defaults & 0x1000000) != 0 ? model.ageRating : ageRating;
        String newImdbRating = (defaults & 0x2000000) != 0 ? model.imdbRating : imdbRating;
        String newChannelTitle = (defaults & 0x4000000) != 0 ? model.channelTitle : channelTitle;
        String newChannelLogo = (defaults & 0x8000000) != 0 ? model.channelLogo : channelLogo;
        // No line reads a bit above 0x10000000, so any such bits in defaults have no effect.
        String newBrandingProviderId = (defaults & 0x10000000) != 0 ? model.brandingProviderId : brandingProviderId;
        // id, watchlistId, posterUri, actions and replayIcon must be non-null, from model or from
        // the argument.
        Intrinsics.checkNotNullParameter(newId, "id");
        Intrinsics.checkNotNullParameter(newWatchlistId, "watchlistId");
        Intrinsics.checkNotNullParameter(newPosterUri, "posterUri");
        Intrinsics.checkNotNullParameter(newActions, "actions");
        Intrinsics.checkNotNullParameter(newReplayIcon, "replayIcon");
        // Goes through the primary constructor, so the same five null checks run a second time on
        // the chosen values.
        return new ActionMenuModel(newTitleCardType, newMediaType, newId, newWatchlistId, newPosterUri, newActions, newTitle, newSecondaryTitle, newIsAdult, newIsLive, newIsReplay, newReplayIcon, newIsFutureReplay, newRecordingState, newAiringDate, newYear, newDuration, newMainGenre, newSubGenre, newSeason, newEpisode, newPrice, newAvailability, newRentedTime, newAgeRating, newImdbRating, newChannelTitle, newChannelLogo, newBrandingProviderId);
    }

    /**
     * Creates the model with default values; a set bit in defaults replaces the matching argument.
     */
    public ActionMenuModel(final int titleCardType, final MediaType mediaType, final String id, final String watchlistId, final String posterUri, Actions actions, final String title, final String secondaryTitle, final boolean isAdult, final boolean isLive, final boolean isReplay, final ReplayIcon replayIcon, final boolean isFutureReplay, final RecordingState recordingState, final AiringDate airingDate, final String year, final Integer duration, final String mainGenre, final String subGenre, final Long season, final Long episode, final String price, final String availability, final String rentedTime, final String ageRating, final String imdbRating, final String channelTitle, final String channelLogo, final String brandingProviderId, final int defaults) {
        // Uses the same bit layout as copy, but a set bit replaces the argument with null or
        // false. titleCardType, id, watchlistId, posterUri and actions always pass through
        // unchanged. replayIcon is ReplayIcon.NONE when bit 0x800 is set.
        this(titleCardType, (defaults & 2) != 0 ? null : mediaType, id, watchlistId, posterUri, actions,
                (defaults & 0x40) != 0 ? null : title, (defaults & 0x80) != 0 ? null : secondaryTitle,
                (defaults & 0x100) != 0 ? false : isAdult, (defaults & 0x200) != 0 ? false : isLive,
                (defaults & 0x400) != 0 ? false : isReplay, (defaults & 0x800) != 0 ? ReplayIcon.NONE : replayIcon,
                (defaults & 0x1000) != 0 ? false : isFutureReplay, (defaults & 0x2000) != 0 ? null : recordingState,
                (defaults & 0x4000) != 0 ? null : airingDate, (0x8000 & defaults) != 0 ? null : year,
                (0x10000 & defaults) != 0 ? null : duration, (0x20000 & defaults) != 0 ? null : mainGenre,
                (0x40000 & defaults) != 0 ? null : subGenre, (0x80000 & defaults) != 0 ? null : season,
                (0x100000 & defaults) != 0 ? null : episode, (0x200000 & defaults) != 0 ? null : price,
                (0x400000 & defaults) != 0 ? null : availability, (0x800000 & defaults) != 0 ? null : rentedTime,
                (0x1000000 & defaults) != 0 ? null : ageRating, (0x2000000 & defaults) != 0 ? null : imdbRating,
                (0x4000000 & defaults) != 0 ? null : channelTitle,
                (0x8000000 & defaults) != 0 ? null : channelLogo, (defaults & 0x10000000) != 0 ? null : brandingProviderId);
        int priceDefault = 0x200000 & defaults;
        int imdbRatingDefault = 0x2000000 & defaults;
        int channelTitleDefault = 0x4000000 & defaults;
    }

    /**
     * Maps true to 1 and false to 0, the amount each boolean field adds in hashCode, which stays
     * consistent with equals comparing the flags with !=.
     */
    private static int booleanHash(boolean value) {
        if (value) {
            return 1;
        }
        return value ? 1 : 0;
    }

    /**
     * Compares fields in declaration order and returns false at the first difference, so cheap
     * primitive checks on early fields can end the call early; a null argument or any
     * non-ActionMenuModel fails the instanceof test.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActionMenuModel)) {
            return false;
        }
        ActionMenuModel other = (ActionMenuModel) o;
        if (this.titleCardType != other.titleCardType) {
            return false;
        }
        // mediaType, replayIcon and recordingState are compared by reference with !=, so they
        // match only when both sides hold the same object or both are null.
        if (this.mediaType != other.mediaType) {
            return false;
        }
        // The other object fields, including the boxed Integer duration and Long season and
        // episode, are compared through Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.watchlistId, other.watchlistId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterUri, other.posterUri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actions, other.actions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.secondaryTitle, other.secondaryTitle)) {
            return false;
        }
        if (this.isAdult != other.isAdult) {
            return false;
        }
        if (this.isLive != other.isLive) {
            return false;
        }
        if (this.isReplay != other.isReplay) {
            return false;
        }
        if (this.replayIcon != other.replayIcon) {
            return false;
        }
        if (this.isFutureReplay != other.isFutureReplay) {
            return false;
        }
        if (this.recordingState != other.recordingState) {
            return false;
        }
        if (!Intrinsics.areEqual(this.airingDate, other.airingDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, other.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, other.duration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mainGenre, other.mainGenre)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subGenre, other.subGenre)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.season, other.season)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.episode, other.episode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.price, other.price)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.availability, other.availability)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rentedTime, other.rentedTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ageRating, other.ageRating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imdbRating, other.imdbRating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelTitle, other.channelTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelLogo, other.channelLogo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.brandingProviderId, other.brandingProviderId)) {
            return false;
        }
        // Reached only when all twenty-nine fields matched.
        return true;
    }

    /**
     * Builds text of the form ActionMenuModel(titleCardType=2, mediaType=..., id=..., ...) with
     * every field in declaration order, so a model with titleCardType 2 prints starting
     * ActionMenuModel(titleCardType=2, .
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ActionMenuModel(titleCardType=");
        stringBuilder.append(this.titleCardType);
        stringBuilder.append(", mediaType=");
        stringBuilder.append(this.mediaType);
        stringBuilder.append(", id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", watchlistId=");
        stringBuilder.append(this.watchlistId);
        stringBuilder.append(", posterUri=");
        stringBuilder.append(this.posterUri);
        stringBuilder.append(", actions=");
        stringBuilder.append(this.actions);
        stringBuilder.append(", title=");
        // The (Object) cast selects append(Object), which writes the text null when the field is
        // null, as it does for every nullable field below.
        stringBuilder.append((Object) this.title);
        stringBuilder.append(", secondaryTitle=");
        stringBuilder.append((Object) this.secondaryTitle);
        stringBuilder.append(", isAdult=");
        stringBuilder.append(this.isAdult);
        stringBuilder.append(", isLive=");
        stringBuilder.append(this.isLive);
        stringBuilder.append(", isReplay=");
        stringBuilder.append(this.isReplay);
        stringBuilder.append(", replayIcon=");
        stringBuilder.append(this.replayIcon);
        stringBuilder.append(", isFutureReplay=");
        stringBuilder.append(this.isFutureReplay);
        stringBuilder.append(", recordingState=");
        stringBuilder.append((Object) this.recordingState);
        stringBuilder.append(", airingDate=");
        stringBuilder.append((Object) this.airingDate);
        stringBuilder.append(", year=");
        stringBuilder.append((Object) this.year);
        stringBuilder.append(", duration=");
        stringBuilder.append((Object) this.duration);
        stringBuilder.append(", mainGenre=");
        stringBuilder.append((Object) this.mainGenre);
        stringBuilder.append(", subGenre=");
        stringBuilder.append((Object) this.subGenre);
        stringBuilder.append(", season=");
        stringBuilder.append((Object) this.season);
        stringBuilder.append(", episode=");
        stringBuilder.append((Object) this.episode);
        stringBuilder.append(", price=");
        stringBuilder.append((Object) this.price);
        stringBuilder.append(", availability=");
        stringBuilder.append((Object) this.availability);
        stringBuilder.append(", rentedTime=");
        stringBuilder.append((Object) this.rentedTime);
        stringBuilder.append(", ageRating=");
        stringBuilder.append((Object) this.ageRating);
        stringBuilder.append(", imdbRating=");
        stringBuilder.append((Object) this.imdbRating);
        stringBuilder.append(", channelTitle=");
        stringBuilder.append((Object) this.channelTitle);
        stringBuilder.append(", channelLogo=");
        stringBuilder.append((Object) this.channelLogo);
        stringBuilder.append(", brandingProviderId=");
        stringBuilder.append((Object) this.brandingProviderId);
        // Closes the parenthesis opened by the class-name prefix.
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    /**
     * Folds all twenty-nine fields into one int with the usual multiply-by-31 scheme, in the same
     * order as equals, using 0 for each null field; int arithmetic wraps silently on overflow,
     * which is expected here.
     */
    @Override
    public int hashCode() {
        // The fold starts from titleCardType itself, so a card type of 3 starts result at 3.
        int result = this.titleCardType;
        final MediaType mediaType = this.mediaType;
        // Preset to 0 so that a null brandingProviderId adds nothing at the final step.
        int brandingProviderIdHash = 0;
        int mediaTypeHash;
        if (mediaType == null) {
            mediaTypeHash = 0;
        }
        else {
            mediaTypeHash = mediaType.hashCode();
        }
        // id, watchlistId, posterUri and actions are hashed directly; only the primary
        // constructor's null checks keep these calls from running on null.
        result = (result * 31 + mediaTypeHash) * 31 + this.id.hashCode();
        result = result * 31 + this.watchlistId.hashCode();
        result = result * 31 + this.posterUri.hashCode();
        result = result * 31 + this.actions.hashCode();
        final String title = this.title;
        int titleHash;
        if (title == null) {
            titleHash = 0;
        }
        else {
            titleHash = title.hashCode();
        }
        // The trailing * 31 already scales the result for the next field, so the following line
        // only adds secondaryTitleHash before multiplying again; from here on most steps take the
        // form (result + hash) * 31, which gives the same value as result * 31 + hash done one
        // field later.
        result = (result * 31 + titleHash) * 31;
        final String secondaryTitle = this.secondaryTitle;
        int secondaryTitleHash;
        if (secondaryTitle == null) {
            secondaryTitleHash = 0;
        }
        else {
            secondaryTitleHash = secondaryTitle.hashCode();
        }
        // Each boolean adds booleanHash, 1 or 0, so a true isAdult adds 1 after the multiply.
        result = (result + secondaryTitleHash) * 31 + booleanHash(this.isAdult);
        result = result * 31 + booleanHash(this.isLive);
        result = result * 31 + booleanHash(this.isReplay);
        // replayIcon is hashed without a null guard for the same reason as id; isFutureReplay is
        // folded in on the same line.
        result = (result * 31 + this.replayIcon.hashCode()) * 31 + booleanHash(this.isFutureReplay);
        final RecordingState recordingState = this.recordingState;
        int recordingStateHash;
        if (recordingState == null) {
            recordingStateHash = 0;
        }
        else {
            recordingStateHash = recordingState.hashCode();
        }
        // As at the title step, the trailing * 31 prepares the slot that airingDate fills on the
        // next line.
        result = (result * 31 + recordingStateHash) * 31;
        final AiringDate airingDate = this.airingDate;
        int airingDateHash;
        if (airingDate == null) {
            airingDateHash = 0;
        }
        else {
            airingDateHash = airingDate.hashCode();
        }
        // airingDate contributes AiringDate.hashCode, which itself combines its two fields.
        result = (result + airingDateHash) * 31;
        final String year = this.year;
        int yearHash;
        if (year == null) {
            yearHash = 0;
        }
        else {
            yearHash = year.hashCode();
        }
        result = (result + yearHash) * 31;
        final Integer duration = this.duration;
        int durationHash;
        if (duration == null) {
            durationHash = 0;
        }
        else {
            durationHash = duration.hashCode();
        }
        result = (result + durationHash) * 31;
        final String mainGenre = this.mainGenre;
        int mainGenreHash;
        if (mainGenre == null) {
            mainGenreHash = 0;
        }
        else {
            mainGenreHash = mainGenre.hashCode();
        }
        result = (result + mainGenreHash) * 31;
        final String subGenre = this.subGenre;
        int subGenreHash;
        if (subGenre == null) {
            subGenreHash = 0;
        }
        else {
            subGenreHash = subGenre.hashCode();
        }
        result = (result + subGenreHash) * 31;
        final Long season = this.season;
        int seasonHash;
        if (season == null) {
            seasonHash = 0;
        }
        else {
            seasonHash = season.hashCode();
        }
        result = (result + seasonHash) * 31;
        final Long episode = this.episode;
        int episodeHash;
        if (episode == null) {
            episodeHash = 0;
        }
        else {
            episodeHash = episode.hashCode();
        }
        result = (result + episodeHash) * 31;
        final String price = this.price;
        int priceHash;
        if (price == null) {
            priceHash = 0;
        }
        else {
            priceHash = price.hashCode();
        }
        result = (result + priceHash) * 31;
        final String availability = this.availability;
        int availabilityHash;
        if (availability == null) {
            availabilityHash = 0;
        }
        else {
            availabilityHash = availability.hashCode();
        }
        result = (result + availabilityHash) * 31;
        final String rentedTime = this.rentedTime;
        int rentedTimeHash;
        if (rentedTime == null) {
            rentedTimeHash = 0;
        }
        else {
            rentedTimeHash = rentedTime.hashCode();
        }
        result = (result + rentedTimeHash) * 31;
        final String ageRating = this.ageRating;
        int ageRatingHash;
        if (ageRating == null) {
            ageRatingHash = 0;
        }
        else {
            ageRatingHash = ageRating.hashCode();
        }
        result = (result + ageRatingHash) * 31;
        final String imdbRating = this.imdbRating;
        int imdbRatingHash;
        if (imdbRating == null) {
            imdbRatingHash = 0;
        }
        else {
            imdbRatingHash = imdbRating.hashCode();
        }
        result = (result + imdbRatingHash) * 31;
        final String channelTitle = this.channelTitle;
        int channelTitleHash;
        if (channelTitle == null) {
            channelTitleHash = 0;
        }
        else {
            channelTitleHash = channelTitle.hashCode();
        }
        result = (result + channelTitleHash) * 31;
        final String channelLogo = this.channelLogo;
        int channelLogoHash;
        if (channelLogo == null) {
            channelLogoHash = 0;
        }
        else {
            channelLogoHash = channelLogo.hashCode();
        }
        result = (result + channelLogoHash) * 31;
        final String brandingProviderId = this.brandingProviderId;
        // Only a non-null brandingProviderId replaces the preset 0.
        if (brandingProviderId != null) {
            brandingProviderIdHash = brandingProviderId.hashCode();
        }
        // The last field is added with no further multiply, which ends the fold; two models that
        // are equal under equals produce the same value here.
        return result + brandingProviderIdHash;
    }
}
