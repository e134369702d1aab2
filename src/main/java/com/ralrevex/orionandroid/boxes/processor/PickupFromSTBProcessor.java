/*
 * Parses a box status JSON stream into a BoxStatusResponse, then derives its content type and
 * content id from the response URL. The URL scheme becomes the content type, and an authority of
 * the form "id=…" gives a service id. For the channel scheme, the service id is mapped to a
 * station, a live listing request for that station is run through the request manager, and the
 * listing id is then read from the database. For other schemes the service id is used as the
 * content id directly. Nothing is cached.
 */
package com.ralrevex.orionandroid.boxes.processor;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.service.manager.AbstractRequestManager;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.utils.ContentUtils;

import com.google.gson.Gson;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.Api.Listings;
import com.ralrevex.orionandroid.boxes.BoxContentType;
import com.ralrevex.orionandroid.boxes.BoxStatusResponse;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Listing;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PickupFromSTBProcessor implements IProcessor<BoxStatusResponse, InputStream> {
    public static final String APP_SERVICE_KEY = "xcore:mdns:box:pickup:processor";

    @Override
    public BoxStatusResponse execute(DataSourceRequest pRequest, IDataSource<InputStream> pDataSource, InputStream pResultInputStream) {
        try {
            // The stream is decoded as UTF-8 and read by Gson through a BufferedReader.
            final InputStreamReader inputStream = new InputStreamReader(pResultInputStream, "UTF-8");
            final Gson gson = new Gson();
            final BoxStatusResponse boxResponse = gson.fromJson(new BufferedReader(inputStream), BoxStatusResponse.class);
            // Its return value is ignored, so a response with no URL is still returned, without a
            // type or id; an empty stream makes Gson return null, and the resulting
            // NullPointerException is rethrown below.
            setContentTypeAndId(boxResponse);
            return boxResponse;
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, including checked I/O exceptions; the
            // throw keyword is there only to satisfy the compiler.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns null and changes nothing when the response has no URL.
     */
    protected BoxStatusResponse setContentTypeAndId(final BoxStatusResponse boxResponse) {
        final String url = boxResponse.getUrl();
        if (url != null) {
            final Uri uri = Uri.parse(url);
            final String assetId = uri.getAuthority();
            final String scheme = uri.getScheme();
            if (assetId != null && assetId.startsWith("id=")) {
                // Strips the leading "id=", which contains no regex metacharacters.
                String serviceId = assetId.replaceFirst("id=", "");
                String contentId = serviceId;
                if (BoxContentType.CHANNEL.getValue().equals(scheme)) {
                    // For channels the content id stays null unless a listing id is found below.
                    contentId = null;
                    ContentValues entity = ContentUtils.getEntity(ContextHolder.get(),
                            Channel.class,
                            new String[]{"STATION_ID_FROM_CHANNEL"},
                            "station_serviceId=?", serviceId);
                    // An unknown service id leaves the content id null.
                    if (entity != null && entity.size() > 0) {
                        final String stationId = entity.getAsString("STATION_ID_FROM_CHANNEL");
                        if (!StringUtil.isEmpty(stationId)) {
                            final DataSourceRequest request = new DataSourceRequest(Listings.getLiveListingByStation(stationId));
                            // The request may come from cache and does not force a refresh.
                            request.setCacheable(true);
                            request.setForceUpdateData(false);
                            try {
                                // Failures are only printed, and the database lookup below still
                                // runs against whatever listings it already holds.
                                AbstractRequestManager.execute(ContextHolder.get(),
                                        "xcore:listing:array:processor",
                                        "xcore:okhttpdatasource",
                                        request);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // now when it's updated get item from db

                            final ContentValues contentValues = ContentUtils.getEntity(ContextHolder.get(),
                                    Listing.class,
                                    new String[]{"id_as_string"},
                                    "stationId=?",
                                    stationId);
                            // If no listing row exists for the station, the content id stays null.
                            if (contentValues != null && contentValues.size() > 0) {
                                contentId = contentValues.getAsString("id_as_string");
                            }
                        }
                    }
                }
                boxResponse.setContentId(contentId);  // id from app or from db
            }
            // The content type is set from the scheme even when the authority lacks the "id="
            // prefix, in which case the content id is not touched.
            boxResponse.setContentType(scheme);
            return boxResponse;
        }
        return null;
    }

    @Override
    public void cache(Context pContext, DataSourceRequest pRequest, BoxStatusResponse pData) {

    }

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the thrown object keeps its real type.
        throw (T) thrown;
    }
}
