package com.ralrevex.orionandroid.xcore.gson.cq5;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The legacy name of the CQ5 M4W block (com.ralrevex.orionandroid.model.cq5.m4w.M4W), so the
 * developer override and the stored config are one type.
 */
public class M4W extends com.ralrevex.orionandroid.model.cq5.m4w.M4W {

    /**
     * Where the M4W (Frequency) web-video SDK finds its backend and layout.
     */
    public static class Frequency implements Serializable {

        @SerializedName("apiPath")
        private String apiPath;

        @SerializedName("appName")
        private String appName;

        @SerializedName("baseHost")
        private String baseHost;

        @SerializedName("layoutJson")
        private String layoutJson;

        @SerializedName("sdkKey")
        private String sdkKey;

        public String getApiPath() {
            return apiPath;
        }

        public String getAppName() {
            return appName;
        }

        public String getBaseHost() {
            return baseHost;
        }

        public String getLayoutJson() {
            return layoutJson;
        }

        public String getSdkKey() {
            return sdkKey;
        }
    }
}
