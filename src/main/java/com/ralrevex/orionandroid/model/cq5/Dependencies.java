package com.ralrevex.orionandroid.model.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * The CQ5 "dependencies" block: the micro-services the app talks to besides OESP, each with its
 * URL and its own switches. A service missing from the config stays null.
 */
public class Dependencies implements Serializable {

    @SerializedName("bookmarkService")
    private BookmarkService bookmarkService;

    @SerializedName("continueWatchingService")
    private ContinueWatchingService continueWatchingService;

    @SerializedName("discoveryService")
    private DiscoveryService discoveryService;

    @SerializedName("downloadPolicyService")
    private DownloadPolicyService downloadPolicyService;

    @SerializedName("epgService")
    private EPGService epgService;

    @SerializedName("goScreenService")
    private GoScreenService goScreenService;

    @SerializedName("imageService")
    private ImageService imageService;

    @SerializedName("personalizationService")
    private PersonalizationService personalizationService;

    @SerializedName("pickerService")
    private PickerService pickerService;

    @SerializedName("playoutService")
    private PlayoutService playoutService;

    @SerializedName("purchaseService")
    private PurchaseService purchaseService;

    @SerializedName("recordingService")
    private RecordingService recordingService;

    @SerializedName("recordingManagementService")
    private RecordingManagementService recordingManagementService;

    @SerializedName("replayCatalogService")
    private ReplayCatalogService replayCatalogService;

    @SerializedName("thumbnailService")
    private ThumbnailService thumbnailService;

    @SerializedName("watchListService")
    private WatchListService watchListService;

    public BookmarkService getBookmarkService() {
        return bookmarkService;
    }

    public ContinueWatchingService getContinueWatchingService() {
        return continueWatchingService;
    }

    public DiscoveryService getDiscoveryService() {
        return discoveryService;
    }

    public DownloadPolicyService getDownloadPolicyService() {
        return downloadPolicyService;
    }

    public EPGService getEpgService() {
        return epgService;
    }

    public GoScreenService getGoScreenService() {
        return goScreenService;
    }

    public ImageService getImageService() {
        return imageService;
    }

    public PersonalizationService getPersonalizationService() {
        return personalizationService;
    }

    public PickerService getPickerService() {
        return pickerService;
    }

    public PlayoutService getPlayoutService() {
        return playoutService;
    }

    public PurchaseService getPurchaseService() {
        return purchaseService;
    }

    public RecordingService getRecordingService() {
        return recordingService;
    }

    public RecordingManagementService getRecordingManagementService() {
        return recordingManagementService;
    }

    public ReplayCatalogService getReplayCatalogService() {
        return replayCatalogService;
    }

    public ThumbnailService getThumbnailService() {
        return thumbnailService;
    }

    public WatchListService getWatchListService() {
        return watchListService;
    }

    public static class BookmarkService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class DiscoveryService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class DownloadPolicyService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class EPGService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class GoScreenService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ImageService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class PickerService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class PlayoutService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ReplayCatalogService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ThumbnailService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class WatchListService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ContinueWatchingService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }

        /**
         * Content type names the service wants instead of the app's own.
         */
        @SerializedName("contentTypeOverride")
        private Map<String, String> contentTypeOverride;

        public Map<String, String> getContentTypeOverride() {
            return contentTypeOverride;
        }
    }

    public static class PersonalizationService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }

        @SerializedName("ralriTecEnabled")
        private boolean ralriTecEnabled;

        public boolean isRalriTecEnabled() {
            return ralriTecEnabled;
        }
    }

    public static class PurchaseService implements Serializable {

        /**
         * How long purchases stay cached, in ms; null or negative means the app default.
         */
        @SerializedName("forcedCacheTime")
        private Long forcedCacheTime;

        public Long getForcedCacheTime() {
            return forcedCacheTime;
        }
    }

    public static class RecordingService implements Serializable {

        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }

        @SerializedName("cpeCollapsing")
        private Boolean cpeCollapsing;

        public Boolean isCpeCollapsing() {
            return cpeCollapsing;
        }
    }
}
