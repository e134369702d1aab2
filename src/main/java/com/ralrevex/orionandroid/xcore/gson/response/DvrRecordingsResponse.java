package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

import com.ralrevex.orionandroid.xcore.gson.response.ndvr.DvrGroupSeasons;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.ImagesResponse;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.QuotaResponse;

import java.util.List;

/**
 * One page of network recordings: the recording rows, the total count, and the quota, images and
 * season posters sent with the page.
 */
public class DvrRecordingsResponse {

    private ContentValues[] recordings;
    private Integer totalResults;
    private QuotaResponse quotaResponse;
    private List<ImagesResponse> imagesResponse;
    private List<DvrGroupSeasons> dvrGroupSeasons;

    public DvrRecordingsResponse() {
    }

    public ContentValues[] getRecordings() {
        return recordings;
    }

    public Integer getTotalResults() {
        return totalResults;
    }

    public QuotaResponse getQuotaResponse() {
        return quotaResponse;
    }

    public List<ImagesResponse> getImagesResponse() {
        return imagesResponse;
    }

    public List<DvrGroupSeasons> getDvrGroupSeasons() {
        return dvrGroupSeasons;
    }
}
