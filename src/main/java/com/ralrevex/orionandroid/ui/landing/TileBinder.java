/*
 * Fills landing-page tile views from tile item models, setting text lines, icons, edit-mode
 * controls, watch progress and poster images. TileBinder is a facade: its constructor picks
 * DefaultTileBinder or the AttributionTileBinder subclass, and most ITileBinder calls are
 * forwarded to that choice. The inner binders read the labels, icons and typeface that configure
 * loads into the outer instance. Many per-type bind methods set their text lines first and then
 * call the shared bindPoster, which applies edit mode, resets overlays, picks a poster URL and an
 * IPosterViewDelegate, and hands both to the view. The delegates are fields that load images
 * through ImageLoader, each with its own fallback image and transformations.
 */
package com.ralrevex.orionandroid.ui.landing;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.landing.IContinueTileItem;
import com.ralrevex.horizon.ui.landing.IDownloadItem;
import com.ralrevex.orionandroid.ui.landing.IEditMode;
import com.ralrevex.horizon.ui.landing.IEditorialGridTileItem;
import com.ralrevex.horizon.ui.landing.IItem;
import com.ralrevex.horizon.ui.landing.INdvrRecordingTileItem;
import com.ralrevex.horizon.ui.landing.IRecommendationTileItem;
import com.ralrevex.horizon.ui.landing.IRentedTileItem;
import com.ralrevex.horizon.ui.landing.ITileBinder;
import com.ralrevex.horizon.ui.landing.ITileItem;
import com.ralrevex.horizon.ui.landing.ITileLine;
import com.ralrevex.horizon.ui.landing.IWatchTileItem;
import com.ralrevex.orionandroid.ui.landing.PromotionalItem;
import com.ralrevex.horizon.ui.landing.ProviderTileItem;
import com.ralrevex.horizon.ui.landing.ReplayTileItem;
import com.ralrevex.orionandroid.ui.landing.TonightOnTvItem;
import com.ralrevex.horizon.ui.landing.VodTileItem;
import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.horizon.ui.tiles.editorial.IEditorialTileView;
import com.ralrevex.horizon.ui.tiles.genre.IGenreTileView;
import com.ralrevex.horizon.ui.tiles.promotional.IPromotionalTileView;
import com.ralrevex.horizon.ui.tiles.recording.INdvrRecordingTileView;
import com.ralrevex.horizon.ui.tiles.saved.ISavedTileView;
import com.ralrevex.horizon.ui.tiles.tonightOnTv.ITonightOnTvView;
import com.ralrevex.horizon.ui.views.CardCornerImageView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.ImageDecodeFormat;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.viewmodel.genres.IGenresModel;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.offline.OfflineTileTimeConverter;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatter;
import com.ralrevex.orionandroid.viewmodel.tile.ITileImage;
import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;
import com.ralrevex.orionandroid.viewmodel.titlecard.AiringDateFormatter;

import kotlin.Lazy;

import org.apache.commons.lang3.time.internal.FastDateFormat;
import org.koin.java.KoinJavaComponent;

public class TileBinder implements ITileBinder {
    /**
     * Passed as the period argument to getExpirationTextIfLessThanPeriodInDay in
     * DefaultTileBinder.bindContinue and bindWatchAvailability. That call can return an empty
     * string, and both methods treat an empty result as "no expiry text to show".
     */
    public static final int REPLAY_EXPIRES_NOTIFICATION_LIMIT = 3;

    /**
     * Resolved from Koin only on the first getValue(), which happens in bindPoster when a portrait
     * URL has to be upgraded. Building a TileBinder therefore does not touch the matcher.
     */
    private final Lazy<IHighResMatcher> highResMatcher = KoinJavaComponent.inject(IHighResMatcher.class);
    /**
     * Built once per instance from a string resource, read through ContextHolder rather than the
     * constructor's context. Replay, recommendation and continue tiles format broadcast start
     * times with it.
     */
    private final FastDateFormat dateFormat = TimeFormatUtils
        .createBaseDateFormat(ContextHolder.get().getString(R.string.DATEFORMAT_CONTINUE_WATCHING_FULL));

    /**
     * Set by configure. The delegates and inner binders read it only at bind or display time, so
     * it must be set before any tile is bound, and both constructors do that.
     */
    private Context context;

    /**
     * A pixel value from getDimension, passed to setFirstOneOrTwoLines whenever a title is allowed
     * to wrap to two lines.
     */
    private float gridFirstLineTextSize;
    private Typeface typeface;
    private Drawable adultIcon;
    private String adultLabel;
    private String episodesLabel;
    private String watchedLabel;
    private String expiredLabel;
    private String unsubscribedLabel;
    private String replayAvailableLabel;
    private String recordingCompletedLabel;
    private String notAvailableLabel;
    private Drawable replayIcon;
    private Drawable recordIcon;
    private Drawable recordPlannedIcon;
    private Drawable downloadedIcon;
    private Drawable lockIcon;
    private Drawable recordPartiallyIcon;
    private Drawable recordDefaultIcon;
    private Drawable infoIcon;
    private Drawable recordFailedIcon;

    /**
     * Holds whichever inner binder the constructor chose. It is assigned once, in configure, and
     * all forwarding methods go through it.
     */
    private ITileBinder binder;

    /**
     * The inner binder is constructed before configure runs, so its constructor may use only the
     * context passed to it. It reaches the labels, icons and typeface through the outer instance
     * later, after configure has filled them.
     */
    public TileBinder(Context context, boolean useAttribution) {
        if (useAttribution) {
            configure(context, new AttributionTileBinder(context));
        } else {
            configure(context, new DefaultTileBinder(context));
        }
    }

    /**
     * Takes the attribution choice from HorizonConfig at construction time; a later change to that
     * setting does not switch the binder of an existing instance.
     */
    public TileBinder(Context context) {
        this(context, HorizonConfig.getInstance().isEnableContentAttribution());
    }

    /**
     * The forwarding methods pass their arguments through unchanged. The differences between the
     * attribution and default layouts live entirely in the inner classes.
     */
    @Override
    public void bindOnDemand(VodTileItem vodTileItem, IBasicTileView basicTileView, IEditMode editMode) {
        binder.bindOnDemand(vodTileItem, basicTileView, editMode);
    }

    @Override
    public void bindReplay(ReplayTileItem replayTileItem, IBasicTileView basicTileView, IEditMode editMode) {
        binder.bindReplay(replayTileItem, basicTileView, editMode);
    }

    @Override
    public void bindRecommendations(IRecommendationTileItem recommendationTileItem, IBasicTileView basicTileView, IEditMode editMode) {
        binder.bindRecommendations(recommendationTileItem, basicTileView, editMode);
    }

    @Override
    public void bindContinue(IContinueTileItem continueTileItem, IBasicTileView basicTileView, IEditMode editMode) {
        binder.bindContinue(continueTileItem, basicTileView, editMode);
    }

    @Override
    public void bindWatch(IWatchTileItem watchTileItem, IBasicTileView basicTileView, IEditMode editMode) {
        binder.bindWatch(watchTileItem, basicTileView, editMode);
    }

    @Override
    public void bindProvider(ProviderTileItem providerTileItem, IBasicTileView basicTileView) {
        binder.bindProvider(providerTileItem, basicTileView);
    }

    @Override
    public void bindNdvrRecording(INdvrRecordingTileItem ndvrRecording, IEditMode editMode, INdvrRecordingTileView ndvrRecordingTileView) {
        binder.bindNdvrRecording(ndvrRecording, editMode, ndvrRecordingTileView);
    }

    @Override
    public void bindSavedLineNdvrRecording(INdvrRecordingTileItem ndvrRecording, IEditMode editMode, ISavedTileView basicTileView) {
        binder.bindSavedLineNdvrRecording(ndvrRecording, editMode, basicTileView);
    }

    @Override
    public void bindDownload(IDownloadItem downloadItem, IBasicTileView basicTileView) {
        binder.bindDownload(downloadItem, basicTileView);
    }

    @Override
    public void bindRented(IRentedTileItem rentedTileItem, IBasicTileView basicTileView, IEditMode editMode) {
        binder.bindRented(rentedTileItem, basicTileView, editMode);
    }

    @Override
    public void bindPromotional(final PromotionalItem promotionalItem, final IPromotionalTileView promotionalTileView) {
        binder.bindPromotional(promotionalItem, promotionalTileView);
    }

    @Override
    public void bindEditorial(PromotionalItem promotionalItem, IEditorialTileView tileView) {
        binder.bindEditorial(promotionalItem, tileView);
    }

    @Override
    public void bindEditorialGridItem(IEditorialGridTileItem gridTileItem, IBasicTileView view) {
        binder.bindEditorialGridItem(gridTileItem, view);
    }

    @Override
    public void bindTonightOnTv(TonightOnTvItem tonightOnTvItem, ITonightOnTvView tonightOnTvView) {
        binder.bindTonightOnTv(tonightOnTvItem, tonightOnTvView);
    }

    @Override
    public void bindGenre(IGenresModel.IGenreItem genreItem, IGenreTileView tileView) {
        binder.bindGenre(genreItem, tileView);
    }

    /**
     * Loads every label, icon and the typeface once, so binding a tile needs no resource lookups
     * for them. The same Drawable instances are shared by every tile this binder fills. The binder
     * is assigned last.
     */
    private void configure(Context context, ITileBinder fallback) {
        this.context = context;
        this.typeface = ResourcesCompat.getFont(context, R.font.interstate_pro_light);
        // Read through this.context, which was assigned on the line above.
        this.gridFirstLineTextSize = this.context.getResources().getDimension(R.dimen.grid_first_line_text_size);
        this.episodesLabel = context.getString(R.string.EPISODES_SEARCH_NOCAPS);
        this.adultLabel = context.getString(R.string.TV_GUIDE_ADULT);
        this.watchedLabel = context.getString(R.string.STATUS_WATCHED);
        this.expiredLabel = context.getString(R.string.SAVED_EXPIRED_OVERLAY);
        this.unsubscribedLabel = context.getString(R.string.RECORDING_POSTER_LABEL_UNSUBSCRIBED);
        this.replayAvailableLabel = context.getString(R.string.ACCESSIBILITY_REPLAY_AVAILABLE);
        this.recordingCompletedLabel = context.getString(R.string.ACCESSIBILITY_RECORDING_COMPLETED);
        this.notAvailableLabel = context.getString(R.string.WATCH_LIST_ITEM_NOT_AVAILABLE);

        // AppCompatResources is used so that vector drawables resolve on older API levels as well.
        this.adultIcon = AppCompatResources.getDrawable(context, R.drawable.ic_fallback_adult);
        this.replayIcon = AppCompatResources.getDrawable(context, R.drawable.ic_player_replay_gloom_12dp);
        this.recordIcon = AppCompatResources.getDrawable(context, R.drawable.ic_general_record_12dp);
        this.recordPlannedIcon = AppCompatResources.getDrawable(context, R.drawable.ic_inline_icons_record_planned);
        this.recordDefaultIcon = AppCompatResources.getDrawable(context, R.drawable.ic_general_record_default_12dp);
        this.recordFailedIcon = AppCompatResources.getDrawable(context, R.drawable.ic_general_record_failed_12dp);
        this.recordPartiallyIcon = AppCompatResources.getDrawable(context, R.drawable.ic_general_record_partially_12dp);
        this.lockIcon = AppCompatResources.getDrawable(context, R.drawable.ic_general_lock_16dp);
        this.downloadedIcon = AppCompatResources.getDrawable(context, R.drawable.ic_general_downloaded_12dp);
        this.infoIcon = AppCompatResources.getDrawable(context, R.drawable.ic_information_12dp);

        this.binder = fallback;
    }

    /**
     * Implemented here rather than forwarded, and this is the version that bindPoster and
     * DefaultTileBinder.bindTile call. The two checks are independent, so each mode resets the
     * other control: type 1 hides the remove icon, type 2 hides the selection label and clears
     * selection, and a null mode hides both.
     */
    @Override
    public void bindEditTile(final IBasicTileView basicTileView, final IEditMode editMode) {
        // edit mode type 1 toggles selection, type 2 offers removal
        if (editMode != null && editMode.getEditModeType() == 1) {
            basicTileView.showSelectionLabel();
            basicTileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read before it is toggled, so the callback reports the new
                    // state: a tile that was selected becomes unselected and onItemUnselected
                    // fires.
                    boolean isSelected = basicTileView.isSelected();
                    basicTileView.setSelected(!isSelected);
                    if (isSelected) {
                        editMode.onItemUnselected();
                    } else {
                        editMode.onItemSelected();
                    }
                }
            });
        } else {
            basicTileView.hideSelectionLabel();
            basicTileView.setSelected(false);
        }

        if (editMode != null && editMode.getEditModeType() == 2) {
            basicTileView.showRemoveIcon(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editMode.onItemRemoved();
                }
            });
        } else {
            basicTileView.hideRemoveIcon();
        }
    }

    @Override
    public void bindTile(ITileItem tileItem, IBasicTileView basicTileView, IEditMode editMode, @DrawableRes int placeholderRes) {
        binder.bindTile(tileItem, basicTileView, editMode, placeholderRes);
    }

    @Override
    public void bindWatchedLabel(IItem item, IBasicTileView basicTileView) {
        binder.bindWatchedLabel(item, basicTileView);
    }

    /**
     * A network recording tile (RecordingsAdapter): the adult label only, or title, provider and
     * expiry over the poster.
     */
    public void bindRecordings(RecordingTileItem item, IBasicTileView basicTileView, IEditMode editMode) {
        // An adult item returns after setAdult alone, before any line, edit control or poster is
        // set.
        if (item.isAdult()) {
            basicTileView.setAdult(adultLabel, "", adultIcon);
            return;
        }
        basicTileView.clearLines();
        basicTileView.setFirstLine(item.getTitle(), typeface);
        basicTileView.setSecondLine(item.getProvider());
        // A null expiration time leaves the third line as clearLines left it.
        if (item.getExpirationTime() != null) {
            basicTileView.setThirdLineContrast(new AvailabilityFormatter().getExpirationTextForRented(item.getExpirationTime()));
        }
        // Unlike the DefaultTileBinder tiles, this path loads the poster straight through
        // posterDelegate and skips bindPoster, so lock, adult, availability and watched overlays
        // are not applied here.
        bindEditTile(basicTileView, editMode);
        basicTileView.viewPoster(item.getPoster(), posterDelegate);
    }

    /**
     * The default tile layout. As a non-static inner class it reads the outer labels, icons,
     * typeface, dateFormat and delegates directly, and it calls the outer bindPoster for its
     * shared final step.
     */
    class DefaultTileBinder implements ITileBinder {
        private final OfflineTileTimeConverter timeConverter;

        /**
         * Formats download expiry times against server time, using the minutes, hours and days
         * strings and plurals passed here. Only bindDownload uses it.
         */
        DefaultTileBinder(Context context) {
            this.timeConverter = new OfflineTileTimeConverter(
                IServerTime.Impl.get(),
                context.getResources(),
                R.string.MY_VIDEOS_MINUTES_LEFT,
                R.string.MY_VIDEOS_HOURS_LEFT,
                R.string.MY_VIDEOS_DAYS_LEFT,
                R.plurals.number_of_minutes,
                R.plurals.number_of_hours,
                R.plurals.number_of_days);
        }

        @Override
        public void bindPromotional(final PromotionalItem promotionalItem, final IPromotionalTileView promotionalTileView) {
            // The title and content description are set only for a non-empty title, so an empty
            // title leaves whatever the view already shows. The subtitle is always set, even when
            // empty.
            final String title = promotionalItem.getTitle();
            String posterUrl = promotionalItem.getPosterUri();
            if (StringUtil.isNotEmpty(title)) {
                promotionalTileView.setTitle(title);
                promotionalTileView.setPosterContentDescription(title + ' ' + context.getString(R.string.ACCESSIBILITY_SUGGESTION));
            }
            promotionalTileView.setSubTitle(promotionalItem.getSubtitle());

            // Below API 21 the legacy delegate rounds the corners inside the image loader. It
            // requires a CardCornerImageView and throws IllegalStateException for any other
            // ImageView.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                promotionalTileView.viewImagePoster(posterUrl, TileBinder.this.legacyPosterDelegate);
            } else {
                promotionalTileView.viewImagePoster(posterUrl, TileBinder.this.posterDelegate);
            }
        }

        @Override
        public void bindEditorial(final PromotionalItem promotionalItem, final IEditorialTileView tileView) {
            final String title = promotionalItem.getTitle();
            if (StringUtil.isNotEmpty(title)) {
                tileView.setTitle(title);
                tileView.setPosterContentDescription(title + " " + context.getString(R.string.ACCESSIBILITY_SUGGESTION));
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                tileView.viewImagePoster(promotionalItem.getPosterUri(), TileBinder.this.legacyPosterDelegate);
            } else {
                tileView.viewImagePoster(promotionalItem.getPosterUri(), TileBinder.this.posterDelegate);
            }
        }

        @Override
        public void bindEditorialGridItem(final IEditorialGridTileItem gridTileItem, final IBasicTileView tileGView) {
            // The episode count is written only for a titled series with at least one episode; for
            // example, 12 episodes gives "12 " followed by the episodes label. The poster goes
            // through bindPoster with no icon and no edit mode, so the selection and remove
            // controls are hidden.
            final String title = gridTileItem.getTitle();
            if (StringUtil.isNotEmpty(title)) {
                tileGView.setFirstLine(title);
                tileGView.setPosterContentDescription(title + " " + context.getString(R.string.ACCESSIBILITY_SUGGESTION));
                if (gridTileItem.isSeries() && gridTileItem.getEpisodeCount() > 0) {
                    tileGView.setSecondLine(gridTileItem.getEpisodeCount() + " " + episodesLabel);
                }
            }

            bindPoster(gridTileItem, tileGView, null, "", null, null);
        }

        @Override
        public void bindTonightOnTv(TonightOnTvItem tonightOnTvItem, ITonightOnTvView tonightOnTvView) {
            final String title = tonightOnTvItem.getTitle();
            String logoUrl = tonightOnTvItem.getLogoUri();
            String posterUrl = tonightOnTvItem.getPosterUri();
            if (StringUtil.isNotEmpty(title)) {
                tonightOnTvView.setTitle(title);
                tonightOnTvView.setPosterContentDescription(title + " " + context.getString(R.string.ACCESSIBILITY_SUGGESTION));
            }
            tonightOnTvView.setSubTitle(tonightOnTvItem.getSubtitle());
            // The logo is loaded only when a URL is present. On API 21 and above the poster uses
            // the RGB_565 delegate, which has no cross-fade and no error drawable.
            if (StringUtil.isNotEmpty(logoUrl)) {
                tonightOnTvView.viewLogo(logoUrl, TileBinder.this.posterDelegate);
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                tonightOnTvView.viewImagePoster(posterUrl, TileBinder.this.legacyPosterDelegate);
            } else {
                tonightOnTvView.viewImagePoster(posterUrl, TileBinder.this.rgbPosterDelegate);
            }
        }

        @Override
        public void bindGenre(IGenresModel.IGenreItem item, IGenreTileView tileView) {
            // The image is requested before the title is set. legacyGenreDelegate skips loading
            // for a null URL, while genreDelegate passes the URL through as it is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                tileView.viewImagePoster(item.getImageUrl(), TileBinder.this.legacyGenreDelegate);
            } else {
                tileView.viewImagePoster(item.getImageUrl(), TileBinder.this.genreDelegate);
            }
            tileView.setTitle(item.getTitle());
        }

        @Override
        public void bindRented(IRentedTileItem rentedTileItem, IBasicTileView basicTileView, IEditMode editMode) {
            // Adult items get only setAdult and return early, skipping clearLines and bindPoster.
            if (rentedTileItem.isAdult()) {
                basicTileView.setAdult(adultLabel, "", adultIcon);
                return;
            }

            basicTileView.clearLines();
            // getRentalEnd may be null, and in that case no expiry line is written.
            final Long expirationTime = rentedTileItem.getRentalEnd();

            // For a series, the second line shows season and episode when both are present, the
            // episode alone in the no-season format when only the episode is present, and nothing
            // otherwise; the expiry goes to the third line. A non-series shows its expiry on the
            // second line instead.
            if (rentedTileItem.isSeries()) {
                final String episodeNumber = rentedTileItem.getSeriesEpisodeNumber();
                final String seasonNumber = rentedTileItem.getSeriesNumber();

                if (StringUtil.isNotEmpty(seasonNumber) && StringUtil.isNotEmpty(episodeNumber)) {
                    basicTileView.setSecondLine(String.format(TileBinder.this.context.getString(R.string.OV_SERIES_FORMAT), seasonNumber, episodeNumber));
                } else if (StringUtil.isNotEmpty(episodeNumber)) {
                    basicTileView.setSecondLine(String.format(TileBinder.this.context.getString(R.string.OV_SERIES_FORMAT_NO_SEASON), episodeNumber));
                }
                basicTileView.setFirstLine(rentedTileItem.getTitle(), typeface, false);

                if (expirationTime != null) {
                    basicTileView.setThirdLineContrast(new AvailabilityFormatter().getExpirationTextForRented(expirationTime), typeface, false);
                }
            } else {
                basicTileView.setFirstLine(rentedTileItem.getTitle(), typeface);
                if (expirationTime != null) {
                    basicTileView.setSecondLineContrast(new AvailabilityFormatter().getExpirationTextForRented(expirationTime));
                }
            }

            // The tile gets no icon, and it uses the default delegate if available or the gray one
            // if not.
            bindPoster(rentedTileItem, basicTileView, null, "", editMode, null);
        }

        /**
         * Same logic as the outer bindEditTile. bindPoster and bindTile call the outer version.
         */
        @Override
        public void bindEditTile(final IBasicTileView basicTileView, final IEditMode editMode) {
            if (editMode != null && editMode.getEditModeType() == 1) {
                basicTileView.showSelectionLabel();
                basicTileView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isSelected = basicTileView.isSelected();
                        basicTileView.setSelected(!isSelected);
                        if (isSelected) {
                            editMode.onItemUnselected();
                        } else {
                            editMode.onItemSelected();
                        }
                    }
                });
            } else {
                basicTileView.hideSelectionLabel();
                basicTileView.setSelected(false);
            }

            if (editMode != null && editMode.getEditModeType() == 2) {
                basicTileView.showRemoveIcon(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editMode.onItemRemoved();
                    }
                });
            } else {
                basicTileView.hideRemoveIcon();
            }
        }

        @Override
        public void bindWatchedLabel(IItem item, IBasicTileView basicTileView) {
            // Resets the poster label first. A watched item shows the watched label and full
            // progress of 100. Otherwise progress is shown only when it is above zero: 0 hides the
            // bar and 45 sets it to 45.
            basicTileView.hidePosterLabel();
            if (item.isWatched()) {
                basicTileView.showWatchedLabel(watchedLabel);
                basicTileView.setWatchProgress(100);
            } else {
                int watchPercent = item.getProgressPercent();
                basicTileView.hideWatchedLabel();
                if (watchPercent > 0) {
                    basicTileView.setWatchProgress(watchPercent);
                } else {
                    basicTileView.hideWatchProgress();
                }
            }
        }

        @Override
        public void bindOnDemand(VodTileItem onDemandTileItem, IBasicTileView basicTileView, IEditMode editMode) {
            if (onDemandTileItem.isAdult()) {
                basicTileView.setAdult(adultLabel, "", adultIcon);
                return;
            }

            basicTileView.clearLines();

            // The second and third lines use contrast styling when their colour value is 1 and
            // normal styling for any other value. The first line is set after them.
            ITileTextLine secondLine = onDemandTileItem.getSecondLine();
            if (secondLine.getColor() == 1) {
                basicTileView.setSecondLineContrast(secondLine.getText());
            } else {
                basicTileView.setSecondLine(secondLine.getText());
            }

            ITileTextLine thirdLine = onDemandTileItem.getThirdLine();
            if (thirdLine.getColor() == 1) {
                basicTileView.setThirdLineContrast(thirdLine.getText());
            } else {
                basicTileView.setThirdLine(thirdLine.getText());
            }

            basicTileView.setFirstLine(onDemandTileItem.getName(), typeface);

            bindPoster(onDemandTileItem, basicTileView, null, "", editMode, null);
        }

        @Override
        public void bindReplay(ReplayTileItem replayTileItem, IBasicTileView basicTileView, IEditMode editMode) {
            if (replayTileItem.isAdult()) {
                basicTileView.setAdult(adultLabel, "", adultIcon);
                return;
            }

            basicTileView.clearLines();

            String provider = replayTileItem.getProviderTitle();
            Long date = replayTileItem.getLatestBroadcastStartTime();

            Drawable iconToShow = null;
            // The replay icon is used only on large layouts. Elsewhere iconToShow stays null, so
            // bindPoster shows no icon and the third-line flag passed below is false.
            final boolean isLarge = HorizonConfig.getInstance().isLarge();
            if (isLarge) {
                iconToShow = TileBinder.this.replayIcon;
            }
            // With no provider, the formatted broadcast date takes the second line and no third
            // line is set. With a provider, the date moves to the third line.
            if (StringUtil.isEmpty(provider)) {
                basicTileView.setSecondLine(TileBinder.this.dateFormat.format(date), typeface);
            } else {
                basicTileView.setSecondLine(provider, typeface);
                basicTileView.setThirdLine(TileBinder.this.dateFormat.format(date), typeface, iconToShow != null);
            }

            basicTileView.setFirstLine(replayTileItem.getTitle(), typeface);

            // With linearPosterDelegate, an available replay tile falls back to the linear image
            // on a load error.
            bindPoster(replayTileItem, basicTileView, iconToShow, TileBinder.this.replayAvailableLabel, editMode, linearPosterDelegate);
        }

        @Override
        public void bindRecommendations(IRecommendationTileItem recommendationTileItem, IBasicTileView basicTileView, IEditMode editMode) {
            String provider = recommendationTileItem.getProvider();
            Long date = recommendationTileItem.getDate();

            basicTileView.clearLines();

            // The provider is shown only for listing items.
            if (StringUtil.isNotEmpty(provider) && recommendationTileItem.isListing()) {
                basicTileView.setSecondLine(provider, typeface);
            }

            // Linear items with a positive date show the formatted date on the third line.
            // Otherwise the item's own third line is used. If that line has text and the item is a
            // series, the episode count goes on the second line and replaces any provider set
            // above. If it has no text, a series shows the count on the third line instead; for
            // example, 8 episodes gives "8 " plus the label.
            if (date != null && date > 0 && recommendationTileItem.isLinear()) {
                basicTileView.setThirdLine(TileBinder.this.dateFormat.format(date), typeface, false);
            } else {
                ITileTextLine thirdLine = recommendationTileItem.getThirdLine();
                if (StringUtil.isNotEmpty(thirdLine.getText())) {
                    if (thirdLine.getColor() == 1) {
                        basicTileView.setThirdLineContrast(thirdLine.getText());
                    } else {
                        basicTileView.setThirdLine(thirdLine.getText());
                    }

                    if (recommendationTileItem.isSeries()) {
                        basicTileView.setSecondLine(recommendationTileItem.getEpisodesCount() + " " + episodesLabel);
                    }
                } else if (recommendationTileItem.isSeries()) {
                    basicTileView.setThirdLine(recommendationTileItem.getEpisodesCount() + " " + episodesLabel, typeface, false);
                }
            }

            basicTileView.setFirstLine(recommendationTileItem.getName(), typeface);

            // Linear recommendations fall back to the linear image on load errors. Others use
            // bindPoster's default delegate, which is the on-demand delegate when available and
            // the gray one when not.
            if (recommendationTileItem.isLinear()) {
                bindPoster(recommendationTileItem, basicTileView, null, "", editMode, linearPosterDelegate);
            } else {
                bindPoster(recommendationTileItem, basicTileView, null, "", editMode, null);
            }
        }

        @Override
        public void bindContinue(IContinueTileItem continueTileItem, IBasicTileView basicTileView, IEditMode editMode) {
            if (continueTileItem.isAdult()) {
                basicTileView.setAdult(adultLabel, "", adultIcon);
                return;
            }
            String title = continueTileItem.getTitle();
            Long expirationDateInMillis = continueTileItem.getExpirationDate();
            String expiresDate = "";
            // expiresDate becomes non-empty only when an expiration date exists and the formatter
            // returns text for the limit, so isReplayExpired below means "has expiry text to
            // show".
            if (expirationDateInMillis != null) {
                expiresDate = new AvailabilityFormatter().getExpirationTextIfLessThanPeriodInDay(expirationDateInMillis, REPLAY_EXPIRES_NOTIFICATION_LIMIT);
            }
            Long date = continueTileItem.getLatestBroadcastStartTime();
            boolean series = continueTileItem.isSeries();
            boolean isReplay = continueTileItem.isReplay();
            // A positive latest broadcast start time marks the item as linear; null or 0 does not.
            boolean isLinear = date != null && date > 0;
            boolean isReplayExpired = StringUtil.isNotEmpty(expiresDate);
            Drawable iconToShow = null;
            String infoText = "";
            basicTileView.clearLines();
            // Replay, linear or expiry text each put the provider on the second line and set the
            // replay accessibility label. On the third line, expiry text takes priority over the
            // broadcast date: when both a positive date and expiry text are present, the expiry
            // text is shown.
            if (isReplay || isLinear || isReplayExpired) {
                String provider = continueTileItem.getProvider();
                if (StringUtil.isNotEmpty(provider)) {
                    basicTileView.setSecondLine(provider, typeface);
                }
                final boolean isLarge = HorizonConfig.getInstance().isLarge();
                if (isLarge) {
                    iconToShow = TileBinder.this.replayIcon;
                }
                if (isReplayExpired) {
                    basicTileView.setThirdLine(expiresDate);
                } else if (isLinear) {
                    basicTileView.setThirdLine(TileBinder.this.dateFormat.format(date), typeface, iconToShow != null);
                }
                // infoText is set even when no icon is chosen. bindPoster uses it only as the
                // description of a non-null icon.
                infoText = TileBinder.this.replayAvailableLabel;
            } else if (series) {
                String episodeNumber = continueTileItem.getSeriesEpisodeNumber();
                String seasonNumber = continueTileItem.getSeriesNumber();
                // The season and episode line appears only when both numbers are non-empty;
                // otherwise a plain series tile has no second line.
                if (StringUtil.isNotEmpty(seasonNumber) && StringUtil.isNotEmpty(episodeNumber)) {
                    basicTileView.setSecondLine(String.format(TileBinder.this.context.getString(R.string.OV_SERIES_FORMAT), seasonNumber, episodeNumber));
                }
            }
            basicTileView.setFirstLine(title, typeface);
            bindPoster(continueTileItem, basicTileView, iconToShow, infoText, editMode, null);
        }

        @Override
        public void bindWatch(IWatchTileItem watchTileItem, IBasicTileView basicTileView, IEditMode editMode) {
            basicTileView.clearLines();
            boolean series = watchTileItem.isSeries();
            boolean isReplay = watchTileItem.isReplay();
            Drawable iconToShow = null;
            // TVOD items get the availability third line whether or not they are series.
            if (watchTileItem.isTvod()) {
                bindWatchAvailability(watchTileItem, basicTileView);
            }
            String infoText = "";

            // A series shows the episode count on the second line only when the count is above
            // zero. A non-series shows its provider and availability and, for replay items, the
            // replay icon and label on every layout size.
            if (series) {
                int episodesCount = watchTileItem.getEpisodesCount();
                if (episodesCount > 0) {
                    basicTileView.setSecondLine(StringUtil.join(" ", true, episodesCount, TileBinder.this.episodesLabel), typeface);
                }
            } else {
                String provider = watchTileItem.getProviderTitle();
                if (StringUtil.isNotEmpty(provider)) {
                    basicTileView.setSecondLine(provider, typeface);
                }
                bindWatchAvailability(watchTileItem, basicTileView);

                if (isReplay) {
                    iconToShow = TileBinder.this.replayIcon;
                    infoText = TileBinder.this.replayAvailableLabel;
                }
            }
            basicTileView.setFirstLine(watchTileItem.getTitle(), typeface);
            bindPoster(watchTileItem, basicTileView, iconToShow, infoText, editMode, null);
        }

        @Override
        public void bindProvider(ProviderTileItem providerTileItem, IBasicTileView basicTileView) {
            String name = providerTileItem.getTitle();
            String posterUrl = providerTileItem.getEpisodePoster();

            // Without an episode poster URL the poster view is hidden rather than given a
            // placeholder. The content description appends the provider talkback string directly
            // after the name.
            if (StringUtil.isNotEmpty(posterUrl)) {
                basicTileView.viewPoster(posterUrl, TileBinder.this.providerPosterDelegate);
            } else {
                basicTileView.hideViewPoster();
            }

            basicTileView.hidePosterLabel();
            basicTileView.setFirstLine(name);
            basicTileView.setPosterContentDescription(name + context.getString(R.string.PROVIDER_TALKBACK_DESCRIPTION));
        }

        @Override
        public void bindNdvrRecording(INdvrRecordingTileItem ndvrRecording, IEditMode editMode, INdvrRecordingTileView ndvrRecordingTileView) {
            ndvrRecordingTileView.setFirstLine(ndvrRecording.getFirstLine());
            ndvrRecordingTileView.setSecondLine(ndvrRecording.getSecondLine());

            ITileLine thirdLine = ndvrRecording.getThirdLine();
            if (thirdLine.isContrast()) {
                ndvrRecordingTileView.setThirdLineContrast(thirdLine.getText());
            } else {
                ndvrRecordingTileView.setThirdLine(thirdLine.getText());
            }

            // Series recordings get three stacked images, other recordings get one.
            ndvrRecordingTileView.setImagesCount(ndvrRecording.isSeries() ? 3 : 1);
            // The status icon comes from getStatusDrawable. A null icon stays hidden because
            // bindPoster shows only non-null icons, and the recording-completed label serves as
            // the icon's description.
            bindPoster(ndvrRecording, ndvrRecordingTileView, getStatusDrawable(ndvrRecording), TileBinder.this.recordingCompletedLabel, editMode, null);

            // Runs after bindPoster, which for a locked item has already replaced the poster with
            // the lock fallback.
            if (ndvrRecording.isLocked()) {
                ndvrRecordingTileView.showLockIcon(TileBinder.this.lockIcon);
            }
        }

        @Override
        public void bindSavedLineNdvrRecording(INdvrRecordingTileItem ndvrRecording, IEditMode editMode, ISavedTileView savedTileView) {
            // Sets the same lines and poster as bindNdvrRecording but sets no image count and no
            // lock icon.
            savedTileView.setFirstLine(ndvrRecording.getFirstLine());
            savedTileView.setSecondLine(ndvrRecording.getSecondLine());

            ITileLine thirdLine = ndvrRecording.getThirdLine();
            if (thirdLine.isContrast()) {
                savedTileView.setThirdLineContrast(thirdLine.getText());
            } else {
                savedTileView.setThirdLine(thirdLine.getText());
            }

            bindPoster(ndvrRecording, savedTileView, getStatusDrawable(ndvrRecording), TileBinder.this.recordingCompletedLabel, editMode, null);
        }

        /**
         * Maps each status code to an icon field: -1 to recordFailedIcon, 1 to recordPlannedIcon,
         * 2 to recordIcon, 3 to recordPartiallyIcon and 4 to recordDefaultIcon. Any other code
         * returns null, and then no status icon is shown.
         */
        private Drawable getStatusDrawable(INdvrRecordingTileItem ndvrRecording) {
            final Drawable statusDrawable;
            switch (ndvrRecording.getStatus()) {
                case -1:
                    statusDrawable = TileBinder.this.recordFailedIcon;
                    break;
                case 1:
                    statusDrawable = TileBinder.this.recordPlannedIcon;
                    break;
                case 2:
                    statusDrawable = TileBinder.this.recordIcon;
                    break;
                case 3:
                    statusDrawable = TileBinder.this.recordPartiallyIcon;
                    break;
                case 4:
                    statusDrawable = TileBinder.this.recordDefaultIcon;
                    break;
                default:
                    statusDrawable = null;
                    break;
            }
            return statusDrawable;
        }

        @Override
        public void bindDownload(IDownloadItem downloadItem, IBasicTileView basicTileView) {
            if (downloadItem.isAdult()) {
                basicTileView.setAdult(adultLabel, "", adultIcon);
                return;
            }

            basicTileView.setSecondLine(downloadItem.getSecondLine());

            // An expire time of 0 means no expiry line. Any other value is converted into
            // remaining-time text by the converter and shown in contrast style.
            long expireTime = downloadItem.getExpireTime();
            boolean showThirdLine = expireTime != 0;
            if (showThirdLine) {
                CharSequence thirdLine = this.timeConverter.convertExpireTime(expireTime);
                basicTileView.setThirdLineContrast(String.valueOf(thirdLine));
            }

            // The title stays on one line when the tile is a series or has an expiry line.
            // Otherwise it may wrap to two lines at gridFirstLineTextSize.
            if (downloadItem.isSeries() || showThirdLine) {
                basicTileView.setFirstLine(downloadItem.getFirstLine(), typeface);
            } else {
                basicTileView.setFirstOneOrTwoLines(downloadItem.getFirstLine(), typeface, gridFirstLineTextSize);
            }

            // Always shows the downloaded icon, with an empty description. The null edit mode
            // makes bindEditTile hide the selection and remove controls.
            bindPoster(downloadItem, basicTileView, downloadedIcon, "", null, null);
        }


        @Override
        public void bindTile(final ITileItem tileItem, final IBasicTileView basicTileView, final IEditMode editMode, @DrawableRes final int placeholderRes) {
            // A generic tile bound entirely from the item's text lines and image description,
            // without bindPoster, so lock, adult and availability states are not applied here.
            ITileTextLine firstLine = tileItem.getFirstLine();
            basicTileView.setFirstLine(firstLine.getText());

            ITileTextLine secondLine = tileItem.getSecondLine();
            if (secondLine.getColor() == 1) {
                basicTileView.setSecondLineContrast(secondLine.getText());
            } else {
                basicTileView.setSecondLine(secondLine.getText());
            }

            ITileTextLine thirdLine = tileItem.getThirdLine();
            if (thirdLine.getColor() == 1) {
                basicTileView.setThirdLineContrast(thirdLine.getText());
            } else {
                basicTileView.setThirdLine(thirdLine.getText());
            }

            // Calls the outer bindEditTile, so the edit controls behave as they do for bindPoster
            // tiles.
            TileBinder.this.bindEditTile(basicTileView, editMode);

            final ITileImage image = tileItem.getImage();
            // The delegate is created on each call so it can capture this item's image description
            // and the caller's placeholderRes.
            basicTileView.viewPoster(image.getUrl(), new IPosterViewDelegate() {
                @Override
                public void display(@Nullable String url, @NonNull ImageView imageView) {
                    Context context = imageView.getContext();
                    if (StringUtil.isNotEmpty(url)) {
                        // Image mode 1 loads the image in gray with the on-demand fallback. Any
                        // other mode loads normally, with the caller's placeholderRes as the error
                        // drawable.
                        if (image.getImageMode() == 1) {
                            ImageLoader.with(context)
                                    .url(url)
                                    .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                                    .crossFade()
                                    .errorDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_fallback_on_demand))
                                    .grayTransformation()
                                    .into(imageView);
                        } else {
                            ImageLoader.with(context)
                                    .url(url)
                                    .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                                    .crossFade()
                                    .errorDrawable(AppCompatResources.getDrawable(context, placeholderRes))
                                    .into(imageView);
                        }
                    } else {
                        // With an empty URL nothing is loaded. The item's placeholder is set only
                        // when its id is non-zero; otherwise the ImageView is left unchanged.
                        if (image.getPlaceholderResourceId() != 0) {
                            imageView.setImageResource(image.getPlaceholderResourceId());
                        }
                    }
                }
            });

            // Progress and the watched label are hidden before being set again, so a reused view
            // does not keep an earlier tile's state. A watched item gets 100 plus the label, 30
            // gives a bar at 30, and 0 leaves both hidden.
            basicTileView.hideWatchedLabel();
            basicTileView.hideWatchProgress();

            int watchPercent = tileItem.getWatchPercent();
            if (tileItem.isWatched()) {
                basicTileView.setWatchProgress(100);
                basicTileView.showWatchedLabel(watchedLabel);
            } else if (watchPercent > 0) {
                basicTileView.setWatchProgress(watchPercent);
            }
            // At most one icon is shown. Lines are checked first, second, third, and the first
            // non-zero icon id wins; for example, if the first line's id is 0 and the second's is
            // non-zero, the second is shown and the third is never checked.
            basicTileView.hideIcon();

            if (TileBinder.showIconIfResource(basicTileView, firstLine.getIcon())) { return; }

            if (TileBinder.showIconIfResource(basicTileView, secondLine.getIcon())) { return; }

            TileBinder.showIconIfResource(basicTileView, thirdLine.getIcon());
        }
    }

    /**
     * The attribution layout overrides on-demand, continue, watch and rented binding. All other
     * binding comes from DefaultTileBinder.
     */
    final class AttributionTileBinder extends DefaultTileBinder {

        AttributionTileBinder(Context context) {
            super(context);
        }

        @Override
        public void bindOnDemand(VodTileItem vodTileItem, IBasicTileView basicTileView, IEditMode editMode) {
            if (vodTileItem.isAdult()) {
                basicTileView.setAdult(adultLabel, "", adultIcon);
                return;
            }

            ITileTextLine secondLine = vodTileItem.getSecondLine();
            if (secondLine.getColor() == 1) {
                basicTileView.setSecondLineContrast(secondLine.getText());
            } else {
                basicTileView.setSecondLine(secondLine.getText());
            }

            ITileTextLine thirdLine = vodTileItem.getThirdLine();
            if (thirdLine.getColor() == 1) {
                basicTileView.setThirdLineContrast(thirdLine.getText());
            } else {
                basicTileView.setThirdLine(thirdLine.getText());
            }

            // The title may wrap to two lines only when there is a second line and no third line;
            // otherwise it is one line, set without the typeface.
            if (StringUtil.isNotEmpty(secondLine.getText())
                    && StringUtil.isEmpty(thirdLine.getText())) {
                basicTileView.setFirstOneOrTwoLines(vodTileItem.getName(),
                        typeface, gridFirstLineTextSize);
            } else {
                basicTileView.setFirstLine(vodTileItem.getName());
            }
            bindPoster(vodTileItem, basicTileView, null, "", editMode, null);
        }

        @Override
        public void bindContinue(IContinueTileItem continueTileItem, IBasicTileView basicTileView, IEditMode editMode) {
            if (continueTileItem.isAdult()) {
                basicTileView.setAdult(adultLabel, "", adultIcon);
                return;
            }

            final String title = continueTileItem.getTitle();
            final Long latestBroadcastStartTime = continueTileItem.getLatestBroadcastStartTime();
            final boolean isSeries = continueTileItem.isSeries();
            // && binds tighter than ||, so this means "positive broadcast start time" or "replay".
            final boolean isContinuePlaying = latestBroadcastStartTime != null && latestBroadcastStartTime > 0
                    || continueTileItem.isReplay();

            Drawable icon = null;
            String contentDescription = "";

            basicTileView.clearLines();
            // Continue-playing items show the provider and the replay description, plus the replay
            // icon on large layouts. A series shows the provider and, when both numbers exist,
            // season and episode on the third line. Any other item shows only the provider. The
            // last two branches set the provider even when it is empty.
            if (isContinuePlaying) {
                final String provider = continueTileItem.getProvider();
                if (StringUtil.isNotEmpty(provider)) {
                    basicTileView.setSecondLine(provider, typeface);
                }
                final boolean isLarge = HorizonConfig.getInstance().isLarge();
                if (isLarge) {
                    icon = replayIcon;
                }
                contentDescription = replayAvailableLabel;
            } else if (isSeries) {
                final String provider = continueTileItem.getProvider();
                basicTileView.setSecondLine(provider, typeface);

                String episodeNumber = continueTileItem.getSeriesEpisodeNumber();
                String seasonNumber = continueTileItem.getSeriesNumber();
                if (StringUtil.isNotEmpty(seasonNumber) && StringUtil.isNotEmpty(episodeNumber)) {
                    basicTileView.setThirdLine(String.format(TileBinder.this.context.getString(R.string.OV_SERIES_FORMAT), seasonNumber, episodeNumber),
                            typeface, false);
                }
            } else {
                final String provider = continueTileItem.getProvider();
                basicTileView.setSecondLine(provider, typeface);
            }

            // Series titles stay on one line; other titles may wrap to two.
            if (isSeries) {
                basicTileView.setFirstLine(title, typeface);
            } else {
                basicTileView.setFirstOneOrTwoLines(title, typeface, gridFirstLineTextSize);
            }

            bindPoster(continueTileItem, basicTileView, icon, contentDescription, editMode, null);
        }

        @Override
        public void bindWatch(IWatchTileItem watchTileItem, IBasicTileView basicTileView, IEditMode editMode) {
            // The provider always goes on the second line, even when it is empty. A series with
            // more than zero episodes gets the count on the third line. Unlike the default binder,
            // this layout shows no icon and no availability text.
            basicTileView.clearLines();
            String provider = watchTileItem.getProviderTitle();
            basicTileView.setSecondLine(provider, typeface);

            if (watchTileItem.isSeries()) {
                int episodesCount = watchTileItem.getEpisodesCount();
                if (episodesCount > 0) {
                    String episodesCountText =
                            StringUtil.join(" ", true, episodesCount, episodesLabel);
                    basicTileView.setThirdLine(episodesCountText, typeface, false);
                }
            }
            basicTileView.setFirstLine(watchTileItem.getTitle(), typeface);
            bindPoster(watchTileItem, basicTileView, null, "", editMode, null);
        }

        @Override
        public void bindRented(IRentedTileItem rentedTileItem, IBasicTileView basicTileView, IEditMode editMode) {
            if (rentedTileItem.isAdult()) {
                basicTileView.setAdult(adultLabel, "", adultIcon);
                return;
            }

            // The expiry goes on the third line for series and non-series alike. The second line
            // shows season and episode for a series that has both numbers, and the provider for a
            // non-series.
            basicTileView.clearLines();
            final Long expirationTime = rentedTileItem.getRentalEnd();
            if (expirationTime != null) {
                basicTileView.setThirdLineContrast(new AvailabilityFormatter().getExpirationTextForRented(expirationTime), typeface, false);
            }

            if (rentedTileItem.isSeries()) {
                String episodeNumber = rentedTileItem.getSeriesEpisodeNumber();
                String seasonNumber = rentedTileItem.getSeriesNumber();
                if (StringUtil.isNotEmpty(seasonNumber) && StringUtil.isNotEmpty(episodeNumber)) {
                    basicTileView.setSecondLine(String.format(TileBinder.this.context.getString(R.string.OV_SERIES_FORMAT), seasonNumber, episodeNumber));
                }
            } else {
                basicTileView.setSecondLine(rentedTileItem.getProviderTitle());
            }
            basicTileView.setFirstLine(rentedTileItem.getTitle(), typeface, false);

            bindPoster(rentedTileItem, basicTileView, null, "", editMode, null);
        }
    }

    /**
     * The shared final step for basic tiles. The order is: edit controls, poster URL choice,
     * overlay reset, optional icon, then a state-specific delegate and labels, and finally the
     * poster load. A null posterDelegate means the default for the item's state.
     */
    private void bindPoster(IItem item, IBasicTileView itemBinder, Drawable iconToShow, String contentDescription, IEditMode editMode, final IPosterViewDelegate posterDelegate) {
        bindEditTile(itemBinder, editMode);
        // The episode poster is the starting URL. For items that are not recordings, a non-empty
        // portrait URL replaces it with the high-res matcher's result.
        String poster = item.getImageUrlPortrait();
        String posterUrl = item.getEpisodePoster();

        // Recordings prefer the season poster, then the show poster, then a non-empty episode
        // poster, then the high-res portrait, then the box cover. For example, with no season
        // poster and a show poster present, the show poster wins even when an episode poster
        // exists.
        if (item instanceof INdvrRecordingTileItem) {
            INdvrRecordingTileItem recording = (INdvrRecordingTileItem) item;
            final String boxCover = recording.getBoxCoverUrl();
            final String showPoster = recording.getShowPosterUrl();
            final String seasonPoster = recording.getSeasonPosterUrl();
            if (StringUtil.isNotEmpty(seasonPoster)) {
                posterUrl = seasonPoster;
            } else if (StringUtil.isNotEmpty(showPoster)) {
                posterUrl = showPoster;
            } else if (!StringUtil.isNotEmpty(posterUrl)) {
                if (StringUtil.isNotEmpty(poster)) {
                    posterUrl = highResMatcher.getValue().getHighResPortraitUrl(5, poster);
                } else {
                    posterUrl = boxCover;
                }
            }
        } else if (!StringUtil.isEmpty(poster)) {
            posterUrl = highResMatcher.getValue().getHighResPortraitUrl(5, poster);
        }

        // Clears overlays a reused view may still show. An icon is shown again only when one is
        // passed, with contentDescription as its description.
        itemBinder.hideWatchedLabel();
        itemBinder.hideWatchProgress();
        itemBinder.hideAdditionalLabelText();
        itemBinder.hideExpiredLabel();
        itemBinder.hideIcon();
        if (iconToShow != null) {
            itemBinder.showIcon(iconToShow, contentDescription);
        }

        // Lock is checked before adult, and adult before availability, so a locked adult item gets
        // the lock image.
        final IPosterViewDelegate delegate;
        if (item.isLocked()) {
            delegate = new IPosterViewDelegate() {
                @Override
                public void display(@Nullable String url, @NonNull ImageView imageView) {
                    imageView.setImageResource(R.drawable.ic_fallback_lock);
                }
            };
            // The resource URI gives viewPoster a non-empty URL. The delegate ignores that URL and
            // sets the drawable directly.
            posterUrl = UiUtil.resourceToUri(context, R.drawable.ic_fallback_lock).toString();
        } else if (item.isAdult()) {
            delegate = new IPosterViewDelegate() {
                @Override
                public void display(@Nullable String url, @NonNull ImageView imageView) {
                    imageView.setImageResource(R.drawable.ic_fallback_adult);
                }
            };
            posterUrl = UiUtil.resourceToUri(context, R.drawable.ic_fallback_adult).toString();
        } else if (item.isAvailable()) {
            // Only available items get the watched label and progress. They come from the outer
            // bindWatchedLabel, which forwards to the chosen inner binder.
            delegate = posterDelegate != null ? posterDelegate : TileBinder.this.posterDelegate;
            this.bindWatchedLabel(item, itemBinder);
        } else {
            // Unavailable items load in gray unless the caller passed a delegate; a passed
            // delegate is used as it is, without the gray transformation.
            delegate = posterDelegate != null ? posterDelegate : grayPosterDelegate;

            // Recording tile views get only the unsubscribed poster label. Other views get the
            // expired poster label, the not-available text and the info icon.
            if (itemBinder instanceof INdvrRecordingTileView) {
                itemBinder.showPosterLabel(unsubscribedLabel);
            } else {
                itemBinder.showPosterLabel(expiredLabel);
                itemBinder.showExpiredLabel(notAvailableLabel);
                itemBinder.showExpiredLabelIcon(infoIcon, "");
                // Adds a remove icon when an edit mode exists and is not type 1. Type 2 already
                // received one from bindEditTile, and this call sets it again with the same
                // action.
                if (editMode != null && editMode.getEditModeType() != 1) {
                    itemBinder.showRemoveIcon(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editMode.onItemRemoved();
                        }
                    });
                }
            }
        }

        itemBinder.viewPoster(posterUrl, delegate);
    }

    /**
     * Picks one third line in priority order: rental end for TVOD, then expiration time, then the
     * TVOD rent price, then the airing dates.
     */
    private static void bindWatchAvailability(final IWatchTileItem watchTileItem, final IBasicTileView watchTileBinder) {
        final Long availability = watchTileItem.getExpirationTime();
        final long rentalEnd = watchTileItem.getEntitlementEnd();
        String availabilityText = "";
        // TVOD with a positive rental end uses the rented expiry text. Otherwise a positive
        // expiration time yields the formatter's text for the limit, which may be empty and then
        // falls through to the next checks.
        if (watchTileItem.isTvod() && rentalEnd > 0) {
            availabilityText = new AvailabilityFormatter().getExpirationTextForRented(rentalEnd);
        } else if (availability != null && availability > 0) {
            availabilityText = new AvailabilityFormatter().getExpirationTextIfLessThanPeriodInDay(availability, TileBinder.REPLAY_EXPIRES_NOTIFICATION_LIMIT);
        }
        final String rentPrice = watchTileItem.getRentPrice();
        if (StringUtil.isNotEmpty(availabilityText)) {
            watchTileBinder.setThirdLineContrast(availabilityText);
        } else if (watchTileItem.isTvod() && StringUtil.isNotEmpty(rentPrice)) {
            watchTileBinder.setThirdLine(rentPrice);
        } else {
            final Long endTime = watchTileItem.getEndTime();
            final Long startTime = watchTileItem.getStartTime();
            String dateLabel = "";
            // Airing dates need both start and end to be positive. AiringDateFormatter(1) returns
            // a pair whose second element is the label, and a null pair or an empty label writes
            // no line.
            if (endTime != null && endTime > 0 && startTime != null && startTime > 0) {
                AiringDateFormatter formatter = new AiringDateFormatter(1);
                final Pair<Integer, String> dates = formatter.formatAiringDate(startTime, endTime);
                dateLabel = dates == null ? "" : dates.second;
            }
            if (StringUtil.isNotEmpty(dateLabel)) {
                watchTileBinder.setThirdLine(dateLabel);
            }
        }
    }

    /**
     * Returns whether an icon was shown so bindTile can stop at the first one; an id of 0 means no
     * resource. The drawable is resolved through ContextHolder rather than the binder's context.
     */
    private static boolean showIconIfResource(IBasicTileView basicTileView, int icon) {
        if (icon != 0) {
            basicTileView.showIcon(AppCompatResources.getDrawable(ContextHolder.get(), icon), "");
            return true;
        }
        return false;
    }

    /**
     * The default loader: source disk cache, cross-fade, and the on-demand fallback on error. It
     * serves available items without a passed delegate, promotional and editorial posters, and
     * tonight-on-TV logos.
     */
    private final IPosterViewDelegate posterDelegate = new IPosterViewDelegate() {
        @Override
        public void display(@Nullable String url, @NonNull ImageView imageView) {
            ImageLoader.with(TileBinder.this.context)
                .url(url)
                .crossFade()
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .errorDrawable(AppCompatResources.getDrawable(TileBinder.this.context, R.drawable.ic_fallback_on_demand))
                .into(imageView);
        }
    };

    /**
     * The same as posterDelegate but with the linear fallback image. It serves replay tiles and
     * linear recommendations.
     */
    private final IPosterViewDelegate linearPosterDelegate = new IPosterViewDelegate() {
        @Override
        public void display(@Nullable String url, @NonNull ImageView imageView) {
            ImageLoader.with(TileBinder.this.context)
                .url(url)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade()
                .errorDrawable(AppCompatResources.getDrawable(TileBinder.this.context, R.drawable.ic_fallback_linear))
                .into(imageView);
        }
    };

    /**
     * Used for tonight-on-TV posters on API 21 and above. It decodes as RGB_565, with no
     * cross-fade and no error drawable.
     */
    private final IPosterViewDelegate rgbPosterDelegate = new IPosterViewDelegate() {
        @Override
        public void display(@Nullable String url, @NonNull ImageView imageView) {
            ImageLoader.with(TileBinder.this.context)
                .url(url)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .decodeFormat(ImageDecodeFormat.PREFER_RGB_565)
                .into(imageView);
        }
    };

    /**
     * Used for unavailable items: the same settings as posterDelegate plus a gray transformation.
     */
    private final IPosterViewDelegate grayPosterDelegate = new IPosterViewDelegate() {
        @Override
        public void display(@Nullable String url, @NonNull ImageView imageView) {
            ImageLoader.with(TileBinder.this.context)
                .url(url)
                .crossFade()
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .errorDrawable(AppCompatResources.getDrawable(TileBinder.this.context, R.drawable.ic_fallback_on_demand))
                .grayTransformation()
                .into(imageView);
        }
    };

    /**
     * Used for provider episode posters. It sets no error drawable, so a failed load shows no
     * fallback image.
     */
    private final IPosterViewDelegate providerPosterDelegate = new IPosterViewDelegate() {
        @Override
        public void display(@Nullable String url, @NonNull ImageView imageView) {
            ImageLoader.with(TileBinder.this.context)
                .url(url)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade()
                .into(imageView);
        }
    };

    /**
     * Used below API 21. It rounds corners with the view's own radius and centre-crops. Any
     * ImageView that is not a CardCornerImageView throws IllegalStateException at display time.
     */
    private final IPosterViewDelegate legacyPosterDelegate = new IPosterViewDelegate() {
        @Override
        public void display(@Nullable String url, @NonNull ImageView imageView) {
            if (imageView instanceof CardCornerImageView) {
                CardCornerImageView cardCornerImageView = (CardCornerImageView) imageView;
                ImageLoader.with(TileBinder.this.context)
                    .url(url)
                    .roundCornerTransformation(cardCornerImageView.getRoundCornerRadius())
                    .centerCrop()
                    .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                    .crossFade()
                    .errorDrawable(AppCompatResources.getDrawable(TileBinder.this.context, R.drawable.ic_fallback_on_demand))
                    .into(imageView);
            } else {
                throw new IllegalStateException("ImageView should be instance of CardCornerImageView");
            }
        }
    };

    /**
     * Like legacyPosterDelegate, but a null URL loads nothing and the error drawable comes from a
     * colour resource.
     */
    private final IPosterViewDelegate legacyGenreDelegate = new IPosterViewDelegate() {
        @Override
        public void display(@Nullable String url, @NonNull ImageView imageView) {
            if (imageView instanceof CardCornerImageView) {
                CardCornerImageView cardCornerImageView = (CardCornerImageView) imageView;
                if (url != null) {
                    ImageLoader.with(TileBinder.this.context)
                            .url(url)
                            .roundCornerTransformation(cardCornerImageView.getRoundCornerRadius())
                            .centerCrop()
                            .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                            .crossFade()
                            .errorDrawable(ContextCompat.getDrawable(context, R.color.MoonlightOpacity10))
                            .into(imageView);
                }
            } else {
                throw new IllegalStateException("ImageView should be instance of CardCornerImageView");
            }
        }
    };

    /**
     * Used for genre images on API 21 and above. The same colour serves as the error drawable and
     * as a colour transformation over the loaded image.
     */
    private final IPosterViewDelegate genreDelegate = new IPosterViewDelegate() {
        @Override
        public void display(@Nullable String url, @NonNull ImageView imageView) {
            ImageLoader.with(TileBinder.this.context)
                    .url(url)
                    .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                    .crossFade()
                    .errorDrawable(ContextCompat.getDrawable(context, R.color.MoonlightOpacity10))
                    .colorTransformation(ContextCompat.getColor(context, R.color.MoonlightOpacity10))
                    .into(imageView);
        }
    };
}
