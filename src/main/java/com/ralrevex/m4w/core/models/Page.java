package com.ralrevex.m4w.core.models;

/**
 * The page a paged answer belongs to: its index, the ETag it came with and the hash of its request.
 */
public class Page {
    private Integer index;
    private String etag;
    private long hash;
    /** The offset to ask for the next page with; null after the last page. */
    private String pageOffset;

    public String getPageOffset() {
        return pageOffset;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public long getHash() {
        return hash;
    }

    public void setHash(long hash) {
        this.hash = hash;
    }
}
