package com.ralrevex.orionandroid.xcore.gson.settings;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppSettings implements Serializable {

    @SerializedName("nuance")
    private Nuance nuance;

    @SerializedName("m4w")
    private M4W m4w;

    @SerializedName("offlineViewing")
    private OfflineViewingConfiguration offlineViewing;

    /**
     * The briridor section is not exposed alone; it is reachable only through the combined offline
     * configuration.
     */
    @SerializedName("briridor")
    private BriridorConfiguration briridorConfiguration;

    /**
     * Each section stays null when its key is absent from the parsed settings, so callers must
     * check before use.
     */
    @Nullable
    public Nuance getNuance() {
        return nuance;
    }

    @Nullable
    public M4W getM4w() {
        return m4w;
    }

    @Nullable
    public OfflineViewingConfiguration getOfflineViewing() {
        return offlineViewing;
    }

    /**
     * Builds a new combined view on every call, and only when both the offlineViewing and briridor
     * sections are present; if either is missing the whole result is null.
     */
    @Nullable
    public IOfflineConfiguration getOfflineViewingConfiguration() {
        if (offlineViewing != null && briridorConfiguration != null) {
            return new OfflineConfiguration(offlineViewing, briridorConfiguration);
        } else {
            return null;
        }
    }

    public static class M4W {

        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }
    }

    public static class Nuance {

        @SerializedName("contextTag")
        private String contextTag;

        @SerializedName("serverHost")
        private String serverHost;

        @SerializedName("appID")
        private String appID;

        @SerializedName("appKey")
        private String appKey;

        @SerializedName("userId")
        private String userId;

        public String getContextTag() {
            return contextTag;
        }

        public String getServerHost() {
            return serverHost;
        }

        public String getAppID() {
            return appID;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getUserId() {
            return userId;
        }
    }

}
