package com.ralrevex.orionandroid.viewmodel.feeds.aemFeeds;

/**
 * A feed item as AemProcessor builds it: poster and title at construction, logo, deep link and
 * subtitle set after.
 */
public class AemItem implements IAemFeedModel.IAemItem {
    private final String poster;
    private final String title;
    String logo;
    String deepLink;
    String subTitle;

    public AemItem(String poster, String title) {
        this.poster = poster;
        this.title = title;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    @Override
    public String getPoster() {
        return poster;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDeepLink() {
        return deepLink;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }
}
