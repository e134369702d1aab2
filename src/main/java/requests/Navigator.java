package requests;

import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Fills the If-Modified-Since value of a data source request (from a tag, a URL or a time).
 */
public interface Navigator {
    void fill(DataSourceRequest request, String tagToCheck, String url, long lastModified);
}
