package com.ralrevex.m4w.ui.adapter.aggregator;

import com.ralrevex.m4w.core.models.Page;

import java.util.HashMap;

/**
 * What a lane loader delivers: the loaded items, the page they are (null when the lane is not
 * paged), the row and collection title, whether the lane is a kids' one, and the request the items
 * came from, so "see all" can ask again.
 */
public class ResponseDataWrapper<T> {
    private T data;
    private Page page;
    private String rowId;
    private String titleCollection;
    private boolean kids;
    private String requestUrl;
    private HashMap<String, String> requestOptions;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getTitleCollection() {
        return titleCollection;
    }

    public void setTitleCollection(String titleCollection) {
        this.titleCollection = titleCollection;
    }

    public boolean isKids() {
        return kids;
    }

    public void setKids(boolean kids) {
        this.kids = kids;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public HashMap<String, String> getRequestOptions() {
        return requestOptions;
    }

    public void setRequestOptions(HashMap<String, String> requestOptions) {
        this.requestOptions = requestOptions;
    }
}
