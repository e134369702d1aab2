/*
 * Holds the resource ids for one onboarding page and is serializable so it can travel in fragment
 * arguments; msg stays 0 when the two-argument constructor is used.
 */
package com.ralrevex.orionandroid.ui.fragment.onboard;

import java.io.Serializable;

public class Page implements Serializable {

    private int img;
    private int title;
    private int msg;

    public Page(int img, int title) {
        this.img = img;
        this.title = title;
    }

    public Page(int img, int title, int msg) {
        this(img, title);
        this.msg = msg;
    }

    public int getImg() {
        return img;
    }

    public int getTitle() {
        return title;
    }

    public int getMsg() {
        return msg;
    }

}
