/*
 * Turns one ITitleCardDetailsModel into the values a title card displays, reading or formatting
 * each value once in the constructor so the getters only return stored fields. Text such as the
 * episode indicator, airing date, duration, genres, availability, subtitles and audio lines is
 * derived through the formatter classes and resource format strings. Alternative providers are
 * parsed from a comma-separated string into models, ordered with linear or VOD entries first
 * depending on the current item, and the entry that matches the item becomes the default provider.
 * The four-argument constructor runs the three-argument one first and then overwrites the poster
 * and some image URLs. The default provider is the only value callers can change afterwards,
 * through setDefaultProvider.
 */
package com.ralrevex.horizon.ui.formatter.titlecard;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.ralrevex.horizon.ui.action.LocalRecordingStatusResolver;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.viewmodel.formatter.AudioFormatter;
import com.ralrevex.orionandroid.viewmodel.formatter.DurationFormatter;
import com.ralrevex.orionandroid.viewmodel.formatter.SubtitlesFormatter;
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatter;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.INdvrRecordingSummary;
import com.ralrevex.orionandroid.viewmodel.titlecard.AiringDateFormatter;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.AlternativeProvidersModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.EpisodeIndicatorFormatter;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IAlternativeProvidersModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class TitleCardInfoFormatterImpl implements ITitleCardInfoFormatter {
    private final String stillImageUrl, title, channelLogoUrl, boxArtImageUrl, boxCoverImageUrl;
    private final String episodeIndicator, synopsis, promptMessage;
    private final boolean watchActionAvailable;
    private final RecordingState ndvrRecordingState;
    private final int legacyRecordingStatus;
    private final boolean hasReminder;
    private final Pair<Integer, String> airingDate;
    private final String duration;
    private final String yearOfProduction;
    private final String ageRating;
    private final String imdbRating;
    private final boolean live;
    private final boolean hd;
    private final boolean adult;
    private final boolean replayAvailable;
    /**
     * Resolved lazily through Koin; field initializers run before the constructor body, so the
     * getValue() calls for the audio format strings below find this field already set.
     */
    private final Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);

    /**
     * Filled only by loadAlternativeProviders during construction; getAlternativeProviders returns
     * this same list instance.
     */
    private final List<IAlternativeProvidersModel> alternativeProviders = new ArrayList<>();

    private String channelName, posterUrl, imageStreamUrl, highResLandscapeStillImageUrl,
        screenGrab1ImageUrl, backgroundUrl, imageUrlPortrait, imageUrlLand;

    private String mainGenre, subGenre, availability, subtitles, audioMainString,
        audioDescriptionString;
    private boolean linear;
    /**
     * Set while the providers are parsed or from the item's own data, otherwise null until
     * setDefaultProvider is called.
     */
    private IAlternativeProvidersModel defaultProvider;

    @Override
    public boolean isWatchActionAvailable() {
        return watchActionAvailable;
    }

    /**
     * posterType 1 keeps the model's poster, and any other value clears posterUrl to null. These
     * assignments run after the delegated constructor, so they replace the values it stored.
     */
    public TitleCardInfoFormatterImpl(final int posterType, ITitleCardDetailsModel data,
                                      String seasonText, String episodeText) {
        this(data, seasonText, episodeText);
        posterUrl = posterType == 1 ? data.getPoster() : null;
        imageStreamUrl = data.getImageStreamUrl();
        imageUrlPortrait = data.getImageUrlPortrait();
        imageUrlLand = data.getImageUrlLand();
    }

    public TitleCardInfoFormatterImpl(ITitleCardDetailsModel data,
                                      String seasonText, String episodeText) {
        stillImageUrl = data.getStillImage();
        title = data.getTitle();
        channelLogoUrl = data.getChannelLogo();
        channelName = data.getChannelTitle();
        posterUrl = data.getPoster();
        imageStreamUrl = data.getImageStreamUrl();
        highResLandscapeStillImageUrl = data.getHighResLandscapeProductionStillImageUrl();
        screenGrab1ImageUrl = data.getScreenGrab1ImageUrl();
        backgroundUrl = data.getBackgroundUrl();
        boxArtImageUrl = data.getBoxArtImageUrl();
        boxCoverImageUrl = data.getBoxCoverImageUrl();
        imageUrlPortrait = data.getImageUrlPortrait();
        imageUrlLand = data.getImageUrlLand();

        // Stays empty unless the item is an EPISODE or carries a non-empty nDVR recording id.
        String episodeIndicator = "";
        if (data.getMediaType() ==  MediaType.EPISODE
            || StringUtil.isNotEmpty(data.getNdvrRecordingId())) {
            final EpisodeIndicatorFormatter episodeFormatter = new EpisodeIndicatorFormatter(
                seasonText,
                episodeText);
            final Long seriesNumber = data.getSeriesNumber();
            final long episodeNumber = data.getSeriesEpisodeNumber();
            final String secondaryTitle = data.getSecondaryTitle();

            // nDVR recordings pass the secondary title unchanged; other items fall back to the
            // main title when the secondary title is empty, so the indicator always has some title
            // text to show.
            if (data.isNdvrRecording()) {
                episodeIndicator = episodeFormatter.formatNdvrEpisodeIndicator(seriesNumber,
                    episodeNumber, secondaryTitle);
            } else {
                episodeIndicator = episodeFormatter.formatEpisodeIndicator(seriesNumber,
                    episodeNumber, StringUtil.isEmpty(secondaryTitle) ? data.getTitle() : secondaryTitle);
            }
        }

        this.episodeIndicator = episodeIndicator;

        synopsis = data.getDescription();
        // Never given a value by this class, so getPromptMessage always returns null.
        promptMessage = null;
        watchActionAvailable = data.getActions().isWatchActionAvailable();
        legacyRecordingStatus = LocalRecordingStatusResolver.calculateLegacyRecordingStatus(
            data.getLegacyRecordingModelList());
        INdvrRecordingSummary ndvrRecordingSummary = data.getNdvrRecordingSummary();
        // A missing recording summary still goes through resolveBy, with null as its argument.
        ndvrRecordingState = RecordingState.resolveBy(ndvrRecordingSummary != null ? ndvrRecordingSummary.getRecordingState() : null);
        hasReminder = data.isHasReminder();
        // A real airing date is formatted only when the media item id is empty; items with a media
        // item id get the placeholder pair (0, "").
        airingDate = StringUtil.isEmpty(data.getMediaItemIdAsString())
            ? new AiringDateFormatter().formatAiringDate(data.getStartTime(), data.getEndTime(),
            data.getDuration(), 2)
            : new Pair<>(0, "");
        duration = new DurationFormatter().formatDurationToHoursMinutesSeconds(data);
        yearOfProduction = data.getYearOfProduction();
        ageRating = data.getAgeRating();
        imdbRating = data.getImdbRating();
        live = data.isLive();
        hd = data.isHD();
        adult = data.isAdult();
        replayAvailable = data.isReplayAvailable();

        // The item counts as linear when it has a non-empty listing id; loadAlternativeProviders
        // uses the same test to choose its ordering.
        linear = !StringUtil.isEmpty(data.getListingIdAsString());

        // Only the first two comma-separated entries are used, and they are not trimmed: "Drama,
        // Crime, Thriller" gives main "Drama" and sub " Crime", and the third is dropped. A null
        // genres string leaves both empty.
        final String genres = data.getGenres();
        if (genres != null) {
            final String[] genreArr = genres.split(",");
            mainGenre = genreArr.length > 0 ? genreArr[0] : "";
            subGenre = genreArr.length > 1 ? genreArr[1] : "";
        } else {
            mainGenre = subGenre = "";
        }

        availability = new AvailabilityFormatter().formatAvailability(data);

        subtitles = new SubtitlesFormatter().formatSubtitles(data);
        AudioFormatter audioFormatter = new AudioFormatter();
        // The main and description audio tracks share one AudioFormatter but each uses its own
        // format string from the resource dependencies.
        this.audioMainString = audioFormatter.formatAudio(data.getAudioTracksMain(),
            resourceDependencies.getValue().getTitleCardAudioMainFormat());
        this.audioDescriptionString = audioFormatter.formatAudio(
            data.getAudioTracksDescription(),
            resourceDependencies.getValue().getTitleCardAudioDescriptionFormat());

        // Runs last, and may set defaultProvider.
        loadAlternativeProviders(data);
    }

    @Override
    public int getLegacyRecordingStatus() {
        return legacyRecordingStatus;
    }

    @Override
    @Nullable
    public String getImageUrlPortrait() {
        return imageUrlPortrait;
    }

    @Override
    @Nullable
    public String getImageUrlLand() {
        return imageUrlLand;
    }

    @Override
    public String getStillImageUrl() {
        return stillImageUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    @Override
    public String getBoxArtImageUrl() {
        return boxArtImageUrl;
    }

    @Override
    public String getBoxCoverImageUrl() {
        return boxCoverImageUrl;
    }

    @Override
    public String getImageStreamUrl() {
        return imageStreamUrl;
    }

    @Override
    public String getHighResLandscapeProductionStillImageUrl() {
        return highResLandscapeStillImageUrl;
    }

    @Override
    public String getScreenGrab1ImageUrl() {
        return screenGrab1ImageUrl;
    }

    @Override
    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    @Override
    public String getPosterUrl() {
        return posterUrl;
    }

    @Override
    public String getEpisodeIndicator() {
        return episodeIndicator;
    }

    @Override
    public String getSynopsis() {
        return synopsis;
    }

    @Override
    public String getPromptMessage() {
        return promptMessage;
    }

    @Override
    public Pair<Integer, String> getAiringDate() {
        return airingDate;
    }

    @Override
    public String getDuration() {
        return duration;
    }

    @Override
    public String getYearOfProduction() {
        return yearOfProduction;
    }

    @Override
    public String getImdbRating() {
        return imdbRating;
    }

    @Override
    public String getAgeRating() {
        return ageRating;
    }

    @Override
    public String getMainGenre() {
        return mainGenre;
    }

    @Override
    public String getSubGenre() {
        return subGenre;
    }

    @Override
    public String getAvailability() {
        return availability;
    }

    @Override
    public boolean hasReminder() {
        return hasReminder;
    }

    @Override
    public boolean isReplayAvailable() {
        return replayAvailable;
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public boolean isHD() {
        return hd;
    }

    @Override
    public boolean isAdult() {
        return adult;
    }

    @Override
    public boolean isLinear() {
        return linear;
    }

    @Override
    public List<IAlternativeProvidersModel> getAlternativeProviders() {
        return alternativeProviders;
    }

    @Override
    public IAlternativeProvidersModel getDefaultProvider() {
        return defaultProvider;
    }

    @Override
    public void setDefaultProvider(IAlternativeProvidersModel defaultProvider) {
        this.defaultProvider = defaultProvider;
    }

    @Override
    public String getSubtitles() {
        return subtitles;
    }

    @Override
    public String getAudioMainString() {
        return audioMainString;
    }

    @Override
    public String getAudioDescriptionString() {
        return audioDescriptionString;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    /**
     * Returns the field at the given index, or an empty string if it is missing or holds the text "null".
     */
    private static String splitProviderField(final String[] fieldArray, final int index) {
        // The length check runs first and && short-circuits, so a short entry such as "p1///L9"
        // gives "" for indices 2 to 4 instead of throwing.
        if(fieldArray.length >= index + 1 && !StringUtil.isEmpty(fieldArray) && !StringUtil.isEquals(fieldArray[index], "null")){
            return fieldArray[index];
        } else {
            return "";
        }
    }

    /**
     * Builds the provider list and picks the default provider. The current item's type is 5 for an
     * nDVR recording (keyed by its recording id), 0 when it has a listing id and 1 otherwise (both
     * keyed by the item id).
     */
    private void loadAlternativeProviders(ITitleCardDetailsModel data) {
        String alternativeProviders = data.getAlternativeProviders();
        String providerId = data.getProviderId();
        int type;
        String itemId;

        if (data.isNdvrRecording()) {
            type = 5;
            itemId = data.getNdvrRecordingId();
        } else {
            type = StringUtil.isEmpty(data.getListingIdAsString()) ? 1 : 0;
            itemId = data.getItemIdAsString();
        }
        boolean isDefaultProvider;
        final Collection<IAlternativeProvidersModel> linearProviders = new ArrayList<>();
        final Collection<IAlternativeProvidersModel> vodProviders = new ArrayList<>();
        if(alternativeProviders != null) {
            // Each comma-separated entry holds "///"-separated fields in this order: provider id,
            // listing id, VOD id, logo URL, provider name.
            final String[] providerStringsArray = alternativeProviders.split(",");

            for (String providerString : providerStringsArray) {

                final String[] fieldArray = providerString.split("///");

                final String pId      = splitProviderField(fieldArray, 0);
                final String lId      = splitProviderField(fieldArray, 1);
                final String vId      = splitProviderField(fieldArray, 2);
                final String logoUrl  = splitProviderField(fieldArray, 3);
                final String pName    = splitProviderField(fieldArray, 4);

                // A listing id makes the entry linear (type 0) and becomes its item id; otherwise
                // the VOD id is used with type 1. For example, "p1///L9///V3///logo///Name" gives
                // item "L9" and type 0, while "p2///null///V7" gives item "V7" and type 1.
                final String finalItemId = !StringUtil.isEmpty(lId) ? lId: vId;
                final int finalType = StringUtil.isEmpty(lId) ? 1 : 0;

                final IAlternativeProvidersModel model = AlternativeProvidersModel.builder()
                    .setType(finalType)
                    .setProviderId(pId)
                    .setItemId(finalItemId)
                    .setLogoUrl(logoUrl)
                    .setProviderName(pName)
                    .build();

                // The default must match both the current item id and provider id. If several
                // entries match, the last one wins because each match overwrites the field.
                isDefaultProvider = StringUtil.isEquals(itemId, finalItemId) && StringUtil.isEquals(providerId, pId);
                if (isDefaultProvider) {
                    this.defaultProvider = model;
                }
                if (finalType == 0) {
                    linearProviders.add(model);
                } else {
                    vodProviders.add(model);
                }
            }
            // A linear item lists linear providers first; VOD items and nDVR recordings (types 1
            // and 5) list VOD providers first. Parse order is kept within each group.
            if (type == 0) {
                this.alternativeProviders.addAll(linearProviders);
                this.alternativeProviders.addAll(vodProviders);
            } else {
                this.alternativeProviders.addAll(vodProviders);
                this.alternativeProviders.addAll(linearProviders);
            }
        } else if (data.getChannelLogo() != null && !data.isAdult()) {
            this.defaultProvider = AlternativeProvidersModel.builder()
                .setType(type)
                .setProviderId(providerId)
                .setItemId(itemId)
                .setLogoUrl(data.getChannelLogo())
                .setProviderName(null)
                .build();

        }
    }

    @Override
    public RecordingState getNdvrRecordingStatus() {
        return ndvrRecordingState;
    }
}
