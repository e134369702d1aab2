/*
 * Holds the data for one notification: text as resource ids or strings, a poster URL, the icon and
 * view type, a display duration, and optional positive and negative buttons. The view type is
 * fixed at construction, and everything else can change through paired setters and getters. The
 * IntDef annotations constrain ints for lint only, since their retention is SOURCE.
 */
package com.ralrevex.horizon.ui.notifications;

import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HznNotificationModel {

    public static final int IN_APP_FLOW_REMOVE_DELAY = 5000;
    /**
     * The resource-id and plain-string forms are kept in separate fields. Setting one never clears
     * the other, so a reader must choose which to use.
     */
    @StringRes
    private int titleRes;
    @StringRes
    private int messageRes;
    private String title;
    private String message;
    private String posterUrl;
    private final int viewType;
    private int iconType;
    /**
     * Defaults to 6000, separate from IN_APP_FLOW_REMOVE_DELAY. setDuration overwrites it with no
     * range check.
     */
    private int duration = 6000;

    /**
     * Zero by default, which setPositiveButton and setNegativeButton in the actions view treat as
     * hiding the button.
     */
    @StringRes
    private int positiveTextId;
    @StringRes
    private int negativeTextId;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    @IntDef({NotificationType.FEEDBACK, NotificationType.INTERACTIVE, NotificationType.PROMOTIONAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationType {
        int FEEDBACK = 1;
        int INTERACTIVE = 2;
        int PROMOTIONAL = 3;

    }

    /**
     * Values start at 1, so zero means no icon. setIconWithType skips any type that isn't
     * positive.
     */
    @IntDef({IconType.ERROR, IconType.SUCCESS, IconType.INFORMATION, IconType.PROGRESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IconType {
        int ERROR = 1;
        int SUCCESS = 2;
        int INFORMATION = 3;
        int PROGRESS = 4;
    }

    public HznNotificationModel(@NotificationType int viewType) {
        this.viewType = viewType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns only the string title, not one set by resource id.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    @StringRes
    public int getMessageRes() {
        return messageRes;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(@StringRes int messageRes) {
        this.messageRes = messageRes;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(@IconType int iconType) {
        this.iconType = iconType;
    }

    public int getPositiveTextId() {
        return positiveTextId;
    }

    public void setPositiveTextId(int positiveTextId) {
        this.positiveTextId = positiveTextId;
    }

    public int getNegativeTextId() {
        return negativeTextId;
    }

    public void setNegativeTextId(int negativeTextId) {
        this.negativeTextId = negativeTextId;
    }

    public View.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public View.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    public void setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    @NotificationType
    public int getViewType() {
        return viewType;
    }
}
