package com.ralrevex.orionandroid.viewmodel.feeds.aemFeeds;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed JSON AemProcessor reads: its list of items.
 */
public class AemFeedResponse {
    public List<AemFeedJsonItem> items = new ArrayList<>();
}
