package com.ralrevex.orionandroid.ui.titlecard;

/** The title and broadcast date a missed row shows. */
public class MissedViewHolder$MissedValues {
    private String title;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
