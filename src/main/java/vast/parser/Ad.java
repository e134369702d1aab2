package vast.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * One VAST Ad element, as VastParser2 fills it.
 */
public class Ad {
    public String id;
    public int sequence;
    public String adSystem;
    public InLineAd inLine;

    /** The InLine second-level element. */
    public static class InLineAd {
        public String error;
        public String adTitle;
        public String description;
        /** Read by VastAdsLoader; VastParser2 does not keep the Advertiser element, so it stays null. */
        public String advertiser;
        public final List<Impression> impressions = new ArrayList<>();
        public final List<Creative> creatives = new ArrayList<>();
    }

    public static class Impression {
        public String id;
        public String url;
    }

    public static class Creative {
        public String id;
        public int sequence;
        public Linear linear;
        public CompanionAds companionAds;
    }

    /** A Tracking element: event and offset attributes, the URL as its text. */
    public static class Tracking {
        public String event;
        public String offset;
        public String url;
    }

    public static class Linear {
        public String skipOffset;
        public VideoClicks videoClicks;
        /** The Duration text, hours:minutes:seconds. */
        public String durationText;
        /** The duration in seconds; -1 when the text has not three parts. */
        public int duration;
        public final List<Tracking> trackingEvents = new ArrayList<>();
        public final List<MediaFile> mediaFiles = new ArrayList<>();

        public static class VideoClicks {
            public final List<ClickTracking> clickTrackings = new ArrayList<>();
            public final List<CustomClick> customClicks = new ArrayList<>();
        }

        /** A ClickTracking entry; its URL is not kept. */
        public static class ClickTracking {
        }

        /** A CustomClick entry; its URL is not kept. */
        public static class CustomClick {
        }

        public static class MediaFile {
            public String id;
            public String delivery;
            public String type;
            public int bitrate;
            public int width;
            public int height;
            public boolean scalable;
            public String codec;
            public String url;
            /** Read by VastAdsLoader; VastParser2 skips the apiFramework attribute, so it stays null. */
            public String apiFramework;
        }
    }

    public static class CompanionAds {
        public final List<Companion> companions = new ArrayList<>();

        public static class Companion {
            public final List<Tracking> trackingEvents = new ArrayList<>();
        }
    }
}
