package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The CQ content document: everything sits under its "jcr:content" node (as in the CQ5 config).
 */
public class CQ implements Serializable {

    @Expose
    @SerializedName("jcr:content")
    private JcrContent jcrContent;

    public JcrContent getJcrContent() {
        return jcrContent;
    }
}
