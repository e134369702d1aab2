package com.ralrevex.orionandroid.xcore.gson.cqmessages;

import com.google.gson.annotations.SerializedName;

/**
 * The back-office messages document: everything sits under its "jcr:content" node (as in CQ).
 */
public class CQMessages {

    @SerializedName("jcr:content")
    private MessagesJcrContent jcrContent;

    public MessagesJcrContent getJcrContent() {
        return jcrContent;
    }
}
