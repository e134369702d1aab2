/*
 * Builds an ActionMenuViewModel from a menu model and binds it to the presenter's action menu view
 * when run as a Runnable. It reads the presenter's view, params, context and lazily held season
 * and episode labels, and throws if the view, params or context has not been set. Adult entries
 * get a reduced model with the adult fallback icon, and the genre label stands in for an empty
 * title. Other entries get a full model with a season/episode-prefixed secondary title, a
 * formatted duration and a rental price stripped of its rent wording. The asset type comes from
 * sourceEntry; every other value comes from entry.
 */
package actionmenu2;

import android.content.Context;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;

import app.cq5.ConfigProvider;
import app.format.DisplayLength;
import app.format.DurationFormatter;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.listing.RentalPriceFormatter;
import app.model.actionmenu.ActionMenuModel;
import app.query.util.StringUtils;
import app.util.text.StringHelper;
import app.actionmenu2.ActionMenuViewModel;
import app.actionmenu2.AssetType2;

public final class ActionMenuUpdater implements Runnable {
    /**
     * Model whose fields fill the view model; run checks it for null before anything else.
     */
    public final ActionMenuModel entry;
    public final ActionMenuPresenter host;
    /**
     * Model that decides only the asset type; run reads it without a null check.
     */
    public final ActionMenuModel sourceEntry;

    @Override
    public final void run() {
        // The locals mirror the captured names: $this$apply is entry, this$0 is host and entry2 is
        // sourceEntry.
        ActionMenuModel $this$apply = this.entry;
        ActionMenuPresenter this$0 = this.host;
        ActionMenuModel entry2 = this.sourceEntry;
        Intrinsics.checkNotNullParameter($this$apply, "$this_apply");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // str first holds the season/episode prefix and later the final secondary title; it stays
        // null for adult entries and whenever secondaryTitle is null or empty.
        String str = null;
        if ($this$apply.isAdult) {
            ActionMenuView actionMenuView = this$0.actionMenuView;
            // The helper always throws, so the throw null after it never runs; the same guard
            // protects actionMenuParams and context below.
            if (actionMenuView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionMenuView");
                throw null;
            }
            // titleCardType 0 gives LINEAR; any other type gives VOD when the price is null or
            // empty and TVOD otherwise, e.g. type 1 with price "4.99" gives TVOD.
            AssetType2 assetType = entry2.titleCardType == 0 ? AssetType2.LINEAR
                    : (entry2.price == null || entry2.price.length() == 0) ? AssetType2.VOD : AssetType2.TVOD;
            ActionMenuParams actionMenuParams = this$0.actionMenuParams;
            if (actionMenuParams == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionMenuParams");
                throw null;
            }
            String title;
            // An empty params title falls back to the adult genre label, which is also passed as
            // its own argument.
            if (actionMenuParams.getTitle().length() > 0) {
                ActionMenuParams actionMenuParams2 = this$0.actionMenuParams;
                if (actionMenuParams2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("actionMenuParams");
                    throw null;
                }
                title = actionMenuParams2.getTitle();
            } else {
                title = this$0.getAdultGenreLabel();
            }
            boolean isLive = $this$apply.isLive;
            boolean isReplay = $this$apply.isReplay;
            String adultGenreLabel = this$0.getAdultGenreLabel();
            // Adult models leave poster, secondary title, year, duration, genres, price and
            // ratings null and use the adult fallback drawable; the last boolean is true only when
            // the entry is neither live nor replay.
            ActionMenuViewModel actionMenuViewModel = new ActionMenuViewModel(title, null, R.drawable.ic_fallback_adult, assetType, null, $this$apply.actions, $this$apply.airingDate, $this$apply.recordingState, null, null, null, null, null, adultGenreLabel, null, Boolean.valueOf($this$apply.isAdult), Boolean.valueOf(isLive), Boolean.valueOf(isReplay), $this$apply.replayIcon, Boolean.valueOf($this$apply.isFutureReplay), Boolean.valueOf(!isLive && !isReplay), $this$apply.availability, $this$apply.rentedTime, 24336);
            actionMenuView.bind(actionMenuViewModel);
        } else {
            ActionMenuView actionMenuView2 = this$0.actionMenuView;
            if (actionMenuView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionMenuView");
                throw null;
            }
            AssetType2 assetType = entry2.titleCardType == 0 ? AssetType2.LINEAR
                    : (entry2.price == null || entry2.price.length() == 0) ? AssetType2.VOD : AssetType2.TVOD;
            ActionMenuParams actionMenuParams = this$0.actionMenuParams;
            if (actionMenuParams == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionMenuParams");
                throw null;
            }
            String title = actionMenuParams.getTitle();
            String secondaryTitle = $this$apply.secondaryTitle;
            Long episodeNumber = $this$apply.episode;
            Long seasonNumber = $this$apply.season;
            // Build the season/episode prefix for the secondary title
            if (secondaryTitle != null && secondaryTitle.length() != 0) {
                String seasonLabel = (String) this$0.seasonShortTitle.getValue();
                String episodeLabel = (String) this$0.episodeShortTitle.getValue();
                // ConfigProvider supplies the episode number threshold; a null threshold lets any
                // positive episode qualify.
                Lazy configProvider = lh0.b_2.B(ConfigProvider.class, null, null, 6);
                // A missing season or episode counts as 0.
                long season = seasonNumber == null ? 0L : seasonNumber;
                long episode = episodeNumber == null ? 0L : episodeNumber;
                Integer maxEpisodeNumber = ((ConfigProvider) configProvider.getValue()).getEpisodeNumberThreshold();
                // Episode 0 or an episode above the threshold gives an empty prefix, e.g.
                // threshold 99 with episode 120 leaves the title unprefixed. Season 0 builds only
                // the episode part; otherwise both, e.g. labels "S" and "E" with season 2, episode
                // 5 give "S2, E5".
                if (episode > 0L && (maxEpisodeNumber == null || episode <= maxEpisodeNumber.intValue())) {
                    if (season == 0L) {
                        if (StringUtils.hasLength(episodeLabel)) {
                            str = StringHelper.concatLong(episodeLabel, episode);
                        } else {
                            str = episode + ". ";
                        }
                    } else {
                        str = seasonLabel + season + ", " + episodeLabel + episode;
                    }
                } else {
                    str = "";
                }
            }
            // A non-empty prefix is joined as prefix, ": ", secondaryTitle, so the example above
            // becomes "S2, E5: Pilot"; a null or empty prefix leaves the secondary title as it
            // was.
            if (str != null && str.length() != 0) {
                if (secondaryTitle != null && secondaryTitle.length() != 0) {
                    secondaryTitle = str + ": " + secondaryTitle;
                    str = secondaryTitle;
                }
            } else {
                str = secondaryTitle;
            }
            String posterUri = $this$apply.posterUri;
            ActionMenuParams actionMenuParams2 = this$0.actionMenuParams;
            if (actionMenuParams2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionMenuParams");
                throw null;
            }
            // The fallback icon depends only on whether the params type is 0.
            int fallbackIconRes = this$0.getFallbackIconRes(actionMenuParams2.getType() == 0);
            Integer duration = $this$apply.duration;
            // Duration is formatted in the short style only when present; otherwise the view gets
            // null.
            String formattedDuration = duration == null ? null : new DurationFormatter().formatDuration(duration.intValue(), DisplayLength.SHORT);
            String price = $this$apply.price;
            String rentalPrice;
            // A null price stays null; any other price is reduced to the bare amount.
            if (price == null) {
                rentalPrice = null;
            } else {
                Context context = this$0.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                RentalPriceFormatter formatter = new RentalPriceFormatter(context);
                Intrinsics.checkNotNullParameter(price, "price");
                // Strip the localized "rent for" / "rent from" wording so only the price remains
                String rentFor = formatter.context.getString(R.string.TITLECARD_RENT_FOR);
                Intrinsics.checkNotNullExpressionValue(rentFor, "context.getString(R.string.TITLECARD_RENT_FOR)");
                // Removing %s and trimming turns the rent-for template into its fixed wording;
                // with a template "Rent for %s" the prefix is "Rent for", and a price "Rent for
                // 3.99" then becomes "3.99".
                String rentForPrefix = StringsKt.trim(StringsKt.replace(rentFor, "%s", "", false)).toString();
                String rentFrom = formatter.context.getString(R.string.TITLECARD_RENT_FROM);
                Intrinsics.checkNotNullExpressionValue(rentFrom, "context.getString(R.string.TITLECARD_RENT_FROM)");
                String rentFromPrefix = StringsKt.trim(StringsKt.replace(rentFrom, "%s", "", false)).toString();
                // Matching is case-sensitive and rent-for is tried before rent-from; a price
                // containing neither wording becomes an empty string, not null.
                if (StringsKt.contains(price, rentForPrefix, false)) {
                    rentalPrice = StringsKt.trim(StringsKt.replace(price, rentForPrefix, "", false)).toString();
                } else if (!StringsKt.contains(price, rentFromPrefix, false)) {
                    rentalPrice = "";
                } else {
                    rentalPrice = StringsKt.trim(StringsKt.replace(price, rentFromPrefix, "", false)).toString();
                }
            }
            boolean isLive = $this$apply.isLive;
            boolean isReplay = $this$apply.isReplay;
            // Unlike the adult branch, this model carries the poster, secondary title, year,
            // duration, genres, rental price and ratings.
            ActionMenuViewModel actionMenuViewModel = new ActionMenuViewModel(title, posterUri, fallbackIconRes, assetType, str, $this$apply.actions, $this$apply.airingDate, $this$apply.recordingState, $this$apply.year, formattedDuration, $this$apply.mainGenre, $this$apply.subGenre, rentalPrice, $this$apply.ageRating, $this$apply.imdbRating, Boolean.valueOf($this$apply.isAdult), Boolean.valueOf(isLive), Boolean.valueOf(isReplay), $this$apply.replayIcon, Boolean.valueOf($this$apply.isFutureReplay), Boolean.valueOf(!isLive && !isReplay), $this$apply.availability, $this$apply.rentedTime);
            actionMenuView2.bind(actionMenuViewModel);
        }
    }

    /**
     * Only stores the three references; nothing is checked until run.
     */
    public ActionMenuUpdater(ActionMenuModel actionMenuModel, ActionMenuPresenter actionMenuPresenter,
                             ActionMenuModel actionMenuModel2) {
        this.entry = actionMenuModel;
        this.host = actionMenuPresenter;
        this.sourceEntry = actionMenuModel2;
    }
}
