package com.ralrevex.orionandroid.xcore.gson.thinkanalyticssearch;

/**
 * The series part of a GarriNix search result; the fields take the JSON keys by their names.
 */
public class SeriesEntry {

    private String seriesId;
    private String parentSeriesId;
    private String seriesName;
    private String seriesType;
    private String episodeName;
    private int episodeNumber;
    private int seasonNumber;
    private String seasonCount;
    private int specialsCount;
    private String numberOfEpisodeTitles;
    private int expectedNumberOfEpisodes;

    public String getSeriesId() {
        return seriesId;
    }

    public String getParentSeriesId() {
        return parentSeriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesType() {
        return seriesType;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getSeasonCount() {
        return seasonCount;
    }

    public int getSpecialsCount() {
        return specialsCount;
    }

    public String getNumberOfEpisodeTitles() {
        return numberOfEpisodeTitles;
    }

    public int getExpectedNumberOfEpisodes() {
        return expectedNumberOfEpisodes;
    }
}
