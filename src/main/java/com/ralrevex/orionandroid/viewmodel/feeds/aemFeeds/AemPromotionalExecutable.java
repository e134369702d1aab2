/*
 * Feed loader that keeps all of AemFeedExecutable's behavior but appends a question mark and the
 * query string from Api.Range.create(6) to the feed URL.
 */
package com.ralrevex.orionandroid.viewmodel.feeds.aemFeeds;

import com.ralrevex.orionandroid.Api;

@Deprecated
public class AemPromotionalExecutable extends AemFeedExecutable {

    public AemPromotionalExecutable(String feedUrl, int orderPosition, String feedTitle) {
        super(feedUrl, orderPosition, feedTitle);
    }

    @Override
    protected String generateUrl(String url) {
        return url + "?" + Api.Range.create(6);
    }
}
