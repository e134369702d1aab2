/*
 * Describes a landing tile for a rented or series title, adding title, series, rental, price,
 * provider and broadcast-time data to IItem. The nested Impl is a plain mutable holder. Each
 * chained setter stores one field and returns the same instance, and each getter hands back the
 * stored value. Items can be built in one chain such as new
 * Impl().setTitle(...).isRent(true).setPrice(...) and then read through the interface.
 */
package com.ralrevex.horizon.ui.landing;

import androidx.annotation.Nullable;

public interface IRentedTileItem extends IItem {

    String getTitle();

    boolean isSeries();

    int getEpisodesCount();

    boolean isRent();

    String getPrice();

    /**
     * Boxed, so it can be null; Impl returns null until setRentalEnd is called.
     */
    Long getRentalEnd();

    String getSecondaryTitle();

    String getProviderTitle();

    /**
     * The earliest and latest broadcast start times are boxed Longs and stay null in Impl unless
     * set.
     */
    Long getEarliestBroadcastStartTime();

    Long getLatestBroadcastStartTime();

    /**
     * Series and episode numbers are kept as strings, not parsed numbers.
     */
    String getSeriesNumber();

    String getSeriesEpisodeNumber();

    /**
     * Mutable and unsynchronized. Fields that are never set keep Java defaults: false, 0 or null.
     */
    class Impl implements IRentedTileItem {

        private boolean adult;
        private String imageUrlPortrait;
        private boolean available;
        private boolean watched;
        /**
         * Stored as given, with no clamping, so the caller keeps it in the intended range.
         */
        private int progressPercent;
        private String poster;
        private String title;
        private boolean series;
        private int episodesCount;
        private boolean rent;
        private String price;
        private Long rentalEnd;
        private String secondaryTitle;
        private String providerTitle;
        private Long earliestBroadcastStartTime;
        private Long latestBroadcastStartTime;
        private String seriesNumber;
        private String seriesEpisodeNumber;

        public Impl setPoster(final String poster) {
            this.poster = poster;
            return this;
        }

        public Impl setImageUrlPortrait(final String imageUrlPortrait) {
            this.imageUrlPortrait = imageUrlPortrait;
            return this;
        }

        /**
         * Flag setters share the is-prefixed names of the getters, overloaded by taking a boolean
         * argument.
         */
        public Impl isAvailable(final boolean available) {
            this.available = available;
            return this;
        }

        public Impl isAdult(final boolean adult) {
            this.adult = adult;
            return this;
        }

        /**
         * Writes the same field as setWatched, so either call has the same effect.
         */
        public Impl isWatched(final boolean watched) {
            this.watched = watched;
            return this;
        }

        public Impl setProgressPercent(final int progressPercent) {
            this.progressPercent = progressPercent;
            return this;
        }

        public Impl setTitle(final String title) {
            this.title = title;
            return this;
        }

        public Impl isSeries(final boolean isSeries) {
            this.series = isSeries;
            return this;
        }

        public Impl setEpisodesCount(final int episodesCount) {
            this.episodesCount = episodesCount;
            return this;
        }

        public Impl isRent(final boolean isRent) {
            this.rent = isRent;
            return this;
        }

        public Impl setPrice(final String price) {
            this.price = price;
            return this;
        }

        public Impl setRentalEnd(final Long rentalEnd) {
            this.rentalEnd = rentalEnd;
            return this;
        }

        public Impl setSecondaryTitle(final String secondaryTitle) {
            this.secondaryTitle = secondaryTitle;
            return this;
        }

        /**
         * Stores into providerTitle, which getProviderTitle reads back.
         */
        public Impl setProvider(final String provider) {
            this.providerTitle = provider;
            return this;
        }

        public Impl setEarliestBroadcastStartTime(final Long earliestBroadcastStartTime) {
            this.earliestBroadcastStartTime = earliestBroadcastStartTime;
            return this;
        }

        public Impl setLatestBroadcastStartTime(final Long latestBroadcastStartTime) {
            this.latestBroadcastStartTime = latestBroadcastStartTime;
            return this;
        }

        public Impl setSeriesNumber(final String seriesNumber) {
            this.seriesNumber = seriesNumber;
            return this;
        }

        public Impl setSeriesEpisodeNumber(final String seriesEpisodeNumber) {
            this.seriesEpisodeNumber = seriesEpisodeNumber;
            return this;
        }

        public Impl setWatched(boolean watched) {
            this.watched = watched;
            return this;
        }

        /**
         * Impl items are never locked; no setter changes this.
         */
        @Override
        public boolean isLocked() {
            return false;
        }

        /**
         * Always null in Impl; only the episode poster, taken from setPoster, is kept.
         */
        @Override
        public String getShowPoster() {
            return null;
        }

        /**
         * Returns the value given to setPoster.
         */
        @Override
        public String getEpisodePoster() {
            return poster;
        }

        @Override
        public boolean isAvailable() {
            return available;
        }

        @Override
        public boolean isAdult() {
            return adult;
        }

        @Override
        public boolean isWatched() {
            return watched;
        }

        @Override
        public int getProgressPercent() {
            return progressPercent;
        }

        @Nullable
        @Override
        public String getImageUrlPortrait() {
            // Null until setImageUrlPortrait is called, matching the Nullable mark.
            return this.imageUrlPortrait;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public boolean isSeries() {
            return series;
        }

        @Override
        public int getEpisodesCount() {
            return episodesCount;
        }

        @Override
        public boolean isRent() {
            return rent;
        }

        @Override
        public String getPrice() {
            return price;
        }

        @Override
        public Long getRentalEnd() {
            return rentalEnd;
        }

        @Override
        public String getSecondaryTitle() {
            return secondaryTitle;
        }

        @Override
        public String getProviderTitle() {
            return providerTitle;
        }

        @Override
        public Long getEarliestBroadcastStartTime() {
            return earliestBroadcastStartTime;
        }

        @Override
        public Long getLatestBroadcastStartTime() {
            return latestBroadcastStartTime;
        }

        @Override
        public String getSeriesNumber() {
            return seriesNumber;
        }

        @Override
        public String getSeriesEpisodeNumber() {
            return seriesEpisodeNumber;
        }
    }
}
