/*
 * Immutable value holder for what an action menu shows about one asset: title, artwork, type,
 * airing and recording details, descriptive text, flags and replay info. The full constructor
 * requires title and replayIcon to be non-null and stores every other argument as given, null
 * included. The mask constructor swaps masked arguments for defaults and then delegates to it.
 * equals, hashCode and toString cover all twenty-three fields in declaration order, so two models
 * are equal exactly when every field matches, and a field added later must be added to all three.
 */
package app.actionmenu2;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.actions4.Actions;
import app.model.actionmenu.AiringDate;
import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ActionMenuViewModel {
    public final String title;
    public final String poster;
    public final int posterPlaceholder;
    public final AssetType2 assetType;
    public final String subTitle;
    public final Actions actions;
    public final AiringDate airingDate;
    public final RecordingState recordingState;
    public final String year;
    public final String duration;
    public final String mainGenre;
    public final String subGenre;
    public final String price;
    public final String ageRating;
    public final String imdbRating;
    /**
     * The flags are boxed so each can be null, a third state distinct from false; equals treats
     * null as equal only to null, and hashCode counts it as 0.
     */
    public final Boolean isAdult;
    public final Boolean isLive;
    public final Boolean isReplay;
    /**
     * Unlike the other object fields, this is never null: the constructor rejects null, and
     * hashCode calls its hashCode without a null check.
     */
    public final ReplayIcon replayIcon;
    public final Boolean isFutureReplay;
    public final Boolean isFuture;
    public final String availability;
    public final String rentedTime;

    public ActionMenuViewModel(String title, String poster, int posterPlaceholder, AssetType2 assetType, String subTitle, Actions actions, AiringDate airingDate, RecordingState recordingState, String year, String duration, String mainGenre, String subGenre, String price, String ageRating, String imdbRating, Boolean isAdult, Boolean isLive, Boolean isReplay, ReplayIcon replayIcon, Boolean isFutureReplay, Boolean isFuture, String availability, String rentedTime) {
        // Intrinsics.checkNotNullParameter throws when the argument is null, naming it; title and
        // replayIcon are the only fields that hashCode dereferences directly.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(replayIcon, "replayIcon");
        this.title = title;
        this.poster = poster;
        this.posterPlaceholder = posterPlaceholder;
        this.assetType = assetType;
        this.subTitle = subTitle;
        this.actions = actions;
        this.airingDate = airingDate;
        this.recordingState = recordingState;
        this.year = year;
        this.duration = duration;
        this.mainGenre = mainGenre;
        this.subGenre = subGenre;
        this.price = price;
        this.ageRating = ageRating;
        this.imdbRating = imdbRating;
        this.isAdult = isAdult;
        this.isLive = isLive;
        this.isReplay = isReplay;
        this.replayIcon = replayIcon;
        this.isFutureReplay = isFutureReplay;
        this.isFuture = isFuture;
        this.availability = availability;
        this.rentedTime = rentedTime;
    }

    // Set bits in defaultsMask replace the matching argument by its default; subtitle, year, duration, genres, price and IMDb rating are always left unset.
    public ActionMenuViewModel(String title, String poster, int posterPlaceholder, AssetType2 assetType, String subTitle, Actions actions, AiringDate airingDate, RecordingState recordingState, String year, String duration, String mainGenre, String subGenre, String price, String ageRating, String imdbRating, Boolean isAdult, Boolean isLive, Boolean isReplay, ReplayIcon replayIcon, Boolean isFutureReplay, Boolean isFuture, String availability, String rentedTime, int defaultsMask) {
        // Worked example: defaultsMask 0x40008 sets bits 0x8 and 0x40000, so assetType becomes
        // null and replayIcon becomes ReplayIcon.NONE, while every other masked argument is kept.
        // title, poster and posterPlaceholder ignore the mask. Because replayIcon defaults to NONE
        // rather than null, a masked call still passes the non-null check in the delegated
        // constructor; an unmasked null replayIcon still throws there.
        this(title, poster, posterPlaceholder, (defaultsMask & 8) != 0 ? null : assetType, null, (defaultsMask & 0x20) != 0 ? null : actions, (defaultsMask & 0x40) != 0 ? null : airingDate, (defaultsMask & 0x80) != 0 ? null : recordingState, null, null, null, null, null, (defaultsMask & 0x2000) != 0 ? null : ageRating, null, (defaultsMask & 0x8000) != 0 ? null : isAdult, (defaultsMask & 0x10000) != 0 ? null : isLive, (defaultsMask & 0x20000) != 0 ? null : isReplay, (defaultsMask & 0x40000) != 0 ? ReplayIcon.NONE : replayIcon, (defaultsMask & 0x80000) != 0 ? null : isFutureReplay, (defaultsMask & 0x100000) != 0 ? null : isFuture, (defaultsMask & 0x200000) != 0 ? null : availability, (defaultsMask & 0x400000) != 0 ? null : rentedTime);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null; since the class is final, no subclass can make equality
        // asymmetric.
        if (!(other instanceof ActionMenuViewModel)) return false;
        ActionMenuViewModel other2 = (ActionMenuViewModel) other;
        // Intrinsics.areEqual is a null-safe equals: two nulls match, and a null never matches a
        // non-null.
        if (!Intrinsics.areEqual(this.title, other2.title)) return false;
        if (!Intrinsics.areEqual(this.poster, other2.poster)) return false;
        if (this.posterPlaceholder != other2.posterPlaceholder) return false;
        // assetType, recordingState and replayIcon are compared by reference; for the AssetType2
        // enum that is the same as equality.
        if (this.assetType != other2.assetType) return false;
        if (!Intrinsics.areEqual(this.subTitle, other2.subTitle)) return false;
        if (!Intrinsics.areEqual(this.actions, other2.actions)) return false;
        if (!Intrinsics.areEqual(this.airingDate, other2.airingDate)) return false;
        if (this.recordingState != other2.recordingState) return false;
        if (!Intrinsics.areEqual(this.year, other2.year)) return false;
        if (!Intrinsics.areEqual(this.duration, other2.duration)) return false;
        if (!Intrinsics.areEqual(this.mainGenre, other2.mainGenre)) return false;
        if (!Intrinsics.areEqual(this.subGenre, other2.subGenre)) return false;
        if (!Intrinsics.areEqual(this.price, other2.price)) return false;
        if (!Intrinsics.areEqual(this.ageRating, other2.ageRating)) return false;
        if (!Intrinsics.areEqual(this.imdbRating, other2.imdbRating)) return false;
        if (!Intrinsics.areEqual(this.isAdult, other2.isAdult)) return false;
        if (!Intrinsics.areEqual(this.isLive, other2.isLive)) return false;
        if (!Intrinsics.areEqual(this.isReplay, other2.isReplay)) return false;
        if (this.replayIcon != other2.replayIcon) return false;
        if (!Intrinsics.areEqual(this.isFutureReplay, other2.isFutureReplay)) return false;
        if (!Intrinsics.areEqual(this.isFuture, other2.isFuture)) return false;
        if (!Intrinsics.areEqual(this.availability, other2.availability)) return false;
        if (!Intrinsics.areEqual(this.rentedTime, other2.rentedTime)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same fields equals compares, in declaration order,
        // with a null field contributing 0. Example: title "a" (hash 97) and a null poster give
        // (97*31+0)*31 = 93217 before posterPlaceholder is added. int overflow simply wraps.
        int result = ((this.title.hashCode() * 31) + (this.poster == null ? 0 : this.poster.hashCode())) * 31;
        return ((((((((((((((((((((((((((((((((((((((((result + this.posterPlaceholder) * 31) + (this.assetType == null ? 0 : this.assetType.hashCode())) * 31) + (this.subTitle == null ? 0 : this.subTitle.hashCode())) * 31) + (this.actions == null ? 0 : this.actions.hashCode())) * 31) + (this.airingDate == null ? 0 : this.airingDate.hashCode())) * 31) + (this.recordingState == null ? 0 : this.recordingState.hashCode())) * 31) + (this.year == null ? 0 : this.year.hashCode())) * 31) + (this.duration == null ? 0 : this.duration.hashCode())) * 31) + (this.mainGenre == null ? 0 : this.mainGenre.hashCode())) * 31) + (this.subGenre == null ? 0 : this.subGenre.hashCode())) * 31) + (this.price == null ? 0 : this.price.hashCode())) * 31) + (this.ageRating == null ? 0 : this.ageRating.hashCode())) * 31) + (this.imdbRating == null ? 0 : this.imdbRating.hashCode())) * 31) + (this.isAdult == null ? 0 : this.isAdult.hashCode())) * 31) + (this.isLive == null ? 0 : this.isLive.hashCode())) * 31) + (this.isReplay == null ? 0 : this.isReplay.hashCode())) * 31) + this.replayIcon.hashCode()) * 31) + (this.isFutureReplay == null ? 0 : this.isFutureReplay.hashCode())) * 31) + (this.isFuture == null ? 0 : this.isFuture.hashCode())) * 31) + (this.availability == null ? 0 : this.availability.hashCode())) * 31) + (this.rentedTime == null ? 0 : this.rentedTime.hashCode());
    }

    @Override
    public String toString() {
        // Yields ActionMenuViewModel(title=..., poster=..., ..., rentedTime=...) with the fields
        // in declaration order; the final helper call receives rentedTime and the closing
        // parenthesis.
        return StringHelper.appendStringChar(StringHelper.newBuilder("ActionMenuViewModel(title=").append(this.title).append(", poster=").append((Object) this.poster).append(", posterPlaceholder=").append(this.posterPlaceholder).append(", assetType=").append(this.assetType).append(", subTitle=").append((Object) this.subTitle).append(", actions=").append(this.actions).append(", airingDate=").append(this.airingDate).append(", recordingState=").append(this.recordingState).append(", year=").append((Object) this.year).append(", duration=").append((Object) this.duration).append(", mainGenre=").append((Object) this.mainGenre).append(", subGenre=").append((Object) this.subGenre).append(", price=").append((Object) this.price).append(", ageRating=").append((Object) this.ageRating).append(", imdbRating=").append((Object) this.imdbRating).append(", isAdult=").append(this.isAdult).append(", isLive=").append(this.isLive).append(", isReplay=").append(this.isReplay).append(", replayIcon=").append(this.replayIcon).append(", isFutureReplay=").append(this.isFutureReplay).append(", isFuture=").append(this.isFuture).append(", availability=").append((Object) this.availability).append(", rentedTime="), this.rentedTime, ')');
    }
}
