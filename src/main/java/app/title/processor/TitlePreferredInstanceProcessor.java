/*
 * Parses a title's preferred instance and stores it as one row in the TitlePreferredInstance
 * table. process reads the status code carried in the request under RESPONSE_STATUS_CODE. A 204
 * returns the shared empty source, and any other value goes through the normal Gson parse into a
 * TitleDetailSourceItem. onResult then writes a row only when it receives an item, with the row
 * keyed by a hash of title id and branding provider id.
 */
package app.title.processor;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.goScreenService.TitlePreferredInstance;

import app.database.SqlDatabase;
import app.model.media.ViewProgressResponse;
import app.parse.gson.GsonLoader;
import app.query.util.HashUtils;
import app.titledetail.TitleDetailSourceBase;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;

public final class TitlePreferredInstanceProcessor extends GsonLoader {
    public TitlePreferredInstanceProcessor(ContentProviderApi contentProviderSupport) {
        super(TitlePreferredInstance.class, TitleDetailSourceBase.TitleDetailSourceItem.class, contentProviderSupport);
    }

    /**
     * An empty source fails the instanceof check, leaves value3 null and writes nothing.
     */
    @Override
    public void onResult(DataSourceRequest request, Object obj, SqlDatabase writableConnection) {
        TitleDetailSourceBase value2 = (TitleDetailSourceBase) obj;
        TitleDetailSourceBase.TitleDetailSourceItem value3 = value2 instanceof TitleDetailSourceBase.TitleDetailSourceItem ? (TitleDetailSourceBase.TitleDetailSourceItem) value2 : null;
        String titleId;
        if (value3 != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(TitlePreferredInstance.TITLE_ID, value3.getTitleId());
            String titleIdFromRequest = TitlePreferredInstance.TITLE_ID_FROM_REQUEST;
            // The title id sent in the request is stored next to the one in the response, so both
            // values are kept in the row.
            titleId = request == null ? null : request.getString(titleIdFromRequest);
            contentValues.put(titleIdFromRequest, titleId);
            contentValues.put(TitlePreferredInstance.CONTENT_ID, value3.getContentId());
            contentValues.put(TitlePreferredInstance.BRANDING_PROVIDER_ID, value3.getBrandingProviderId());
            String isGoPlayable = TitlePreferredInstance.IS_GO_PLAYABLE;
            Boolean isGoPlayable2 = value3.getIsGoPlayable();
            // A missing isGoPlayable is stored as true, not as null.
            contentValues.put(isGoPlayable, Boolean.valueOf(isGoPlayable2 == null ? true : isGoPlayable2.booleanValue()));
            String duration = TitlePreferredInstance.DURATION;
            ViewProgressResponse viewProgress = value3.getViewProgress();
            Integer durationInSeconds2 = viewProgress == null ? null : viewProgress.getDurationInSeconds();
            contentValues.put(duration, durationInSeconds2 == null ? null : durationInSeconds2);
            String position = TitlePreferredInstance.POSITION;
            ViewProgressResponse durationInSeconds3 = value3.getViewProgress();
            Integer positionInSeconds = durationInSeconds3 == null ? null : durationInSeconds3.getPositionInSeconds();
            contentValues.put(position, positionInSeconds == null ? null : positionInSeconds);
            String businessUnit = TitlePreferredInstance.VIEW_STATE;
            ViewProgressResponse positionInSeconds2 = value3.getViewProgress();
            String viewState = positionInSeconds2 == null ? null : positionInSeconds2.getViewState();
            contentValues.put(businessUnit, viewState == null ? null : viewState);
            // The id depends only on title id and branding provider id, so a later response for
            // the same pair hashes to the same id.
            contentValues.put(TitlePreferredInstance.ID, Long.valueOf(HashUtils.computeHash(value3.getTitleId(), value3.getBrandingProviderId())));
            // LAST_UPDATE_TIME records the moment the row was built, in milliseconds.
            contentValues.put(TitlePreferredInstance.LAST_UPDATE_TIME, Long.valueOf(System.currentTimeMillis()));
            // With a null connection, the row is built but never stored.
            if (writableConnection != null) {
                writableConnection.insert(TitlePreferredInstance.Companion.getTABLE(), contentValues);
            }
        }
    }

    /**
     * Treats obj as the response body stream and hands it to process. Any other type fails the
     * cast.
     */
    public Object parse(DataSourceRequest request, Object obj) throws Exception {
        return process(request, (InputStream) obj);
    }

    @Override
    public TitleDetailSourceBase process(DataSourceRequest dataSourceRequest, InputStream inputStream) throws Exception {
        Object function1;
        Intrinsics.checkNotNullParameter(dataSourceRequest, "dataSourceRequest");
        try {
            // parseInt throws on a missing (null) or non-numeric value. The catch turns that into
            // a failure result instead of an error.
            function1 = Integer.valueOf(Integer.parseInt(dataSourceRequest.getString("RESPONSE_STATUS_CODE")));
        } catch (Throwable th) {
            function1 = ResultKt.createFailure(th);
        }
        // A failure becomes null, which falls through to the normal parse. "200" or "abc" parses
        // the body, and only "204" returns EMPTY.
        Integer resultArr = (Integer) (function1 instanceof Result.Failure ? null : function1);
        // 204 No Content: nothing to parse, report an empty source
        if (resultArr == null || resultArr.intValue() != 204) {
            return (TitleDetailSourceBase) super.process(dataSourceRequest, inputStream);
        }
        return TitleDetailSourceBase.TitleDetailSourceEmpty.EMPTY;
    }
}
