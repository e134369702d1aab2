/*
 * Holds resource ids for one onboarding page: an image drawable, a title string and a message. It
 * is Serializable so it can travel in fragment arguments; msg stays 0 with the two-argument
 * constructor.
 */
package com.ralrevex.orionandroid.ui.startup.onboard;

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
        this.img = img;
        this.title = title;
        this.msg = msg;
    }

    public int getImg() {
        return this.img;
    }

    public int getTitle() {
        return this.title;
    }

    public int getMsg() {
        return this.msg;
    }

}
