/*
 * Holds a box status reply. Gson fills the nested result, appResp and message objects from JSON,
 * while status, boxStatus, contentId and contentType are set through setters. Every getter that
 * reads the message goes through getMessage2, which returns null as soon as result, appResp or
 * message is missing. Each of those getters then returns a fallback instead of throwing.
 */
package com.ralrevex.orionandroid.boxes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoxStatusResponse implements Serializable {

    @SerializedName("result")
    private Result result;

    /**
     * These fields have no SerializedName, so Gson maps them by their field names if matching keys
     * appear in the JSON.
     */
    private String status;
    private BoxStatus boxStatus;
    private String contentId;
    private String contentType;

    public String getStatus() {
        return status;
    }

    public void setStatusMessage(String aStatus)
    {
        this.status = aStatus;
    }

    public BoxStatus getBoxStatus() {
        return boxStatus;
    }

    public void setBoxStatus(BoxStatus aStatus) {
        this.boxStatus = aStatus;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns 0 when there is no message. When there is a message, it returns that message's own
     * playPos, which can still be null.
     */
    public Long getPlayPos() {
        if (getMessage2() != null) {
            return result.getAppResp().getMessage().getPlayPos();
        }
        return 0L;
    }

    /**
     * Returns the JSON "lang" value, or null when the message chain is incomplete.
     */
    public String getAudioLang() {
        if (getMessage2() != null) {
            return result.getAppResp().getMessage().getAudioLang();
        }
        return null;
    }

    public String getSubsLang() {
        if (getMessage2() != null) {
            return result.getAppResp().getMessage().getSublang();
        }
        return null;
    }

    public String getUrl() {
        Message message = getMessage2();
        if (message != null) {
            return message.getUrl();
        }
        return null;
    }

    /**
     * True only when a message exists and its error object is present. Error has no fields, so
     * only the presence of a non-null "error" value counts.
     */
    public boolean hasError() {
        Message message = getMessage2();
        return message != null && message.getError() != null;
    }

    /**
     * Walks result, then appResp, then message, so every public getter shares one null-safe path.
     */
    private Message getMessage2() {
        if (result != null && result.getAppResp() != null && result.getAppResp().getMessage() != null) {
            return result.getAppResp().getMessage();
        }
        return null;
    }

    public static class Result implements Serializable {

        @SerializedName("appResp")
        private AppResp appResp;

        public AppResp getAppResp() {
            return appResp;
        }
    }

    public static class AppResp implements Serializable {
        @SerializedName("message")
        private Message message;

        public Message getMessage() {
            return message;
        }
    }

    public static class Error implements Serializable {
    }

    public static class Message implements Serializable {
        @SerializedName("lang")
        private String audioLang;
        @SerializedName("sublang")
        private String sublang;
        @SerializedName("playPos")
        private Long playPos;
        @SerializedName("url")
        private String url;
        @SerializedName("error")
        private Error error;

        public String getUrl() {
            return url;
        }
        public Long getPlayPos() {
            return playPos;
        }
        public Error getError() {
            return error;
        }
        public String getAudioLang() {
            return audioLang;
        }
        public String getSublang() {
            return sublang;
        }
    }
}
