/*
 * Computes every display value once, in the constructor, from an ITitleCardDetailsModel and stores
 * it; the getters only return those fields, so later changes to the model or to server time are
 * not reflected. Episode indicator, airing date, duration, availability and subtitles come from
 * separate formatter objects, while the poster rule and the genre split are done here. The season
 * label and series title are used only by the episode indicator.
 */
package com.ralrevex.orionandroid.viewmodel.formatter;

import androidx.core.util.Pair;

import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.AiringDateFormatter;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.EpisodeIndicatorFormatter;

public class PlayerInfoFormatterImpl implements IPlayerInfoFormatter {

    private final String title;

    private final String channelLogo;

    private String posterUrl;

    private final String synopsis;

    private final String episodeIndicator;

    private final String promptMessage;

    private final String videoStream;

    private final String videoProtection;

    private final boolean hasReminder;

    private final Pair<Integer, String> airingDate;

    private final String duration;

    private final String yearOfProduction;

    private final String ageRating;

    private final boolean hasReplay;

    private final boolean live;

    private final String stillImage;
    private String mainGenre;
    private String subGenre;
    private String availability;
    private String subtitles;

    public PlayerInfoFormatterImpl(ITitleCardDetailsModel titleCardModel, String seasonLabel, String seriesTitle) {
        title = titleCardModel.getTitle();
        channelLogo = titleCardModel.getChannelLogo();
        // Live items get a null poster even when the model has one, so callers must accept null.
        posterUrl = titleCardModel.isLive() ? null : titleCardModel.getPoster();
        synopsis = titleCardModel.getDescription();
        EpisodeIndicatorFormatter episodeIndicatorFormatter = new EpisodeIndicatorFormatter(seasonLabel, seriesTitle);
        episodeIndicator = episodeIndicatorFormatter.formatEpisodeIndicator(titleCardModel.getSeriesNumber(),
                titleCardModel.getSeriesEpisodeNumber(), titleCardModel.getMediaType(),
                titleCardModel.getSecondaryTitle(), titleCardModel.getSeriesAmount());

        // Never set to anything else, so getPromptMessage always returns null.
        promptMessage = null;
        videoStream = titleCardModel.getVideoStream();
        videoProtection = titleCardModel.getVideoProtection();
        hasReminder = titleCardModel.isHasReminder();
        AiringDateFormatter airingDateFormatter = new AiringDateFormatter();
        // Receives start, end and duration separately; what the Integer and String of the pair
        // mean is decided by AiringDateFormatter.
        airingDate = airingDateFormatter.formatAiringDate(titleCardModel.getStartTime(), titleCardModel.getEndTime(),
                titleCardModel.getDuration());
        DurationFormatter durationFormatter = new DurationFormatter();
        duration = durationFormatter.formatDuration(titleCardModel);
        yearOfProduction = titleCardModel.getYearOfProduction();
        ageRating = titleCardModel.getAgeRating();
        hasReplay = titleCardModel.isHasReplay();
        live = titleCardModel.isLive();
        stillImage = titleCardModel.getStillImage();

        String genres = titleCardModel.getGenres();
        if (genres != null) {
            // Splits on bare commas without trimming and keeps the first two parts: "Drama,
            // Comedy, Crime" gives "Drama" and " Comedy" with its leading space, and "Drama" alone
            // gives an empty sub-genre. An empty string splits to one empty part, so both become
            // empty.
            String[] genresList = genres.split(",");
            mainGenre = genresList.length > 0 ? genresList[0] : "";
            subGenre = genresList.length > 1 ? genresList[1] : "";
        } else {
            mainGenre = "";
            subGenre = "";
        }
        // A new AvailabilityFormatter reads the configuration singleton each time this class is
        // constructed.
        AvailabilityFormatter availabilityFormatter = new AvailabilityFormatter();
        availability = availabilityFormatter.formatAvailability(titleCardModel);

        SubtitlesFormatter subtitlesFormatter = new SubtitlesFormatter();
        subtitles = subtitlesFormatter.formatSubtitles(titleCardModel);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getChannelLogoUrl() {
        return channelLogo;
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
    public String getVideoStream() {
        return videoStream;
    }

    @Override
    public String getVideoProtection() {
        return videoProtection;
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
    public boolean hasReplay() {
        return hasReplay;
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public String getSubtitles() {
        return subtitles;
    }

    @Override
    public String getStillImage() {
        return stillImage;
    }


}
