/*
 * Mutable holder that implements RecordingTileItem by returning stored fields, with no logic of
 * its own. Each setter stores its argument and returns this, so a tile is built by chaining
 * setters on a new instance. Any field never set keeps its Java default: null for strings and
 * expirationTime, false for flags, and 0 for episodesCount, progressPercent and status. Nothing is
 * checked on the way in, so a binder holding the instance sees any later setter calls.
 */
package com.ralrevex.orionandroid.ui.landing;

public class RecordingTileItem$Impl implements RecordingTileItem {
    private String poster;
    private boolean isAvailable;
    private boolean isAdult;
    private boolean isWatched;
    private boolean isSeries;
    private String title;
    private String provider;
    private String genres;
    private int episodesCount;
    private String year;

    /**
     * Stored as given; setProgressPercent does not clamp, so values outside 0 to 100 reach the
     * view unchanged.
     */
    private int progressPercent;
    /**
     * Boxed so a recording can have no expiration. It stays null unless setExpirationTime is
     * called, and unboxing it without a check would throw.
     */
    private Long expirationTime;
    private int status;

    @Override
    public String getPoster() {
        return this.poster;
    }

    /**
     * Setters return this for chaining. For example, new
     * RecordingTileItem$Impl().setTitle(t).setIsSeries(true) yields a series tile with every other
     * field at its default.
     */
    public RecordingTileItem$Impl setPoster(String poster) {
        this.poster = poster;
        return this;
    }

    @Override
    public boolean isAvailable() {
        return this.isAvailable;
    }

    public RecordingTileItem$Impl setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
        return this;
    }

    @Override
    public boolean isAdult() {
        return this.isAdult;
    }

    public RecordingTileItem$Impl setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
        return this;
    }

    @Override
    public boolean isWatched() {
        return this.isWatched;
    }

    public RecordingTileItem$Impl setIsWatched(boolean isWatched) {
        this.isWatched = isWatched;
        return this;
    }

    @Override
    public int getProgressPercent() {
        return this.progressPercent;
    }

    public RecordingTileItem$Impl setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
        return this;
    }

    @Override
    public boolean isSeries() {
        return this.isSeries;
    }

    public RecordingTileItem$Impl setIsSeries(boolean isSeries) {
        this.isSeries = isSeries;
        return this;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    public RecordingTileItem$Impl setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String getProvider() {
        return this.provider;
    }

    public RecordingTileItem$Impl setProvider(String provider) {
        this.provider = provider;
        return this;
    }

    @Override
    public String getGenres() {
        return this.genres;
    }

    public RecordingTileItem$Impl setGenres(String genres) {
        this.genres = genres;
        return this;
    }

    @Override
    public int getEpisodesCount() {
        return this.episodesCount;
    }

    public RecordingTileItem$Impl setEpisodesCount(int episodesCount) {
        this.episodesCount = episodesCount;
        return this;
    }

    @Override
    public String getYear() {
        return year;
    }

    public RecordingTileItem$Impl setYear(String year) {
        this.year = year;
        return this;
    }

    @Override
    public Long getExpirationTime() {
        return this.expirationTime;
    }

    /**
     * Accepts null, which leaves the recording with no expiration.
     */
    public RecordingTileItem$Impl setExpirationTime(Long expirationTime) {
        this.expirationTime = expirationTime;
        return this;
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    public RecordingTileItem$Impl setStatus(int status) {
        this.status = status;
        return this;
    }
}
