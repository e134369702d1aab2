package com.ralrevex.orionandroid.viewmodel.feeds.aemFeeds;

import java.util.List;

/**
 * One item of the feed JSON, with its images by type.
 */
public class AemFeedJsonItem {
    public String title;
    public String subTitle;
    public String deepLink;
    public List<AemImage> images;
}
