package app.backplane;

import android.content.ContentProvider;
import android.content.UriMatcher;

/**
 * Base of the SDK's download content provider (OfflineContentProvider). Holds the URI matchers the
 * subclass fills with its authority and the tasks (ProviderUpdateTask, FileDeleteTask) match against.
 */
public abstract class DownloadProvider extends ContentProvider {

    public static final UriMatcher manifestMatcher = new UriMatcher(-1);
    public static final UriMatcher licenseMatcher = new UriMatcher(-1);
    public static final UriMatcher contentMatcher = new UriMatcher(-1);
    public static final UriMatcher registryMatcher = new UriMatcher(-1);
    public static final UriMatcher eventMatcher = new UriMatcher(-1);
    public static final UriMatcher feedMatcher = new UriMatcher(-1);
    public static final UriMatcher fragmentMatcher = new UriMatcher(-1);
    public static final UriMatcher settingsMatcher = new UriMatcher(-1);
    public static final UriMatcher backplaneMatcher = new UriMatcher(-1);
    public static final UriMatcher downloadEndMatcher = new UriMatcher(-1);
    public static final UriMatcher downloadRemovedMatcher = new UriMatcher(-1);
    public static final UriMatcher assetViewedMatcher = new UriMatcher(-1);
    public static final UriMatcher cookiesMatcher = new UriMatcher(-1);
    public static final UriMatcher vastAdMatcher = new UriMatcher(-1);
    public static final UriMatcher adTrackingMatcher = new UriMatcher(-1);
    public static final UriMatcher adSlotMatcher = new UriMatcher(-1);
    public static final UriMatcher adVideoMatcher = new UriMatcher(-1);
    public static final UriMatcher adImpressionMatcher = new UriMatcher(-1);
    public static final UriMatcher playlistMatcher = new UriMatcher(-1);

    /** The authority the subclass registers its paths under. */
    public abstract String getAuthority();
}
