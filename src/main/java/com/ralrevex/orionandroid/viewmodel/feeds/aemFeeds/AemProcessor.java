/*
 * Parses a feed response body into display items. execute decodes the stream as UTF-8 JSON into an
 * AemFeedResponse, and buildItems maps each JSON entry to an AemItem carrying the background
 * image, title, logo, deep link and subtitle. Core finds this processor through
 * SYSTEM_SERVICE_KEY, the value AemFeedExecutable passes and getAppServiceKey returns. Results are
 * not cached.
 */
package com.ralrevex.orionandroid.viewmodel.feeds.aemFeeds;

import android.content.Context;
import android.util.Pair;

import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.utils.IOUtils;

import com.google.common.internal.annotations.Nonnull;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.xcore.gson.JsonHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class AemProcessor implements IProcessor<List<IAemFeedModel.IAemItem>, InputStream> {
    /**
     * Shared by getAppServiceKey and AemFeedExecutable, so both refer to this processor by the
     * same key.
     */
    public static final String SYSTEM_SERVICE_KEY = "xcore:aem:processor";

    @Override
    public List<IAemFeedModel.IAemItem> execute(DataSourceRequest request, IDataSource<InputStream> source, InputStream data) {
        InputStreamReader inputStreamReader = new InputStreamReader(data, Charset.forName("UTF-8"));
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
        try {
            AemFeedResponse aemTitleCardResponse = JsonHelper.streamReaderToObject(AemFeedResponse.class, bufferedReader);
            return buildItems(aemTitleCardResponse);
        } finally {
            IOUtils.close(data);
            IOUtils.close(inputStreamReader);
            IOUtils.close(bufferedReader);
        }
    }

    @Nonnull
    private static List<IAemFeedModel.IAemItem> buildItems(AemFeedResponse aemTitleCardResponse) {
        List<IAemFeedModel.IAemItem> items = new ArrayList<>();
        // A null response or an empty item list gives an empty list, never null.
        if (aemTitleCardResponse == null || aemTitleCardResponse.items.isEmpty()) {
            return items;
        }

        for (AemFeedJsonItem jsonItem : aemTitleCardResponse.items) {
            Pair<String, String> images = extractImages(jsonItem);
            // The background URL, possibly null, is passed with the title to the constructor; the
            // logo is set afterwards.
            AemItem aemItem = new AemItem(images.first, jsonItem.title);
            aemItem.logo = images.second;
            aemItem.deepLink = jsonItem.deepLink;
            aemItem.subTitle = jsonItem.subTitle;
            items.add(aemItem);
        }

        return items;
    }

    /**
     * Returns the background image as first and the logo as second element.
     */
    private static Pair<String, String> extractImages(AemFeedJsonItem jsonItem) {
        String backgroundImage = null;
        String logoImage = null;
        List<AemImage> imageList = jsonItem.images;
        if (imageList != null && !imageList.isEmpty()) {
            // Scans in order, and a later image of the same type replaces an earlier one until
            // both types are found. Example: background A, background B, logo C gives B and C, and
            // the loop ends at C.
            for (int i = 0; i < imageList.size(); i++) {
                AemImage imageItem = imageList.get(i);
                // Types other than background and logo are ignored.
                switch (imageItem.type) {
                    case "background":
                        backgroundImage = imageItem.url;
                        break;
                    case "logo":
                        logoImage = imageItem.url;
                        break;
                }
                if (!StringUtil.isEmpty(backgroundImage) && !StringUtil.isEmpty(logoImage)) {
                    break;
                }
            }
        }
        return new Pair<>(backgroundImage, logoImage);
    }

    @Override
    public void cache(Context context, DataSourceRequest request, List<IAemFeedModel.IAemItem> data) {

    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
