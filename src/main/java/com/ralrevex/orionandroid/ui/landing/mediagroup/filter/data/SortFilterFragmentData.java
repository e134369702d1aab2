package com.ralrevex.orionandroid.ui.landing.mediagroup.filter.data;

import java.io.Serializable;

/**
 * What a sort/filter result screen shows: the feed or category, the genre or provider it is narrowed
 * to, the sorting (a Sorting ordinal as a string), titles and how the screen is shown. Setters chain.
 */
public class SortFilterFragmentData implements Serializable {
    private String feedId;
    private String category;
    private String genreId;
    private String genreTitle;
    private String providerId;
    private String providerTitle;
    private String providerLogoUri;
    private boolean byParentProviderId;
    private boolean showProviderTitle;
    private String sorting;
    private String sectionTitle;
    private String headerTitle;
    private String trackingCategory3;
    private int typeFragment;
    private boolean fullScreenFragment;
    private boolean showActionBar;
    private boolean downloadableFilterEnabled;

    public SortFilterFragmentData setFeedId(String feedId) {
        this.feedId = feedId;
        return this;
    }

    public SortFilterFragmentData setCategory(String category) {
        this.category = category;
        return this;
    }

    public SortFilterFragmentData setGenreId(String genreId) {
        this.genreId = genreId;
        return this;
    }

    public SortFilterFragmentData setGenreTitle(String genreTitle) {
        this.genreTitle = genreTitle;
        return this;
    }

    public SortFilterFragmentData setProviderId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    public SortFilterFragmentData setProviderTitle(String providerTitle) {
        this.providerTitle = providerTitle;
        return this;
    }

    public SortFilterFragmentData setProviderLogoUri(String providerLogoUri) {
        this.providerLogoUri = providerLogoUri;
        return this;
    }

    public SortFilterFragmentData setByParentProviderId(boolean byParentProviderId) {
        this.byParentProviderId = byParentProviderId;
        return this;
    }

    public SortFilterFragmentData setShowProviderTitle(boolean showProviderTitle) {
        this.showProviderTitle = showProviderTitle;
        return this;
    }

    public SortFilterFragmentData setSorting(String sorting) {
        this.sorting = sorting;
        return this;
    }

    public SortFilterFragmentData setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
        return this;
    }

    public SortFilterFragmentData setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
        return this;
    }

    public SortFilterFragmentData setTrackingCategory3(String trackingCategory3) {
        this.trackingCategory3 = trackingCategory3;
        return this;
    }

    public SortFilterFragmentData setTypeFragment(int typeFragment) {
        this.typeFragment = typeFragment;
        return this;
    }

    public SortFilterFragmentData setFullScreenFragment(boolean fullScreenFragment) {
        this.fullScreenFragment = fullScreenFragment;
        return this;
    }

    public SortFilterFragmentData setShowActionBar(boolean showActionBar) {
        this.showActionBar = showActionBar;
        return this;
    }

    public SortFilterFragmentData setDownloadableFilterEnabled(boolean downloadableFilterEnabled) {
        this.downloadableFilterEnabled = downloadableFilterEnabled;
        return this;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getCategory() {
        return category;
    }

    public String getGenreId() {
        return genreId;
    }

    public String getGenreTitle() {
        return genreTitle;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderTitle() {
        return providerTitle;
    }

    public String getProviderLogoUri() {
        return providerLogoUri;
    }

    public boolean isByParentProviderId() {
        return byParentProviderId;
    }

    public boolean isShowProviderTitle() {
        return showProviderTitle;
    }

    public String getSorting() {
        return sorting;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public String getTrackingCategory3() {
        return trackingCategory3;
    }

    public int getTypeFragment() {
        return typeFragment;
    }

    public boolean isFullScreenFragment() {
        return fullScreenFragment;
    }

    public boolean isShowActionBar() {
        return showActionBar;
    }
}
